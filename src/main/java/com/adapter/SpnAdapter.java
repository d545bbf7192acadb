/*
 * Fills a Spinner with ClosingModel entries and shows each entry's pay date both in the closed
 * spinner and in the dropdown. The two view methods use the same layout and recycling logic. The
 * inflated root of res is cast straight to TextView, so the layout must be a bare TextView.
 * className is only stored and returned and does not affect what is shown.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.model.ClosingModel;

import java.util.List;

public class SpnAdapter extends ArrayAdapter<ClosingModel> {
    private int res;
    private Context context;
    private LayoutInflater inflatoer;
    /**
     * This is the same list passed to the superclass, which uses it for the count and items, so an
     * element at any position here is the one the spinner asks for.
     */
    private List ls;
    private String className;
    public SpnAdapter(Context context, int res, List ls)
    {
        // Passes res to ArrayAdapter as well, although both overrides below build their views
        // themselves.
        super(context, res,ls);
        this.context=context;
        this.res=res;
        this.ls=ls;
        inflatoer=LayoutInflater.from(this.context);
    }
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;
        // A new view stores itself as its tag, so a recycled view returns its TextView with no
        // lookup.
        if(convertView==null){
            convertView = inflatoer.inflate(res, parent, false);
            txtTitle=(TextView) convertView;
            convertView.setTag(txtTitle);
        }else{
            txtTitle = (TextView) convertView.getTag();
        }
        // Each list element must be a ClosingModel, or the cast throws ClassCastException.
        txtTitle.setText(((ClosingModel) ls.get(position)).getPaydate());

        return convertView;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle;
        if(convertView==null)
        {
            convertView=inflatoer.inflate(res,parent,false);
            txtTitle=(TextView) convertView;
            convertView.setTag(txtTitle);
        }
        else
        {
            txtTitle=(TextView) convertView.getTag();
        }
        // The dropdown shows the same pay date text as the selected view.
        txtTitle.setText(((ClosingModel) ls.get(position)).getPaydate());
        return convertView;


    }
}
