/*
 * Shows one of four income reports as a header row followed by data rows, with all drawing done by
 * ReportHolder. type is passed to each holder and also decides the model class each list element
 * is cast to. Position 0 draws the headers, and position n binds element n-1.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ReportHolder;
import com.model.ClubIncome;
import com.model.RoundIncome;
import com.model.Round_Detail;
import com.model.SingleLeg;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter<ReportHolder> {
    private Context con;
    private int res;
    private ArrayList arrls;
    /**
     * 0 means RoundIncome, 1 SingleLeg, 2 ClubIncome and 3 Round_Detail. Any other value leaves
     * data rows unbound, and elements of another class throw ClassCastException.
     */
    private int type;
    private String[] header;



    public ReportAdapter(Context con, int res,ArrayList arrls,String[] header,int type)
    {
        this.con=con;
        this.res=res;
        this.arrls=arrls;
        this.type=type;
        this.header=header;
    }
    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(con).inflate(res,parent,false);
        return new ReportHolder(con,view,header,type);
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        if(position>0)
        {
            switch (type){
                // The position-1 offset skips the header row, so position 1 binds the first
                // element.
                case 0:holder.setRoundData((RoundIncome) arrls.get(position-1)); break;
                case 1:holder.setSingleLegData((SingleLeg) arrls.get(position-1)); break;
                case 2:holder.setClubIncomeData((ClubIncome) arrls.get(position-1)); break;
                case 3:holder.setRoundDetailData((Round_Detail) arrls.get(position-1)); break;
            }
        }
        else
        {
            holder.setHeaders();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty list still shows it.
        return arrls.size()+1;
    }
}
