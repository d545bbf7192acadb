/*
 * Holds the products chosen for a bill and shows each as a row of code, name, HSN, price,
 * quantity, BV, tax and net figures. AddProduct and removeProduct change the list and redraw every
 * row. The remove button in a row reports its position to the hosting Context, which must
 * implement ItemRemove. getSum recomputes all totals from the list, writes them into the given
 * TextViews and saves the net total in the default shared preferences.
 */
package com.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.interfaces.ItemRemove;
import com.zalnoto.aroe.R;
import com.model.ItemData;

import java.util.ArrayList;

public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.Holder> {
    private Context mCon;
    private LayoutInflater inflater;
    private int res;
    private ArrayList<ItemData> ls;
    /**
     * These public totals hold the result of the last getSum call only; adding or removing
     * products does not update them until getSum runs again.
     */
    public double sum_of_price;
    public double sum_of_netAmt;
    public double sum_of_TotBV;
    public double sum_of_amount;
    public double sum_of_BV;
    public double sum_of_taxPrice;
    public double sum_of_taxAmt;
    public double sum_of_qty;
    public double sum_of_cgst;
    public double sum_of_sgst;
    public double sum_of_igst;
    SharedPreferences prefs;
    public ProductRecyclerAdapter(Context mCon, int res)
    {
        this.mCon=mCon;
        this.res=res;
        // The list starts empty and is filled only through AddProduct.
        ls=new ArrayList<>();
        inflater=LayoutInflater.from(this.mCon);
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(res,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // The hosting Context must implement ItemRemove, or this cast throws ClassCastException on
        // the first bind.
        final ItemRemove click=(ItemRemove)mCon;
        ItemData data=ls.get(position);
        holder.lblSno.setText((position+1)+"");
        holder.lblcode.setText(data.getitemcode());
        holder.lblProduct.setText(data.getItemname());
        holder.lblHsn.setText(data.getHSNCode()+"");
        holder.lblPrice.setText(data.getBillprice()+"");
        holder.lblQty.setText(data.getqty()+"");
        holder.lblBV.setText(data.getItembv()+"");
        // The row amount is the bill price times the quantity, both parsed from strings as floats;
        // for example "12.5" and "4" give 50.0. A non-numeric string throws NumberFormatException.
        float amt=(Float.parseFloat(data.getBillprice())*Float.parseFloat(data.getqty()));
        holder.lblAmount.setText(amt+"");
        holder.lblCgstrate.setText(data.getCGSTrate()+"");
        holder.lblCgstAmt.setText(data.getCgstamount()+"");
        holder.lblSgstrate.setText(data.getSGSTrate()+"");
        holder.lblSgstAmt.setText(data.getSgstamount()+"");
        holder.lblIGSTRate.setText(data.getIGSTrate()+"");
        holder.lblIGSTAmt.setText(data.getIgstamount()+"");
        holder.lblTotalBV.setText(data.getBv()+"");
        holder.lblNetAmount.setText(data.getSaleRate()+"");
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeProduct calls notifyDataSetChanged, so all rows are rebound and the
                // position captured here matches the list again after each removal.
                click.ItemDelete(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return ls.size();
    }

    public void getSum(TextView txtAmount,TextView txtPrice,TextView txtQty,TextView txtBV,TextView txtTotalBV,TextView txtNetAmount,TextView txtCgst,TextView txtSgst,TextView txtIgst)
    {
        // Every total is reset first, so repeated calls recompute from scratch instead of adding
        // onto the previous result.
        sum_of_taxAmt=0;
        sum_of_netAmt=0;
        sum_of_TotBV=0;
        sum_of_BV=0;
        sum_of_qty=0;
        sum_of_price=0;
       sum_of_taxPrice=0;
        sum_of_igst=0;
        sum_of_sgst=0;
        sum_of_cgst=0;
        sum_of_amount=0;
        // Price is summed per product without weighting, while amount weights price by quantity.
        // For example, price 10 with qty 3 and price 5 with qty 2 give sum_of_price 15,
        // sum_of_amount 40 and sum_of_qty 5.
        for(int i=0;i<ls.size();i++)
        {
            ItemData data=ls.get(i);
            sum_of_price=sum_of_price+Double.parseDouble(data.getBillprice());
            sum_of_amount=sum_of_amount +(Double.parseDouble(data.getBillprice())*Float.parseFloat(data.getqty()));
            // BV values come from numeric getters and are added directly, with no parsing.
            sum_of_BV=sum_of_BV+(data.getItembv());
            sum_of_qty=sum_of_qty+Double.parseDouble(data.getqty());
            sum_of_TotBV=sum_of_TotBV+(data.getBv());
            sum_of_netAmt=sum_of_netAmt+Double.parseDouble(data.getSaleRate());
            sum_of_cgst=sum_of_cgst+Double.parseDouble(data.getCgstamount());
            sum_of_sgst=sum_of_sgst+Double.parseDouble(data.getSgstamount());
            sum_of_igst=sum_of_igst+Double.parseDouble(data.getIgstamount());
        }
        txtPrice.setText(sum_of_price+"");
        txtAmount.setText(sum_of_amount+"");
        txtQty.setText(sum_of_qty+"");
        txtBV.setText(sum_of_BV+"");
        txtTotalBV.setText(sum_of_TotBV+"");
        txtNetAmount.setText(sum_of_netAmt+"");
        txtCgst.setText(sum_of_cgst+"");
        txtSgst.setText(sum_of_sgst+"");
        txtIgst.setText(sum_of_igst+"");
        // The net total is stored as a string under "netamo"; apply() writes it in the background.
        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(mCon).edit();
        editor.putString("netamo",String.valueOf(sum_of_netAmt));
        editor.apply();
        editor.clear();
    }
    /**
     * Returns the adapter's own list rather than a copy, so changes made through it are not
     * followed by a redraw.
     */
    public ArrayList<ItemData> getSelectedProduct()
    {
        return ls;
    }
    /**
     * The index must lie within the list, or ArrayList throws IndexOutOfBoundsException.
     */
    public void removeProduct(int i)
    {
        ls.remove(i);
        notifyDataSetChanged();
    }
    public void AddProduct(ItemData data)
    {
        ls.add(data);
        notifyDataSetChanged();
    }
    public class Holder extends RecyclerView.ViewHolder
    {
        TextView lblSno,lblcode,lblProduct,lblHsn,lblPrice,lblQty,lblBV,
                lblAmount,lblCgstrate,lblCgstAmt,lblSgstrate,lblSgstAmt, lblIGSTRate, lblIGSTAmt,lblTotalBV,lblNetAmount;
        ImageButton btnRemove;
        /**
         * The row layout given as res must contain every id looked up here.
         */
        public Holder(View view)
        {
            super(view);
            lblSno=view.findViewById(R.id.sno);
            lblcode=view.findViewById(R.id.code);
            lblProduct=view.findViewById(R.id.productName);
            lblHsn=view.findViewById(R.id.HSN);
            lblPrice=view.findViewById(R.id.price);
            lblQty=view.findViewById(R.id.qty);
            lblBV=view.findViewById(R.id.bv);
            lblAmount=view.findViewById(R.id.amount);
            lblCgstrate=view.findViewById(R.id.cgstRate);
            lblCgstAmt=view.findViewById(R.id.cgstAmount);
            lblSgstrate=view.findViewById(R.id.sgstRate);
            lblSgstAmt=view.findViewById(R.id.sgstAmount);
            lblIGSTRate=view.findViewById(R.id.lblIGSTRate);
            lblIGSTAmt=view.findViewById(R.id.lblIGSTAmt);
            lblTotalBV=view.findViewById(R.id.totalBv);
            lblNetAmount=view.findViewById(R.id.NetAmount);
            btnRemove=view.findViewById(R.id.close);
        }
    }
}
