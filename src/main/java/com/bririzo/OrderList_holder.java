/*
 * Binds one row of the order tables: pending and dispatched order lists, their item details and
 * their bill lines. The constructor looks up TextViews named lbl1, lbl2 and so on by resource
 * name, one per header, shows them and writes the headers. Each set or view method then overwrites
 * the labels with fields from a PendingListData, and setHeaders restores the headers. The two list
 * methods also make the bill number cell open a detail screen for the order's id, and setOrderList
 * adds a cell that opens the order's link in a browser.
 */
package com.bririzo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnoto.aroe.PendingSaleDetailActivity;
import com.zalnoto.aroe.SaleDetailActivity;
import com.model.PendingListData;

public class OrderList_holder extends RecyclerView.ViewHolder {
    private Context con;
    private int Type = 0;
    private TextView[] lbl;
    private String[] headers;

    public OrderList_holder(Context con, View v, String[] headers) {
        super(v);
        this.con = con;
        lbl = new TextView[headers.length];
        this.headers = headers;
        // Any exception in the lookup loop is caught, so the holder is still created, but labels
        // from the failing index onward remain null.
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
     * Fills thirteen columns. The bill number in column 3 is coloured, and tapping it starts
     * PendingSaleDetailActivity with the order's id under the orderId extra. Since order is final,
     * the listener captures this row's record, and binding again replaces the previous listener.
     */
    public void setPendingOrderList(final PendingListData order, int PO) {
        lbl[0].setText(PO + "");
        lbl[1].setText(order.getDisId());
        lbl[2].setText(order.getDisName());
        lbl[3].setText(order.getSbillno());
        lbl[4].setText(order.getDate());
        lbl[5].setText(order.getTotalAmount());
        lbl[6].setText(order.getCgst());
        lbl[7].setText(order.getSgst());
        lbl[8].setText(order.getIGst());
        lbl[9].setText(order.getGrossamount());
        lbl[10].setText(order.getwalletdiscount());
        lbl[11].setText(order.getNetAmount());
        lbl[12].setText(order.getTpv());
        lbl[3].setTextColor(Color.parseColor("#000066"));
        lbl[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(con, PendingSaleDetailActivity.class);
                it.putExtra("orderId", order.getId());
                con.startActivity(it);
            }
        });
    }


    /**
     * Fills seventeen columns. It uses the upper-case GST getters where the pending list uses
     * getCgst, getSgst and getIGst, and its bill number opens SaleDetailActivity instead.
     */
    public void setOrderList(final PendingListData order, int PO) {

        lbl[0].setText(PO + "");
        lbl[1].setText(order.getDisId());
        lbl[2].setText(order.getDisName());
        lbl[3].setText(order.getSbillno());
        lbl[4].setText(order.getDate());
        lbl[5].setText(order.getTotalAmount());
        lbl[6].setText(order.getCGST());
        lbl[7].setText(order.getSGST());
        lbl[8].setText(order.getIGST());
        lbl[9].setText(order.getGrossamount());
        lbl[10].setText(order.getwalletdiscount());
        lbl[11].setText(order.getNetAmount());
        lbl[12].setText(order.getTpv());
        lbl[13].setText(order.getConame());
        lbl[14].setText(order.getColink());
        lbl[15].setText(order.getDocketno());
        lbl[16].setText(order.getDispatchDate());
        lbl[3].setTextColor(Color.parseColor("#000066"));
        lbl[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(con, SaleDetailActivity.class);
                it.putExtra("orderId", order.getId());
                con.startActivity(it);
            }
        });

        // The link written to column 14 just above is replaced by the fixed text Track Order, so
        // the raw link is used only when the cell is tapped.
        lbl[14].setText("Track Order");
        lbl[14].setTextColor(Color.parseColor("#000066"));
        lbl[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Open URL in browser
                    String url = "http://"+order.getColink();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    con.startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(con, "Unable to open this Link!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills thirteen item detail columns, reading the HSN code through getHsncode where
     * setOrderDetail uses getHSnCode. Otherwise both write the same fields to the same indexes.
     */
    public void setSalesDetail(PendingListData SF, int PO) {
        lbl[0].setText(PO + "");
        lbl[1].setText(SF.getItemCode());
        lbl[2].setText(SF.getItemName());
        lbl[3].setText(SF.getHsncode());
        lbl[4].setText(SF.getPrice());
        lbl[5].setText(SF.getQty());
        lbl[6].setText(SF.getAmount());
        lbl[7].setText(SF.getDateon());
        lbl[8].setText(SF.getCGSTAmount());
        lbl[9].setText(SF.getSGSTAmount());
        lbl[10].setText(SF.getIGSTAmount());
        lbl[11].setText(SF.getNetamount());
        lbl[12].setText(SF.getTotalpv());
    }

    public void setOrderDetail(PendingListData SF, int PO) {
        lbl[0].setText(PO + "");
        lbl[1].setText(SF.getItemCode());
        lbl[2].setText(SF.getItemName());
        lbl[3].setText(SF.getHSnCode());
        lbl[4].setText(SF.getPrice());
        lbl[5].setText(SF.getQty());
        lbl[6].setText(SF.getAmount());
        lbl[7].setText(SF.getDateon());
        lbl[8].setText(SF.getCGSTAmount());
        lbl[9].setText(SF.getSGSTAmount());
        lbl[10].setText(SF.getIGSTAmount());
        lbl[11].setText(SF.getNetamount());
        lbl[12].setText(SF.getTotalpv());
    }

    /**
     * Bill lines take fourteen columns, with each tax rate paired with its amount. viewPendingBill
     * writes identical fields to identical indexes.
     */
    public void viewBill(PendingListData SF, int PO) {
        lbl[0].setText(PO + "");
        lbl[1].setText(SF.getItemCode());
        lbl[2].setText(SF.getItemName());
        lbl[3].setText(SF.getUnit());
        lbl[4].setText(SF.getQty());
        lbl[5].setText(SF.getAmount());
        lbl[6].setText(SF.getCGSTRate());
        lbl[7].setText(SF.getCGSTAmount());
        lbl[8].setText(SF.getSGSTRate());
        lbl[9].setText(SF.getSGSTAmount());
        lbl[10].setText(SF.getIGSTRate());
        lbl[11].setText(SF.getIGSTAmount());
        lbl[12].setText(SF.getNetamount());
        lbl[13].setText(SF.getPv());
    }

    public void viewPendingBill(PendingListData SF, int PO) {
        lbl[0].setText(PO + "");
        lbl[1].setText(SF.getItemCode());
        lbl[2].setText(SF.getItemName());
        lbl[3].setText(SF.getUnit());
        lbl[4].setText(SF.getQty());
        lbl[5].setText(SF.getAmount());
        lbl[6].setText(SF.getCGSTRate());
        lbl[7].setText(SF.getCGSTAmount());
        lbl[8].setText(SF.getSGSTRate());
        lbl[9].setText(SF.getSGSTAmount());
        lbl[10].setText(SF.getIGSTRate());
        lbl[11].setText(SF.getIGSTAmount());
        lbl[12].setText(SF.getNetamount());
        lbl[13].setText(SF.getPv());
    }

    /**
     * Rewrites only the header text. Colours and click listeners set by the list methods stay on
     * the labels.
     */
    public void setHeaders() {
        for (int i = 0; i < headers.length; i++) {
            lbl[i].setText(headers[i]);
        }
    }

}
