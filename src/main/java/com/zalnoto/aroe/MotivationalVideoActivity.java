/*
 * Fetches a list of video titles and links and shows them in a single-column list whose play icons
 * open VideoActivity. The youtube request is sent straight from onCreate. WResponse fills two
 * parallel lists, url and title, which VideoAdapter reads by the same index.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MotivationalVideoActivity extends AppActivityClass {

    RecyclerView recycle;
    ArrayList<String> url;
    ArrayList<String> title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motivational_video);
        url = new ArrayList<>();
        title = new ArrayList<>();
        recycle = (RecyclerView)findViewById(R.id.galleryGridRecycler);
        recycle.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays the rows out like a vertical list.
        recycle.setLayoutManager(new GridLayoutManager(this, 1));

        prg.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passwd", getString(R.string.passwd));
        Webrequest("youtube", params, new ServerResponse(dthis));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void WResponse(String s, String t) {
        switch (t) {
            case "youtube":
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    // Both adds come after the getJSONObject call that can throw, so a bad element
                    // is skipped whole and url and title keep the same length and order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            url.add(json_data.optString("video"));
                            title.add(json_data.optString("title"));
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                    // The adapter keeps references to these same lists rather than copies.
                    VideoAdapter videoAdapter =new VideoAdapter(MotivationalVideoActivity.this,url,title);
                    recycle.setAdapter(videoAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing Data array lands here and shows No Data; prg is dismissed
                    // afterwards either way.
                    Util.showDialog(dthis, "No Data", "");
                }
                prg.dismiss();
                break;
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String requestid) {
        prg.dismiss();
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }
    /**
     * Binds title i to row i and opens url i when that row's play icon is tapped; the row count
     * comes from url.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Activity activity;
        ArrayList<String> url;
        ArrayList<String> title;

        public class ViewHolder extends  RecyclerView.ViewHolder {

            private TextView tv1;
            private ImageView playicon;
            public ViewHolder(View view) {
                super(view);
                tv1 = (TextView) view.findViewById(R.id.lbl1);
                playicon = (ImageView) view.findViewById(R.id.playicon);

            }
        }

        /**
         * The lists are stored as given, so url and title must be the same length, or
         * onBindViewHolder fails on the shorter one.
         */
        public VideoAdapter(Activity activity, ArrayList url,  ArrayList title) {
            this.activity = activity;
            this.url=url;
            this.title=title;
        }

        @Override
        public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_list_row1, parent, false);
            // viewType is ignored; every row uses the category_list_row1 layout.
            return new ViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
            final ViewHolder holder1 = (ViewHolder) holder;
            holder1.tv1.setText(title.get(position));

            holder1.playicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time selects the link, which is passed to
                    // VideoActivity under the linkname extra.
                    activity.startActivity(new Intent(activity, VideoActivity.class).putExtra("linkname", url.get(position)));
                }
            });

        }

        @Override
        public int getItemCount() {

            return  url.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a holder is never
            // reused for a different row.
            return position;
        }

    }
}
