/*
 * Adapts a list of ItemData to a spinner-style view, showing each item's name in both the closed
 * view and the drop-down list. Both getView and getDropDownView inflate the same layout and set
 * its text to getItemname for the position.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.model.ItemData;

import java.util.ArrayList;

public class ItemAdapter extends ArrayAdapter<ItemData>
{
    private Context mCon ;
    private int res ;
    private ArrayList<ItemData> ls ;
    private LayoutInflater inflator ;
    public ItemAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<ItemData> objects)
    {
        super(context, resource, objects);
        this.mCon =context;
        this.res = resource;
        this.ls = objects;
        inflator = LayoutInflater.from(mCon);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view;
        if(convertView ==null)
        {
            // The root of the layout must itself be a TextView, or the cast on the next line
            // throws ClassCastException.
            convertView = inflator.inflate(res , parent , false);
            view = (TextView)convertView;
            // The tag is the row view itself, so a reused convertView yields the same TextView
            // through getTag.
            convertView.setTag(view);
        }
        else {
            view = (TextView)convertView.getTag();
        }
        view.setText(ls.get(position).getItemname());
        return convertView;
    }

    /**
     * The drop-down rows reuse the same layout as the selected-item view, so both look alike.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        TextView view;
        if(convertView ==null)
        {
            convertView = inflator.inflate(res , parent , false);
            view = (TextView)convertView;
            convertView.setTag(view);
        }
        else {
            view = (TextView)convertView.getTag();
        }
        view.setText(ls.get(position).getItemname());
        return convertView;
    }
}
