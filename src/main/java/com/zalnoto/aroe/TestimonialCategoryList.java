/*
 * Lists testimonial categories and opens the videos of the one the user picks. onCreate sets up a
 * one-column RecyclerView, shows the progress dialog and sends a "youtubecategorylist" request
 * with the passwd string resource. WResponse parses the reply's Data array into
 * TestimonilasCategory objects and binds them through the inner CategoryListAdapter. Each row's
 * labels first show the youtube string array, then the first label gets the category name. Tapping
 * a row starts TestimonialCategoryList1 with that category's sno as an extra.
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

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.TestimonilasCategory;
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestimonialCategoryList extends AppActivityClass {
    RecyclerView recyclerView;
    private String[] titles;
    /**
     * Starts as an empty list and is replaced by the parsed list; the adapter keeps the list
     * object it was given.
     */
    ArrayList name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonial_categirylist);
        // The length of titles sets how many lbl views each row looks up, so category_list_row
        // must contain lbl1 through lblN for N titles.
        titles = getResources().getStringArray(R.array.youtube);
        name = new ArrayList();

        recyclerView = (RecyclerView) findViewById(R.id.rvCateList);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        prg.show();
        HashMap<String, String> map = new HashMap();
        // The passwd request parameter is read from a string resource, not entered by the user.
        map.put("passwd", getString(R.string.passwd));
        Webrequest("youtubecategorylist", map, new ServerResponse(dthis));
    }

    @Override
    public void onClick(View view) {

    }


    protected String tit;
    protected ActionBar action;
    protected String method;

    @Override
    public void WResponse(String response, String requestName) {
        // Only the youtubecategorylist reply is handled; any other request name falls through and
        // leaves the progress dialog showing.
        switch (requestName) {
            case "youtubecategorylist":
                try {
                    JSONObject jo = new JSONObject(response);
                    JSONArray jArr = jo.getJSONArray("Data");
                    System.out.println("titlesdata" + jArr);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<TestimonilasCategory>>() {
                    }.getType();
                    name = gson.fromJson(jArr.toString(), listType);

                    // An empty list still gets an adapter, so the dialog appears over an empty
                    // RecyclerView.
                    if (name.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }
                    CategoryListAdapter adapter = new CategoryListAdapter(this, R.layout.category_list_row, name, titles);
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

    /**
     * Left empty, so after a network failure the progress dialog stays up and no message is shown.
     */
    @Override
    public void ErrorResponse(VolleyError error, String request) {

    }


    /**
     * Binds one row per category from the list it was given, and opens the video list for a row
     * when it is tapped.
     */
    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategortListHolder> {
        private Context con;
        private int res;
        private ArrayList name;
        private String[] titles;
        Intent intent;

        public CategoryListAdapter(Context con, int res, ArrayList name, String[] titles) {
            this.con = con;
            this.res = res;
            this.name = name;
            this.titles = titles;

        }

        @Override
        public CategortListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
            View view = LayoutInflater.from(con).inflate(res, parent, false);
            return new CategortListHolder(con, view, titles);
        }

        @Override
        public void onBindViewHolder(@NonNull CategortListHolder holder, int position1) {
            // The position is copied into a final local so the click listener can capture it; it
            // is the position at the time of binding.
            final int position = position1;
            holder.settitleData((TestimonilasCategory) name.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(con, TestimonialCategoryList1.class);
                    // TestimonialCategoryList1 reads this value back with getStringExtra("sno")
                    // and sends it as its category parameter.
                    intent.putExtra("sno", ((TestimonilasCategory) name.get(position)).getsno());
                    con.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return name.size();
        }

        /**
         * Each holder looks up its labels once by resource name; for example, with three titles it
         * finds lbl1 to lbl3, makes them visible and shows the titles as default text.
         */
        public class CategortListHolder extends RecyclerView.ViewHolder {
            private Context con;
            private TextView[] lbl;
            private String[] titles;
            CardView card;

            public CategortListHolder(Context con, View _view, String[] titles) {

                super(_view);
                this.con = con;
                lbl = new TextView[titles.length];
                this.titles = titles;
                for (int i = 0; i < titles.length; i++) {
                    // The view id is resolved from its name at run time; for example, i = 0 looks
                    // up lbl1.
                    int id = this.con.getResources().getIdentifier("lbl" + (i + 1), "id", this.con.getPackageName());
                    this.lbl[i] = (TextView) _view.findViewById(id);
                    this.lbl[i].setVisibility(View.VISIBLE);
                    this.lbl[i].setText(titles[i]);
                }



            }
            public void settitleData(TestimonilasCategory  fd) {
            // Only the first label is replaced by the category name; the other labels keep the
            // title text set in the constructor.
            lbl[0].setText(fd.getname());
            }



            /**
             * Puts every label back to its matching entry in titles.
             */
            public void setHeaders() {
                for (int i = 0; i < titles.length; i++) {
                    this.lbl[i].setText(this.titles[i]);
                }
            }

        }
    }
}
