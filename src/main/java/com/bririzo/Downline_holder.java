/*
 * Binds one row of several downline member tables. The constructor maps each header to a TextView
 * resource named lbl1, lbl2 and so on, makes it visible and shows the header text. The set methods
 * then overwrite the labels with one record's fields, and setHeaders writes the headers back. Each
 * set method writes a different number of columns, so the headers array must be at least as long
 * as the highest index written by the method used for that table.
 */
package com.bririzo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.model.DownlineAllData;
import com.model.DownlineData;

public class Downline_holder extends RecyclerView.ViewHolder {
    private Context con;
    private int Type = 0;
    private TextView[] lbl;
    private String[] headers;

    public Downline_holder(Context con, View v, String[] headers, int type) {
        super(v);
        this.con = con;
        lbl = new TextView[headers.length];
        Type = type;
        this.headers = headers;
        // If a lookup or setText throws, the exception is caught and construction still finishes.
        // Labels from the failing index onward stay null, so a later set call on them would throw.
        try {
            for (int i = 0; i < headers.length; i++) {
                lbl[i] = (TextView) v.findViewById(con.getResources().
                        getIdentifier("lbl" + (i + 1), "id", con.getPackageName()));
                lbl[i].setVisibility(View.VISIBLE);
                lbl[i].setText(headers[i]);
            }
        } catch (Exception b) {
            b.fillInStackTrace();
        }
    }

    /**
     * Writes twelve columns, lbl1 to lbl12, so the headers array needs twelve entries.
     */
    public void setDownlineData(DownlineData dd) {
        lbl[0].setText(dd.getSno() + "");
        lbl[1].setText(dd.getMemberId());
        lbl[2].setText(dd.getMemberName());
        lbl[3].setText(dd.getIntroId());
        lbl[4].setText(dd.getMobile());
        lbl[5].setText(dd.getPtotalmembers());
        lbl[6].setText(dd.getDoj());
        lbl[7].setText(dd.getPaidDate());
        lbl[8].setText(dd.getSelfBv());
        lbl[9].setText(dd.getPtotBv());
        lbl[10].setText(dd.getSelfBvInv());
        lbl[11].setText(dd.getPtotalBvInv());
    }

    /**
     * Writes ten columns, using the distributor and sponsor fields of the aggregate record.
     */
    public void setDownlineAllData(DownlineAllData dd) {
        lbl[0].setText(dd.getSno() + "");
        lbl[1].setText(dd.getDistributorID());
        lbl[2].setText(dd.getDistributorName());
        lbl[3].setText(dd.getSponsorID());
        lbl[4].setText(dd.getTotalSelf());
        lbl[5].setText(dd.getTotalDown());
        lbl[6].setText(dd.getCurrSelf());
        lbl[7].setText(dd.getCurrDown());
        lbl[8].setText(dd.getStatus());
        lbl[9].setText(dd.getPaidDate());
    }

    /**
     * setLeftTeam and setRightTeam write the same eleven fields of a DownlineData to the same
     * indexes, so both tables share one column layout and a change to one should be mirrored in
     * the other.
     */
    public void setLeftTeam(DownlineData dd) {
        lbl[0].setText(dd.getSNo() + "");
        lbl[1].setText(dd.getDistributorID());
        lbl[2].setText(dd.getDistributorName());
        lbl[3].setText(dd.getLSponserID());
        lbl[4].setText(dd.getLCount());
        lbl[5].setText(dd.getRCount());
        lbl[6].setText(dd.getItemName());
        lbl[7].setText(dd.getSTATUS());
        lbl[8].setText(dd.getGreenDate());
        lbl[9].setText(dd.getSelfBv());
        lbl[10].setText(dd.getPtotBv());
    }

    public void setRightTeam(DownlineData dd) {
        lbl[0].setText(dd.getSNo() + "");
        lbl[1].setText(dd.getDistributorID());
        lbl[2].setText(dd.getDistributorName());
        lbl[3].setText(dd.getLSponserID());
        lbl[4].setText(dd.getLCount());
        lbl[5].setText(dd.getRCount());
        lbl[6].setText(dd.getItemName());
        lbl[7].setText(dd.getSTATUS());
        lbl[8].setText(dd.getGreenDate());
        lbl[9].setText(dd.getSelfBv());
        lbl[10].setText(dd.getPtotBv());
    }

    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }
}
