/*
 * Builds a table of bank deposit records in a RecyclerView with a header row on top. Adapter
 * position 0 asks the holder to show the header texts, and position n shows list element n-1. The
 * holder receives the header array when it is created.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.BankDepositeHolder;
import com.model.BankDepositeData;

import java.util.ArrayList;

public class BankDepositeAdapter extends RecyclerView.Adapter<BankDepositeHolder>
{
    private Context con ;
    private int res ;
    /**
     * Raw list; every element must be a BankDepositeData, since binding casts it.
     */
    private ArrayList arrls ;
    private String[] header ;

    public BankDepositeAdapter(Context con, int res, ArrayList arrls, String[] header)
    {
        this.con = con;
        this.res = res;
        this.arrls = arrls;
        this.header = header;
    }

    @Override
    public BankDepositeHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(con).inflate(res, parent,false);
        return new BankDepositeHolder(con,view,header);
    }

    @Override
    public void onBindViewHolder(BankDepositeHolder holder, int position) {

        // position 0 is the header row
        if (position>0)
        {
            // Shifted by one because the header takes position 0: position 1 shows element 0.
            BankDepositeData data  = (BankDepositeData) arrls.get(position-1);
            holder .setData(data,position);
        }
        else
        {
            holder.setHeaders();
        }
    }

    @Override
    public int getItemCount()
    {
        // One extra row for the header, so an empty list still shows one row, the header.
        return arrls.size()+1;
    }


}
