/*
 * Shows the home grid of icons and titles in a RecyclerView and reports taps to the hosting
 * screen. Each GridData supplies a drawable resource id and a name. A click calls onListItemClick
 * on the Context, which must implement onItemClickListener, with the row position.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.interfaces.onItemClickListener;
import com.zalnoto.aroe.R;
import com.model.GridData;

import java.util.ArrayList;

public class HomeGridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context con ;
    private int res ;
    private ArrayList<GridData> arrls ;
    public HomeGridRecyclerAdapter(Context con,int res,ArrayList<GridData> arrls) {
        this.con = con;
        this.res = res;
        this.arrls = arrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(con).inflate(res, parent , false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The Context must implement onItemClickListener; this cast runs on every bind and throws
        // if it does not.
        final onItemClickListener click = (onItemClickListener)con ;
        // onCreateViewHolder only ever returns Holder, so the else branch below only logs.
        if(holder instanceof Holder)
        {
            final GridData data = arrls.get(position);
            Holder holder1 = (Holder)holder;
            // getIconid must return a drawable resource id, since setImageResource loads it as
            // one.
            holder1.imageview.setImageResource(data.getIconid());
            holder1.lblTitle.setText(data.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v)
                {
                    // Sends the position captured at bind time together with the constant 2.
                    click.onListItemClick(position,2);
                }
            });

            // Stores the holder on the row view so code that holds only the view can get the
            // holder back.
            holder.itemView.setTag(holder);
        }
        else {
            Log.e("Adapter Error","no instance of viewholder found");
        }
    }

    @Override
    public int getItemCount()
    {
        return arrls .size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never recycled between grid cells.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        ImageView imageview ;
        TextView lblTitle ,lblNew ;


        public Holder(View itemView)
        {
            super(itemView);
            imageview = (ImageView)itemView.findViewById(R.id.icon_img);
            lblTitle = (TextView)itemView.findViewById(R.id.lbl_title);
        }
    }
}
