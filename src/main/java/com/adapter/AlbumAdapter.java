/*
 * Shows a list of named grid items in a RecyclerView and forwards taps to the hosting screen. Each
 * row is inflated from the layout id passed in, its title is filled from the item's name, and a
 * click hands the tapped GridData to the Context, which must implement the nested
 * CallBackItemClick interface.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.GridData;
import com.zalnoto.aroe.R;

import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.Holder>
{
    private ArrayList<GridData> ls ;
    private Context mcon ;
    private int res ;
    private LayoutInflater inflator ;

    public AlbumAdapter(ArrayList<GridData> ls, Context mcon, int res, LayoutInflater inflator)
    {
        this.ls = ls;
        this.mcon = mcon;
        this.res = res;
        this.inflator = inflator;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is not attached here (false), because RecyclerView attaches and detaches rows
        // itself.
        View view = inflator.inflate(res , parent , false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        final GridData gd = ls.get(position);
        holder.lblTitle.setText(gd.getName());
        // The Context given to the constructor must implement CallBackItemClick, or this cast
        // throws ClassCastException the first time a row is bound.
        final CallBackItemClick click = (CallBackItemClick)mcon ;
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.itemClick(gd);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ls.size();
    }

    /**
     * Caches the title view and the row root, so binding does not search the layout again.
     */
    public class Holder extends RecyclerView.ViewHolder
    {
        TextView lblTitle ;
        View view ;
        public Holder(View itemView) {
            super(itemView);
            this.view = itemView ;
            lblTitle = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public interface CallBackItemClick
    {
        void itemClick(GridData gd);
    }
}
