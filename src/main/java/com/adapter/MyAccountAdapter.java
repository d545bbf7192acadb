/*
 * Shows account statement rows in a RecyclerView, with a header row at position 0. The type given
 * to the constructor reaches the holder at creation and, at bind time, chooses between the regular
 * and the repurchase layout of each data row. Position n shows element n-1, cast to MyAccountData.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.MyAccount_holder;
import com.model.MyAccountData;

import java.util.ArrayList;

public class MyAccountAdapter extends RecyclerView.Adapter<MyAccount_holder>
{
    private Context con ;
    private int res ;
    private ArrayList arrls ;
    private int type ;
    private String[] header ;

    public MyAccountAdapter(Context con, int res, ArrayList arrls,String[] header ,int type)
    {
        this.con = con;
        this.res = res;
        this.arrls = arrls;
        this.type = type;
        this.header = header ;
    }

    @Override
    public MyAccount_holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(con).inflate(res, parent,false);
        return new MyAccount_holder(con,view,header,type);
    }

    @Override
    public void onBindViewHolder(MyAccount_holder account_holder, int position)
    {
        if(position>0)
        {
            // type 1 shows repurchase rows
            if(type != 1)
                account_holder.setMyAccount((MyAccountData) arrls.get(position-1),position);
            else
                account_holder.setMyAccountRepurchase((MyAccountData) arrls.get(position-1),position);
        }
        else
            {
                    account_holder.setHeaders();
            }
    }

    @Override
    public int getItemCount()
    {
        // The extra row is the header, so an empty list still shows the header.
        return arrls.size()+1;
    }
}
