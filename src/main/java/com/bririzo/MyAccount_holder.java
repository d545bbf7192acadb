/*
 * Binds one row of a payout account table with twenty-six columns. The constructor finds TextViews
 * named lbl1, lbl2 and so on by resource name, one per header, makes them visible and shows the
 * headers, so the layout must define every lblN up to the header count. setMyAccount and
 * setMyAccountRepurchase then overwrite the labels from a MyAccountData record, and setHeaders
 * puts the headers back. The lookup here has no try block, so a label id that does not resolve to
 * a view makes the constructor throw.
 */
package com.bririzo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.model.MyAccountData;

public class MyAccount_holder extends RecyclerView.ViewHolder {
    private Context con;
    private int Type = 0;
    private TextView[] lbl;
    private String[] headers;

    public MyAccount_holder(Context con, View v, String[] headers, int type) {

        super(v);
        this.con = con;
        lbl = new TextView[headers.length];
        Type = type;
        this.headers = headers;
        for (int i = 0; i < headers.length; i++) {
            lbl[i] = (TextView) v.findViewById(con.getResources().
                    getIdentifier("lbl" + (i + 1), "id", con.getPackageName()));
            lbl[i].setVisibility(View.VISIBLE);
            lbl[i].setText(headers[i]);
        }
    }

    /**
     * Index 0 shows the caller's position PO. Indexes 3 to 17 take the fifteen LI values in order,
     * and 18 to 25 take the funds, total, TDS, admin, net amount and period, so the headers array
     * needs 26 entries.
     */
    public void setMyAccount(MyAccountData md, int PO) {
        lbl[0].setText(PO + "");
        lbl[1].setText(md.getMemberid());
        lbl[2].setText(md.getMembername());
        lbl[3].setText(md.getLI1());
        lbl[4].setText(md.getLI2());
        lbl[5].setText(md.getLI3());
        lbl[6].setText(md.getLI4());
        lbl[7].setText(md.getLI5());
        lbl[8].setText(md.getLI6());
        lbl[9].setText(md.getLI7());
        lbl[10].setText(md.getLI8());
        lbl[11].setText(md.getLI9());
        lbl[12].setText(md.getLI10());
        lbl[13].setText(md.getLI11());
        lbl[14].setText(md.getLI12());
        lbl[15].setText(md.getLI13());
        lbl[16].setText(md.getLI14());
        lbl[17].setText(md.getLI15());
        lbl[18].setText(md.getCarFund());
        lbl[19].setText(md.getTravelFund());
        lbl[20].setText(md.getHouseFund());
        lbl[21].setText(md.getTotalAmount());
        lbl[22].setText(md.getTDS());
        lbl[23].setText(md.getAdmin());
        lbl[24].setText(md.getNetAmount1());
        lbl[25].setText(md.getPeriod());
    }

    /**
     * Writes the same fields to the same indexes as setMyAccount, so any column change must be
     * made in both.
     */
    public void setMyAccountRepurchase(MyAccountData md, int PO) {
        lbl[0].setText(PO + "");
        lbl[1].setText(md.getMemberid());
        lbl[2].setText(md.getMembername());
        lbl[3].setText(md.getLI1());
        lbl[4].setText(md.getLI2());
        lbl[5].setText(md.getLI3());
        lbl[6].setText(md.getLI4());
        lbl[7].setText(md.getLI5());
        lbl[8].setText(md.getLI6());
        lbl[9].setText(md.getLI7());
        lbl[10].setText(md.getLI8());
        lbl[11].setText(md.getLI9());
        lbl[12].setText(md.getLI10());
        lbl[13].setText(md.getLI11());
        lbl[14].setText(md.getLI12());
        lbl[15].setText(md.getLI13());
        lbl[16].setText(md.getLI14());
        lbl[17].setText(md.getLI15());
        lbl[18].setText(md.getCarFund());
        lbl[19].setText(md.getTravelFund());
        lbl[20].setText(md.getHouseFund());
        lbl[21].setText(md.getTotalAmount());
        lbl[22].setText(md.getTDS());
        lbl[23].setText(md.getAdmin());
        lbl[24].setText(md.getNetAmount1());
        lbl[25].setText(md.getPeriod());
    }

    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }
}
