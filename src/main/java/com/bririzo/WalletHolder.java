/*
 * Binds one wallet statement row. The constructor finds labels lbl1 onward for the headers and
 * shows them; setStatementData fills five labels from a WalletData and a row number.
 */
package com.bririzo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.model.WalletData;

public class WalletHolder extends RecyclerView.ViewHolder{
    private TextView lbl[];
    private Context con;
    private String[] headers;
    public WalletHolder(Context con, View itemView, String[] headers) {
        super(itemView);
        this.con=con;
        lbl=new TextView[headers.length];
        this.headers=headers;
        for(int i=0;i<headers.length;i++)
        {
            lbl[i]=itemView.findViewById(con.getResources().getIdentifier("lbl"+(i+1),"id",con.getPackageName()));
            lbl[i].setVisibility(View.VISIBLE);
            lbl[i].setText(headers[i]);
        }
    }

    public void setStatementData(WalletData wdata,int i)
    {
        lbl[0].setText(""+i);

        // Joins description and member id; for example, "Transfer" and "M12" give "Transfer to
        // M12", and a null part shows as "null".
        lbl[1].setText(""+wdata.getDescription()+" to "+wdata.getMemid());

        lbl[2].setText(wdata.getAmount());
        lbl[3].setText(wdata.getTType());
        lbl[4].setText(wdata.getDateon1());


    }

    public void setHeaders()
    {
        for(int i=0;i<headers.length;i++)
        {
            lbl[i].setText(headers[i]);
        }
    }
}
