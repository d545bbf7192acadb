/*
 * Fills a ListView-style list of complaints, one row per ComplainData with seven text fields. It
 * keeps the classic convertView holder pattern: a new row is inflated and its seven TextViews are
 * looked up once and stored as the view's tag, and a recycled row reads them back from the tag.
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

import com.zalnoto.aroe.R;
import com.model.ComplainData;

import java.util.ArrayList;

public class ComplainAdapter extends ArrayAdapter {
    private Context con ;
    private int res ;
    private ArrayList<ComplainData> arrls ;
    private LayoutInflater inflater ;
    public ComplainAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<ComplainData> objects) {
        super(context, resource, objects);
        this.con = context ;
        this.res = resource ;
        this.arrls = objects ;
        this.inflater = LayoutInflater.from(con);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null ;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder is attached with setTag.
        if(convertView ==null)
        {
            convertView= inflater.inflate(res,parent,false);
            holder = new Holder();
            holder.tv1 =(TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 =(TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 =(TextView) convertView.findViewById(R.id.tv3);
            holder.tv4=(TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 =(TextView) convertView.findViewById(R.id.tv5);
            holder.tv6=(TextView) convertView.findViewById(R.id.tv6);
            holder.tv7=(TextView) convertView.findViewById(R.id.tv7);
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row already carries its holder, so no findViewById calls are repeated.
            holder= (Holder)convertView.getTag();
        }
        ComplainData data = arrls.get(position);
        // Concatenating with a string literal forces the String overload of setText, so numeric
        // values show as text and are not taken as resource ids. A null value appears as the text
        // "null".
        holder.tv1.setText(data.getSno()+"");
        holder.tv2.setText(data.getToken()+"");
        holder.tv3.setText(data.getComplain()+"");
        holder.tv4.setText(data.getComdate()+"");
        holder.tv5.setText(data.getStatus()+"");
        holder.tv6.setText(data.getReplay()+"");
        holder.tv7.setText(data.getRepdate()+"");

        return convertView;
    }
    /**
     * Holds the seven field views in the order sno, token, complaint, date, status, reply and
     * reply date.
     */
    private class Holder
    {
        public TextView tv1,tv2,tv3 ,tv4 ,tv5 ,tv6 ,tv7;

    }
}
