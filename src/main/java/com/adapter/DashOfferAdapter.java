/*
 * Shows offer images in a RecyclerView and opens the shared offer/advertisement detail screen when
 * one is tapped. It works like the advertisement adapter, with the same row layout, Glide loading
 * from a base address plus a relative path, and the same activity. The rows are clipped to their
 * outline, and the intent carries the offer title and the offer id.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalnoto.aroe.OfferAdvDetailsActivity;
import com.zalnoto.aroe.R;

import java.util.ArrayList;

public class DashOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    Context context;

    /**
     * OfferUrl and offerid are parallel lists: the id at index i belongs to the image at index i.
     */
    public DashOfferAdapter(Activity activity, ArrayList OfferUrl,ArrayList offerid) {
        this.activity = activity;
        this.OfferUrl = OfferUrl;
        this.offerid=offerid;
    }

    ArrayList<String> OfferUrl;
    ArrayList<String> offerid;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advertisment_row_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // setClipToOutline exists only from API 21, which is why NewApi lint is suppressed. On
        // older devices this call would fail. It clips the image to the view's outline, for
        // example a rounded background shape.
        viewHolder.imageView.setClipToOutline(true);
        Glide.with(activity)
                .load("http://shop.example/" +OfferUrl.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.notfound))
                .into(viewHolder.imageView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, OfferAdvDetailsActivity.class);
                i.putExtra(activity.getString(R.string.TITLE), "Offer Details");
                // The id is sent under the "click_action" key, the same key the advertisement
                // adapter uses, so the detail screen reads both the same way.
                i.putExtra("click_action",offerid.get(position));
                activity.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return OfferUrl.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so no ViewHolder is shared
        // between positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv1;
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            tv1 = (TextView) view.findViewById(R.id.tvtitle);
            imageView = (ImageView) view.findViewById(R.id.imagead);

        }
    }
}
