/*
 * Binds one reward row. The constructor finds labels lbl1 onward, one for each header, and fills
 * them with the header texts; setReward then overwrites the first four with position, reward,
 * amount and status.
 */
package com.bririzo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class Reward_holder extends RecyclerView.ViewHolder {
    private TextView lbl[];
    private Context con;
    private String[] headers;
    private int Type = 0;

    public Reward_holder(Context con, View itemView, String[] headers) {
        super(itemView);
        this.con = con;
        lbl = new TextView[headers.length];
        this.headers = headers;
        // Any exception while finding labels, such as a missing lbl id, is caught here. The loop
        // stops at that point, and the remaining entries of lbl stay null.
        try {


            for (int i = 0; i < headers.length; i++) {

                lbl[i] = itemView.findViewById(con.getResources().getIdentifier("lbl" + (i + 1), "id", con.getPackageName()));
                lbl[i].setVisibility(View.VISIBLE);
                lbl[i].setText(headers[i]);

            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * Needs four labels. position is shown as the first column, and errors are swallowed.
     */
    public void setReward(String reward, String amount, String status, int position) {
        try {
            lbl[0].setText("" + position);
            lbl[1].setText(reward);
            lbl[2].setText(amount);
            lbl[3].setText(status);


        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * This loop has no catch, so a label left null by a failed lookup throws here.
     */
    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }
}
