/*
 * Shows a wallet statement as a header row followed by one row per WalletData, with drawing done
 * by WalletHolder. Position 0 draws the headers, and position n binds element n-1 together with n.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.WalletHolder;
import com.model.WalletData;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletHolder> {
    private Context con;
    private int res;
    private ArrayList arrls;
    private String[] header;
    public WalletAdapter(Context con,int res,ArrayList arrls,String[] header)
    {
        this.con=con;
        this.res=res;
        this.arrls=arrls;
        this.header=header;
    }
    @Override
    public WalletHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(con).inflate(res,parent,false);
        return new WalletHolder(con,view,header);
    }

    @Override
    public void onBindViewHolder(WalletHolder holder, int position) {
        if(position>0)
        {
            // The position-1 offset skips the header row; elements that are not WalletData throw
            // ClassCastException.
            holder.setStatementData((WalletData) arrls.get(position-1),position);
        }
        else
        {
          holder.setHeaders();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row, which is shown even when the list is empty.
        return  arrls.size()+1;
    }
}
