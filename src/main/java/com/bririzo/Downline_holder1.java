/*
 * Binds one row of a direct downline table and lets the member id cell open that member's own
 * direct downline. The constructor maps headers to TextViews named lbl1, lbl2 and so on and shows
 * the header texts. setDownlineData fills twelve columns and wires the click, and setHeaders
 * restores the headers.
 */
package com.bririzo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalnoto.aroe.DownlineDirectActivity1;
import com.model.DownlineData1;

public class Downline_holder1 extends RecyclerView.ViewHolder {
    private Context con;
    private int Type = 0;
    private TextView[] lbl;
    private String[] headers;

    public Downline_holder1(Context con, View v, String[] headers, int type) {
        super(v);
        this.con = con;
        lbl = new TextView[headers.length];
        Type = type;
        this.headers = headers;
        // An exception during lookup is caught so the holder is still built, but labels after the
        // failing index stay null.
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

    public void setDownlineData(final DownlineData1 dd) {
        lbl[0].setText(dd.getSno() + "");
        lbl[1].setText(dd.getMemberId());
        lbl[2].setText(dd.getMemberName());
        lbl[3].setText(dd.getIntroId());
        lbl[4].setText(dd.getPtotalmembers());
        lbl[5].setText(dd.getDoj());
        lbl[6].setText(dd.getPaidDate());
        lbl[7].setText(dd.getSelfSale());
        lbl[8].setText(dd.getDownSale());
        lbl[9].setText(dd.getSelfBvInv());
        lbl[10].setText(dd.getPtotalBvInv());
        lbl[11].setText(dd.getOnPromotion());
        lbl[1].setTextColor(Color.parseColor("#05058f"));

        // Tapping the id starts DownlineDirectActivity1 for this member, with url_part
        // UserDownlineDirect and type 0. Because dd is final, the listener keeps this row's
        // record, and rebinding a recycled holder replaces the previous listener.
        lbl[1].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent it = new Intent(con, DownlineDirectActivity1.class);
                it.putExtra("Memberid", dd.getMemberId());
                it.putExtra("url_part", "UserDownlineDirect");
                it.putExtra("type", "0");
                con.startActivity(it);
            }
        });
    }



    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }
}
