/*
 * Shows a header row followed by one row per reward, built from parallel arrays in which index i
 * of reward, Amount and status describe the same entry. Reward_holder draws the cells, and
 * position n reads index n-1 of each array.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.Reward_holder;

import org.json.JSONObject;

public class RewardAdapter extends RecyclerView.Adapter<Reward_holder> {
    private     Context con;
    private int res;
    private JSONObject jsonObject;
    /**
     * The row count comes from reward alone, so Amount and status must each be at least as long as
     * reward, or binding throws ArrayIndexOutOfBoundsException.
     */
    private String[] header,reward,Amount,status;
    public RewardAdapter(Context con,int res,String[] header,String[] reward,String[] Amounts,String[] status)
    {
        this.con=con;
        this.res=res;
        this.jsonObject=jsonObject;
        this.header=header;
        this.Amount=Amounts;
        this.reward=reward;
        this.status=status;
    }
    @Override
    public Reward_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(con).inflate(res,parent,false);
        return new Reward_holder(con,view,header);
    }

    @Override
    public void onBindViewHolder(Reward_holder reward_holder, int position) {
        if(position>0)
        {
            // Position 1 reads index 0 of all three arrays and passes 1 as the row number.
            reward_holder.setReward(reward[position-1],Amount[position-1],status[position-1],position);
        }
        else
        {
            reward_holder.setHeaders();
        }

    }

    @Override
    public int getItemCount() {
        // One row per reward plus the header.
        return reward.length+1;
    }
}
