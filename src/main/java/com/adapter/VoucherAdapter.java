/*
 * Shows vouchers as a header row followed by one row per VoucherData, with drawing done by
 * Voucher_holder. Position 0 draws the headers, and position n binds element n-1 along with n as
 * its row number.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.Voucher_holder;
import com.model.VoucherData;

import java.util.ArrayList;

public class VoucherAdapter extends RecyclerView.Adapter<Voucher_holder> {
    private Context con;
    private int res;
    private ArrayList arrls;
    private String[] header;
    public VoucherAdapter(Context con,int res,ArrayList arrls,String[] header)
    {
        this.con=con;
        this.res=res;
        this.arrls=arrls;
        this.header=header;
    }
    @Override
    public Voucher_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(con).inflate(res,parent,false);

        return new Voucher_holder(con,view,header);
    }

    @Override
    public void onBindViewHolder(Voucher_holder voucher_holder, int position) {
        if(position>0)
        {
            // Elements must be VoucherData, or the cast throws ClassCastException; position 1
            // binds the first element.
            voucher_holder.setVoucher((VoucherData) arrls.get(position-1),position);
        }
        else
        {
            voucher_holder.setHeaders();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return arrls.size()+1;
    }
}
