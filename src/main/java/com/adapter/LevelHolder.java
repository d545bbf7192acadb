/*
 * Holds the text labels of one level-info table row. The constructor finds one TextView per
 * header, looked up by resource name lbl1, lbl2 and so on, then shows it and sets the header text.
 * The adapter then calls setHeaders for row 0 and setLevelInfo for data rows.
 */
package com.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.model.LeveInfoData;

class LevelHolder
        extends RecyclerView.ViewHolder {

    private Context con;
    private TextView[] lbl;
    private String[] headers;
    private int Type = 0;

    public LevelHolder(Context con, View itemView, String[] headers) {
        super(itemView);
        this.con = con;
        // The label array is sized by the header count, so the layout must define that many lblN
        // ids.
        lbl = new TextView[headers.length];
        this.headers = headers;
        try {
            // labels are looked up by id name: lbl1, lbl2, ...
            for (int i = 0; i < headers.length; i++) {
                Resources res = con.getResources();
                lbl[i] = (TextView) itemView.
                        findViewById(res.
                                getIdentifier("lbl" + (i + 1),
                                        "id", con.getPackageName()));
                lbl[i].setVisibility(View.VISIBLE);
                lbl[i].setText(headers[i]);
            }
        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    /**
     * Writes to lbl[0] to lbl[11], so there must be at least 12 headers and all 12 labels must
     * have been found. Otherwise this throws.
     */
    public void setLevelInfo(LeveInfoData dd) {
        lbl[0].setText(dd.getSno() + "");
        lbl[1].setText(dd.getDistributorId());
        lbl[2].setText(dd.getDistributorName());
        lbl[3].setText(dd.getSponserId());
        lbl[4].setText(dd.getDoj());
        lbl[5].setText(dd.getProduct());
        lbl[6].setText(dd.getPtotalmembers());
        lbl[7].setText(dd.getPtotBv());
        lbl[8].setText(dd.getSelfBv());
        lbl[9].setText(dd.getPtotalBvInv());
        lbl[10].setText(dd.getSelfBvInv());
        lbl[11].setText(dd.getLevelcomission());
    }

    /**
     * Restores the header text in every label, because a recycled holder may last have shown data.
     */
    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }
}
