/*
 * Lists binary-tree members by id and name in a RecyclerView and reports two kinds of tap to the
 * hosting screen. Each row has a detail button and a row-wide click area. Both call back into the
 * Context, which must implement the nested SelectedData interface, passing the row position and
 * the member's data.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalnoto.aroe.R;
import com.model.BinaryTreeData;

import java.util.ArrayList;

public class BinaryTreeAdapter extends RecyclerView.Adapter<BinaryTreeAdapter.Holder>
{
    private Context con ;
    private int res ;
    private ArrayList<BinaryTreeData> arrls ;
    private LayoutInflater inflater ;
    public BinaryTreeAdapter(Context con,int res,ArrayList<BinaryTreeData> arrls)
    {
        this.con = con;
        this.res = res;
        this.arrls =arrls ;
        // The inflater is created once from the Context and reused for every row.
        this.inflater = LayoutInflater.from(con);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(res , parent , false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position)
    {
        // The Context must implement SelectedData; otherwise this cast fails when a row is bound.
        final SelectedData click = (SelectedData)con ;
        final BinaryTreeData btd = arrls.get(position);
        holder.lblMemberId.setText(btd.getDistributorId());
        holder.lblMemberName.setText(btd.getDitributorName());
        holder.btnViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button reports onButtonClick, while a tap elsewhere on the row reports
                // onItemSelect below. Both pass the position captured when this row was bound.
                click.onButtonClick(position,btd);
            }
        });

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onItemSelect(position, btd);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return arrls.size();
    }

    public class Holder extends RecyclerView.ViewHolder
    {

        TextView lblMemberId , lblMemberName ;
        Button btnViewDetail ;
        View view;
        public Holder(View itemView)
        {
            super(itemView);
            this.view = itemView ;
            lblMemberId = ((TextView)itemView.findViewById(R.id.lblID));
            lblMemberName = ((TextView)itemView.findViewById(R.id.lblName));
            btnViewDetail = (Button)itemView.findViewById(R.id.btnViewDetail);
        }
    }

    /**
     * The host implements both methods. The position argument is the adapter index, which equals
     * the list index here because this adapter has no header row.
     */
    public interface SelectedData
    {
        void onButtonClick(int pos , BinaryTreeData btd);
        void onItemSelect(int pos,BinaryTreeData btd);
    }
}
