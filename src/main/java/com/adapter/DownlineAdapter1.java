/*
 * Shows a downline table in a RecyclerView whose element class is DownlineData1. Position 0 is the
 * header row, and position n shows element n-1. The type given to the constructor reaches the
 * holder at creation, and only type 0 fills data rows at bind time.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.Downline_holder1;
import com.model.DownlineData1;

import java.util.ArrayList;

public class DownlineAdapter1 extends RecyclerView.Adapter<Downline_holder1>
{
    private Context con ;
    private int res ;
    private ArrayList arrls ;
    private int type ;
    private String[] header ;

    public DownlineAdapter1(Context con, int res, ArrayList arrls,String[] header ,int type)
    {
        this.con = con;
        this.res = res;
        this.arrls = arrls;
        this.type = type;
        this.header = header ;
    }

    @Override
    public Downline_holder1 onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(con).inflate(res, parent,false);
        return new Downline_holder1(con,view,header,type);
    }

    @Override
    public void onBindViewHolder(Downline_holder1 downline_holder, int position)
    {
        if(position>0)
        {
            // Only type 0 is handled. With any other type, data rows are bound with nothing and
            // show the holder's last content.
            switch (type)
            {
                case 0:
                    downline_holder
                            .setDownlineData((DownlineData1) arrls.get(position-1));
                    break;

            }
        }
        else
        {
            downline_holder.setHeaders();
        }
    }

    @Override
    public int getItemCount()
    {
        // One row more than the list, for the header at position 0.
        return arrls.size()+1;
    }
}
