/*
 * Shows a table of order rows in a RecyclerView, with all cell drawing done by OrderList_holder.
 * Position 0 always draws the column headers from the header array. Every later position n takes
 * element n-1 of arrls, casts it to PendingListData and passes it to one holder method picked by
 * type. The list is read on each bind, so the adapter reflects the caller's list contents at that
 * moment.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.OrderList_holder;
import com.model.PendingListData;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<OrderList_holder> {
    private Context con;
    private int res;
    private ArrayList arrls;
    private String[] header;
    /**
     * Selects the holder setter for data rows: 0, 1, 2, 3, 5 and 6 each map to one method; any
     * other value, 4 included, leaves data rows unbound.
     */
    int type;
    public OrderListAdapter(Context con, int res,ArrayList arrls,String[] header,int type)
    {
        this.con=con;
        this.res=res;
        this.arrls=arrls;
        this.header=header;
        this.type=type;
    }
    @Override
    public OrderList_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(con).inflate(res,parent,false);
        return new OrderList_holder(con,view,header);
    }

    @Override
    public void onBindViewHolder(OrderList_holder list_holder, int position) {
        // Data rows are shifted by one for the header, so position 3 binds arrls.get(2) and also
        // passes 3 to the holder.
        if(position>0)
        {
            if(type==0)
            {
                list_holder.setPendingOrderList((PendingListData) arrls.get(position-1),position);
            }
            else if(type==1)
            {
                list_holder.setOrderList((PendingListData) arrls.get(position-1),position);
            }
            else if(type==2)
            {
                list_holder.setSalesDetail((PendingListData) arrls.get(position-1),position);
            }
            else if(type==3)
            {
                list_holder.setOrderDetail((PendingListData) arrls.get(position-1),position);
            }
            else if(type==5)
            {
                list_holder.viewBill((PendingListData) arrls.get(position-1),position);
            }
            else if(type==6)
            {
                list_holder.viewPendingBill((PendingListData) arrls.get(position-1),position);
            }
        }
        else
        {
            list_holder.setHeaders();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields a count of 1.
        return arrls.size()+1;
    }
}
