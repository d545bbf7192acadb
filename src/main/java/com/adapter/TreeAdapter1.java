/*
 * Lists members held as BinaryTreeData1, showing each distributor's id and name. Each row has two
 * click targets: the detail button calls onButtonClick and the rest of the row calls onItemSelect.
 * Both calls carry the row position and its element and go to the hosting Context, which must
 * implement this class's own SelectedData interface.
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
import com.model.BinaryTreeData1;

import java.util.ArrayList;

public class TreeAdapter1 extends RecyclerView.Adapter<TreeAdapter1.Holder> {
    private ArrayList<BinaryTreeData1> arrls;
    private Context con;
    private int res;
    private LayoutInflater inflater;
    public TreeAdapter1(Context con, int res, ArrayList<BinaryTreeData1> arrls)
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

        // The cast fails with ClassCastException if the Context does not implement
        // TreeAdapter1.SelectedData.
        final SelectedData click=(SelectedData) con;
            final BinaryTreeData1 btd = arrls.get(position);
        holder.lblMemberId.setText(btd.getDistributorId());
        holder.lblMemberName.setText(btd.getDitributorName());
        // Position and element are captured when the row is bound, so a click reports the values
        // from the latest bind of that row.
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
     * Separate from TreeAdapter.SelectedData because its methods take BinaryTreeData1, so a host
     * serving both adapters must implement both interfaces.
     */
    public interface  SelectedData
    {
        public void onButtonClick(int pos,BinaryTreeData1 dt);
        public void onItemSelect(int pos,BinaryTreeData1 dt);
    }
    public class Holder extends RecyclerView.ViewHolder
    {
        /**
         * Holds the row's root view so the whole row can take the item-select click.
         */
        View view;
        TextView lblMemberId;
        TextView lblMemberName;
        Button btnViewDetail;
        public Holder(View view)
        {
            super(view);
            this.view=view;
            // The res layout must provide lblID, lblName and btnViewDetail.
            lblMemberId=view.findViewById(R.id.lblID);
            lblMemberName=view.findViewById(R.id.lblName);
            btnViewDetail=view.findViewById(R.id.btnViewDetail);
        }
    }
}
