/*
 * Binds one row of a report table. The constructor looks up labels named lbl1, lbl2 and so on by
 * resource name, one for each header, makes them visible and fills them with the header texts.
 * Each set method then overwrites a fixed number of those labels with one record's fields, so the
 * header count must cover it: round rows use six labels, single-leg rows seven, and club and
 * round-detail rows four. setHeaders writes the header texts back, so a holder can show a heading
 * row again after it has held data.
 */
package com.bririzo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnoto.aroe.R;
import com.zalnoto.aroe.ReportsActivity;
import com.model.ClubIncome;
import com.model.RoundIncome;
import com.model.Round_Detail;
import com.model.SingleLeg;

public class ReportHolder extends RecyclerView.ViewHolder{
    private TextView lbl[];
    private Context con;
    private String[] headers;
    private int Type=0;
    public ReportHolder(Context con,View itemView,String[] headers, int type) {
        super(itemView);
        this.con=con;
        lbl=new TextView[headers.length];
        this.Type=type;
        this.headers = headers;
        for(int i=0;i<headers.length;i++)
        {
            // The label is looked up by name at run time, so the layout must have ids lbl1 up to
            // lblN for N headers. Otherwise findViewById returns null and the next line throws.
            lbl[i]=itemView.findViewById(con.getResources().getIdentifier("lbl"+(i+1),"id",con.getPackageName()));
            lbl[i].setVisibility(View.VISIBLE);
            lbl[i].setText(headers[i]);
        }
    }

    public void setRoundData(final RoundIncome ri)
    {
        lbl[0].setText(ri.getRoundNo());
        // Numbers are joined to "" so that setText receives a String; a bare int would be taken as
        // a string resource id.
        lbl[1].setText("" + ri.getAmount());

        lbl[2].setText("" + ri.getRepurchase());
        lbl[3].setText("" + ri.getPending());
        lbl[4].setText("" + ri.getProfit());

        lbl[5].setText("View Detail");
        lbl[5].setTextColor(Color.parseColor("#728dbc"));
        lbl[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(con, ReportsActivity.class);

                intent.putExtra(con.getString(R.string.TITLE),"Round Income Detail");
                intent.putExtra("TYPE",3);
                // The code drops the first five characters and then everything from the last dot
                // on. For example, "Round7.0" gives "7.0" and then "7". Text shorter than five
                // characters, or with no dot after them, throws when the link is tapped.
                String roundname = ri.getRoundNo().substring(5);

                intent.putExtra("ROUND", roundname.substring(0, roundname.lastIndexOf(".")));
                con.startActivity(intent);
            }
        });
    }

    public void setSingleLegData(SingleLeg leg)
    {
        lbl[0].setText("" + leg.getLevel());
        lbl[1].setText("" + leg.getDistributors());
        lbl[2].setText("" + leg.getDirect_Distributors());
        lbl[3].setText("" + leg.getStatus());
        lbl[4].setText("" + leg.getTotal_Amount());
        lbl[5].setText("" + leg.getRec_Amount());
        lbl[6].setText("" + leg.getPend_Amount());
    }

    public void setClubIncomeData(ClubIncome club)
    {
        lbl[0].setText("" + club.getTitle());
        lbl[1].setText("" + club.getClub_share());
        lbl[2].setText("" + club.getMember());
        lbl[3].setText("" + club.getShare_value());
    }

    public void setRoundDetailData(Round_Detail detail)
    {
        lbl[0].setText("" + detail.getSno());
        lbl[1].setText("" + detail.getMemberId());
        lbl[2].setText("" + detail.getMemberName());
        lbl[3].setText("" + detail.getLevelI());
    }

    public void setHeaders()
    {
        for(int i=0;i<headers.length;i++)
        {
            lbl[i].setText(headers[i]);
        }
    }
}
