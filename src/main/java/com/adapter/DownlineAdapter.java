/*
 * Shows downline member tables in a RecyclerView, with a header row at position 0 followed by one
 * row per list element. The type given to the constructor is passed to the holder when it is
 * created. At bind time it selects which holder setter fills the row and which model class each
 * element is cast to.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.Downline_holder;
import com.model.DownlineAllData;
import com.model.DownlineData;

import java.util.ArrayList;

public class DownlineAdapter extends RecyclerView.Adapter<Downline_holder>
{
    private Context con ;
    private int res ;
    /**
     * Raw list; its element class must match type: DownlineAllData for type 1, DownlineData for
     * types 0, 2 and 3.
     */
    private ArrayList arrls ;
    private int type ;
    private String[] header ;

    public DownlineAdapter(Context con, int res, ArrayList arrls,String[] header ,int type)
    {
        this.con = con;
        this.res = res;
        this.arrls = arrls;
        this.type = type;
        this.header = header ;
    }

    @Override
    public Downline_holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(con).inflate(res, parent,false);
        return new Downline_holder(con,view,header,type);
    }

    @Override
    public void onBindViewHolder(Downline_holder downline_holder, int position)
    {
        if(position>0)
        {
            // type selects which holder binding is used for the row
            switch (type)
            {
                // Type 0 fills a plain downline row, type 1 the full-data row, and types 2 and 3
                // the left and right team rows. For any other type a data row is not filled, so it
                // keeps whatever the holder last showed.
                case 0:
                    downline_holder
                            .setDownlineData((DownlineData) arrls.get(position-1));
                    break;
                case 1:
                    downline_holder
                            .setDownlineAllData((DownlineAllData) arrls.get(position-1));
                    break;
                case 2:
                    downline_holder
                            .setLeftTeam((DownlineData) arrls.get(position-1));
                    break;
                case 3:
                    downline_holder
                            .setRightTeam((DownlineData) arrls.get(position-1));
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
       // Adds one row for the header, so an empty list yields only the header.
       return arrls.size()+1;
    }
}
