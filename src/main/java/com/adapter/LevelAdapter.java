/*
 * Shows level information rows in a RecyclerView through LevelHolder, with the header texts in row
 * 0. Position n shows element n-1, cast to LeveInfoData.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.LeveInfoData;

import java.util.ArrayList;

public class LevelAdapter extends RecyclerView.Adapter<LevelHolder>
{
    private Context con ;
    private int res ;
    private ArrayList arrls ;
    private int type ;
    private String[] header ;

    public LevelAdapter(Context con, int res, ArrayList arrls, String[] header)
    {
        this.con = con;
        this.res = res;
        this.arrls = arrls;
        // The constructor has no type parameter, so this assigns the field to itself and type
        // stays 0. The switch below therefore always takes case 0.
        this.type = type;
        this.header = header ;
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(con).inflate(res, parent,false);
        return new LevelHolder(con,view,header);
    }

    @Override
    public void onBindViewHolder(LevelHolder holder, int position)
    {
        // Row 0 is the header, and data rows are offset by one: position 3 shows element 2.
        if(position>0)
        {
            switch (type)
            {
                case 0:
                    holder
                            .setLevelInfo((LeveInfoData) arrls.get(position-1));
                    System.out.print("adatptersatae--"+arrls);
                    break;
            }
        }
        else
        {
            holder.setHeaders();
        }
    }

    @Override
    public int getItemCount()
    {
        // One row more than the list for the header row.
        return arrls.size()+1;
    }
}
