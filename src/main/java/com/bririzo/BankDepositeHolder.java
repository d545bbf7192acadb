/*
 * Binds one row of a bank deposit table. The constructor looks up TextViews named lbl1, lbl2 and
 * so on, one per header, makes them visible and writes the headers into them. setData then
 * overwrites those labels with one deposit's fields, and setHeaders writes the headers back.
 */
package com.bririzo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.model.BankDepositeData;

public class BankDepositeHolder extends RecyclerView.ViewHolder {
    private Context con;
    private TextView[] lbl;

    private String[] headers;

    public BankDepositeHolder(Context con, View v, String[] headers) {
        super(v);
        this.con = con;
        lbl = new TextView[headers.length];
        this.headers = headers;
        for (int i = 0; i < headers.length; i++) {
            lbl[i] = (TextView) v.findViewById(con.getResources().
                    getIdentifier("lbl" + (i + 1), "id", con.getPackageName()));
            lbl[i].setVisibility(View.VISIBLE);
            lbl[i].setText(headers[i]);
        }
    }

    public void setData(BankDepositeData dd, int PO) {
        // Column 0 shows the position PO passed in by the caller rather than a deposit field, and
        // setData writes up to index 8, so the headers array needs at least nine entries.
        lbl[0].setText(PO + "");
        lbl[1].setText(dd.getAmount());
        lbl[2].setText(dd.getBankName());
        lbl[3].setText(dd.getBranchName());
        lbl[4].setText(dd.getAccNo());
        lbl[5].setText(dd.getIFSC());
        lbl[6].setText(dd.getDate1());
        lbl[7].setText(dd.getStatus());
        lbl[8].setText(dd.getStatusDate());
    }

    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }

}
