/*
 * Lists photo albums. onCreate sets up a one-column grid, shows the progress dialog and requests
 * albumlist with the password parameter. WResponse parses the JSON array Data with Gson into
 * AlbumListModel items and warns when the list is empty, but still sets AlbumListaAdapter. It
 * closes the dialog on every outcome for that method. Each row holder finds one label for each
 * entry of the youtube string array and shows the album name in the first; tapping a row opens
 * PhotoGallery with the album id as sno.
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
import com.model.AlbumListModel;
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumList extends AppActivityClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonial_categirylist);
        // titles must be loaded before any adapter is built, because its length sets how many
        // labels each row looks up.
        this.titles = getResources().getStringArray(R.array.youtube);
        // Starts empty so albums is never null; WResponse replaces it with the parsed list.
        albums = new ArrayList();
        this.recyclerView = (RecyclerView) findViewById(R.id.rvCateList);
        this.recyclerView.setHasFixedSize(true);
        // A grid with span count 1 lays the rows out as a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        this.prg.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("passwd", getString(R.string.passwd));
        super.Webrequest("albumlist", params, new ServerResponse(this.dthis));
    }

    @Override
    public void onClick(View v) {

    }

    ArrayList albums;
    RecyclerView recyclerView;
    protected String tit;
    private String[] titles;

    protected String method;
    protected ActionBar action;

    @Override
    public void WResponse(String response, String method) {
        switch (method) {
            case "albumlist":
                try {
                    JSONObject jsonMainobj = new JSONObject(response);
                    // getJSONArray throws when Data is missing or not an array, which leads to the
                    // catch and the same No Data dialog.
                    JSONArray array = jsonMainobj.getJSONArray("Data");
                    System.out.println("titlesdata" + array);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<AlbumListModel>>() {
                    }.getType();
                    // Gson fills each AlbumListModel from the matching JSON fields, and the result
                    // replaces the raw albums list.
                    albums = gson.fromJson(array.toString(), listType);
                    // An empty list still gets an adapter below, so the screen shows no rows
                    // behind the notice.
                    if (albums.size() < 1) {
                        Util.showDialog(dthis, "No Data","");
                    }


                    AlbumListaAdapter adapter = new AlbumListaAdapter(this, R.layout.category_list_row, albums, titles);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showDialog(dthis, "No Data","");
                }
                prg.dismiss();
                break;
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    public class AlbumListaAdapter extends RecyclerView.Adapter<AlbumListaAdapter.CategortListHolder> {

        private Context con;
        private int layoutRes;
        private ArrayList albums;
        private String[] titles;
        Intent intent;

        public AlbumListaAdapter(Context con, int layoutRes, ArrayList albums, String[] titles) {
            this.con = con;
            this.layoutRes = layoutRes;
            this.albums = albums;
            this.titles = titles;
        }

        @Override
        public CategortListHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            // Inflated with attachToRoot false, so RecyclerView can add the row itself.
            View view = LayoutInflater.from(con).inflate(this.layoutRes, parent, false);
            return new CategortListHolder(con, view, titles);
        }

        @Override
        public void onBindViewHolder(@NonNull CategortListHolder holder, final int position) {
            // The cast needs each element to be an AlbumListModel, which holds for a list built by
            // the Gson call in WResponse.
            holder.settitleData((AlbumListModel) albums.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when the row was bound; the intent field is
                    // replaced on each tap.
                    intent = new Intent(con, PhotoGallery.class);

                    // The album id goes out under the key sno, the same key AlbumActivity gives
                    // PhotoGallery.
                    intent.putExtra("sno", ((AlbumListModel) albums.get(position)).getId());
                    con.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return this.albums.size();
        }

        public class CategortListHolder extends RecyclerView.ViewHolder {
            private String[] titles;
            CardView card;
            private TextView lbl[];
            private Context con;

            public CategortListHolder(Context con, View view, String[] titles) {
                super(view);
                this.con = con;
                // One label per title: the row layout must contain lbl1 up to lblN, or the lookup
                // returns null and the next line throws.
                lbl = new TextView[titles.length];
                this.titles = titles;
                for (int i = 0; i < titles.length; i++) {
                    lbl[i] = view.findViewById(con.getResources().getIdentifier("lbl" + (i + 1), "id", con.getPackageName()));
                    lbl[i].setVisibility(View.VISIBLE);
                    lbl[i].setText(titles[i]);
                }
            }

            public void settitleData(AlbumListModel album) {
                // Only the first label changes; any further labels keep the title text set in the
                // constructor.
                lbl[0].setText(album.getName());


            }

            public void setHeaders() {
                for (int i = 0; i < titles.length; i++) {
                    lbl[i].setText(titles[i]);
                }
            }
        }
    }

}
