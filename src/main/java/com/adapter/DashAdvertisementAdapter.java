/*
 * Shows advertisement images in a RecyclerView and opens a detail screen when one is tapped. Each
 * image is loaded with Glide from a fixed base address followed by the relative path in
 * AdvertisementUrl. A tap starts OfferAdvDetailsActivity with a title extra and the matching entry
 * from advid.
 */
package com.adapter;

import android.app.Activity;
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

public class DashAdvertisementAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;

    ArrayList<String> AdvertisementUrl;
    ArrayList<String> advid;

    /**
     * The two lists are parallel: advid.get(i) belongs to the image at AdvertisementUrl.get(i).
     * advid must be at least as long as AdvertisementUrl, or a tap on a later row throws.
     */
    public DashAdvertisementAdapter(Activity activity, ArrayList AdvertisementUrl,ArrayList advid) {
        this.activity = activity;
        this.AdvertisementUrl = AdvertisementUrl;
        this.advid=advid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advertisment_row_item, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide loads asynchronously, shows the placeholder drawable in the meantime, and ties the
        // request to the activity's lifecycle.
        Glide.with(activity)
                .load("http://shop.example/" +AdvertisementUrl.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.notfound))
                .into(viewHolder.imageView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, OfferAdvDetailsActivity.class);
                // The extra's key comes from the TITLE string resource, so the receiving screen
                // must read it with the same resource.
                i.putExtra(activity.getString(R.string.TITLE), "Advertisement Details");
                i.putExtra("click_action",advid.get(position));
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the URL list only.
        return AdvertisementUrl.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so rows are never reused across positions.
        // onCreateViewHolder ignores viewType and inflates the same layout anyway.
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
