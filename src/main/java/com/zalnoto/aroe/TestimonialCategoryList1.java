/*
 * Lists the videos of one testimonial category and opens the one the user picks. onCreate reads
 * the sno extra passed by TestimonialCategoryList, shows the progress dialog and sends a "youtube"
 * request with the passwd resource and sno as category. WResponse parses Data into
 * TestimonialVideo objects and binds them through CategoryListAdapter1, whose rows show each title
 * in their first label. Tapping a row starts VideoActivity with the video URL as the linkname
 * extra. A network error dismisses the dialog and shows a connection message.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.TestimonialVideo;
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestimonialCategoryList1 extends AppActivityClass {
    RecyclerView recyclerView;
    private String[] titles;
    /**
     * Starts as an empty list and is replaced by the parsed list; the adapter keeps the list
     * object it was given.
     */
    ArrayList name;
    String sno;
    protected String tit;
    protected ActionBar action;
    protected String method;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonial_categirylist1);
        // Uses the same youtube array as the category screen; its length sets how many lbl views
        // each category_list_row1 row must contain.
        titles = getResources().getStringArray(R.array.youtube);
        name = new ArrayList();

        recyclerView = (RecyclerView) findViewById(R.id.rvUrlList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        prg.show();
        HashMap<String, String> map = new HashMap();
        map.put("passwd", getString(R.string.passwd));
        // getStringExtra returns null when no sno was passed, and that null is then put into the
        // map as the category.
        sno = getIntent().getStringExtra("sno");
        map.put("category", sno);
        Webrequest("youtube", map, new ServerResponse(dthis));
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void WResponse(String response, String requestName) {
        // Only the youtube reply is handled; any other request name leaves the progress dialog
        // showing.
        switch (requestName) {
            case "youtube":
                try {
                    JSONObject jo = new JSONObject(response);
                    JSONArray jArr = jo.getJSONArray("Data");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<TestimonialVideo>>() {
                    }.getType();
                    name = gson.fromJson(jArr.toString(), listType);

                    // An empty list still gets an adapter, so the dialog appears over an empty
                    // RecyclerView.
                    if (name.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }
                    CategoryListAdapter1 adapter = new CategoryListAdapter1(this, R.layout.category_list_row1, name, titles);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure shows the same No Data dialog as an empty reply.
                    Util.showDialog(dthis, "No Data", "");
                }
                // Placed after the try so the dialog closes after both a successful parse and a
                // parse failure.
                prg.dismiss();
                break;

        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String request) {
        // Unlike the category screen, a network failure here both closes the dialog and tells the
        // user.
        prg.dismiss();
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }


    /**
     * Binds one row per video from the list it was given, and starts VideoActivity when a row is
     * tapped.
     */
    public class CategoryListAdapter1 extends RecyclerView.Adapter<CategoryListAdapter1.CategortListHolder1> {
        private Context con;
        private int res;
        private ArrayList name;
        private String[] title;
        Intent intent;

        public CategoryListAdapter1(Context con, int res, ArrayList name, String[] title) {
            this.con = con;
            this.res = res;
            this.name = name;
            this.title = title;

        }

        @Override
        public CategortListHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(con).inflate(res, parent, false);
            return new CategortListHolder1(con, view, title);
        }

        @Override
        public void onBindViewHolder(@NonNull CategortListHolder1 holder, int position1) {
            // The position is copied into a final local so the click listener can capture it; it
            // is the position at the time of binding.
            final int position = position1;
            holder.settitleData((TestimonialVideo) name.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(con, VideoActivity.class);
                    // The video's URL is passed on unchanged as the linkname extra.
                    intent.putExtra("linkname", ((TestimonialVideo) name.get(position)).getUrl());
                    con.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return name.size();
        }

        /**
         * Each holder looks up its labels once by resource name; for example, with two titles it
         * finds lbl1 and lbl2, makes them visible and shows the titles as default text.
         */
        public class CategortListHolder1 extends RecyclerView.ViewHolder {
            private Context con;
            private TextView[] lbl;
            private String[] title;
            CardView card;
            VideoView video;

            public CategortListHolder1(Context con, View _view, String[] title) {

                super(_view);
                this.con = con;
                lbl = new TextView[title.length];
                video = _view.findViewById(R.id.video);

                this.title = title;
                for (int i = 0; i < title.length; i++) {
                    // The view id is resolved from its name at run time; for example, i = 1 looks
                    // up lbl2.
                    int id = this.con.getResources().getIdentifier("lbl" + (i + 1), "id", this.con.getPackageName());
                    this.lbl[i] = (TextView) _view.findViewById(id);
                    this.lbl[i].setVisibility(View.VISIBLE);
                    this.lbl[i].setText(title[i]);
                }
            }

            public void settitleData(TestimonialVideo fd) {
                // Only the first label is replaced by the video title; the other labels keep the
                // title text set in the constructor.
                lbl[0].setText(fd.getTitle());
            }

            /**
             * Puts every label back to its matching entry in title.
             */
            public void setHeaders() {
                for (int i = 0; i < title.length; i++) {
                    this.lbl[i].setText(this.title[i]);
                }
            }
        }
    }
}
