/*
 * Binds one voucher row. The constructor finds labels lbl1 onward, one for each header, and shows
 * the header texts; setVoucher then fills the first four from a VoucherData and a number the
 * caller gives.
 */
package com.bririzo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.model.VoucherData;

public class Voucher_holder extends RecyclerView.ViewHolder {
    private TextView lbl[];
    private Context con;
    private String[] headers;
    private int Type = 0;

    public Voucher_holder(Context con, View itemView, String[] headers) {
        super(itemView);
        this.con = con;
        lbl = new TextView[headers.length];
        this.headers = headers;
        // A failed lookup ends the loop inside this try, so later lbl entries stay null.
        try
        {


            for (int i = 0; i < headers.length; i++) {

                lbl[i] = itemView.findViewById(con.getResources().getIdentifier("lbl" + (i + 1), "id", con.getPackageName()));
                lbl[i].setVisibility(View.VISIBLE);
                lbl[i].setText(headers[i]);

            }
        }
        catch (Exception e){e.fillInStackTrace();}
    }


    public void setVoucher(VoucherData vdata, int i) {

        // i is shown exactly as passed, and voucher, issue date and status fill the next three
        // labels, so at least four headers are needed.
        lbl[0].setText("" + i);
        lbl[1].setText(vdata.getVoucher());
        lbl[2].setText(vdata.getIssueDate());
        lbl[3].setText(vdata.getStatus());



    }

    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }
}
