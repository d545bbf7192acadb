/*
 * Lists tree members, showing each member's distributor id and name. Each row has two click
 * targets: its button reports to onButtonClick and the whole row reports to onItemSelect. Both
 * calls pass the bound position and the member, and they go to the hosting Context, which must
 * implement SelectedData.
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

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.Holder> {
    private ArrayList<BinaryTreeData> arrls;
    private Context con;
    private int res;
    private LayoutInflater inflater;
    public TreeAdapter(Context con, int res, ArrayList<BinaryTreeData> arrls)
    {
        this.con=con;
        this.res=res;
        this.arrls=arrls;
        inflater=LayoutInflater.from(con);
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(res,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Throws ClassCastException at bind time if the Context does not implement SelectedData.
        final SelectedData click=(SelectedData) con;
        final BinaryTreeData btd=arrls.get(position);
        holder.lblMemberId.setText(btd.getDistributorId());
        holder.lblMemberName.setText(btd.getDitributorName());
        // The listeners capture the position and element from this bind; if the list changes
        // without a notify call, a click reports the values from the earlier bind.
        holder.btnViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onButtonClick(position,btd);
            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onItemSelect(position,btd);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrls.size();
    }
    /**
     * The host implements this to tell a tap on the detail button apart from a tap elsewhere on
     * the row.
     */
    public interface  SelectedData
    {
        public void onButtonClick(int pos,BinaryTreeData dt);
        public void onItemSelect(int pos,BinaryTreeData dt);
    }
    public class Holder extends RecyclerView.ViewHolder
    {
        /**
         * The whole row view is kept so the row-level click listener can be set on it.
         */
        View view;
        TextView lblMemberId;
        TextView lblMemberName;
        Button btnViewDetail;
        public Holder(View view)
        {
            super(view);
            this.view=view;
            // The res layout must contain lblID, lblName and btnViewDetail, or these fields stay
            // null.
            lblMemberId=view.findViewById(R.id.lblID);
            lblMemberName=view.findViewById(R.id.lblName);
            btnViewDetail=view.findViewById(R.id.btnViewDetail);
        }
    }
}
