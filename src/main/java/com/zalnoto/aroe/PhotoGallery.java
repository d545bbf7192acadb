/*
 * Shows an album's images in a one-column RecyclerView. onCreate sets up the list, shows the
 * progress dialog prg and sends a "Photogallery" request carrying the password resource and the
 * album id from the "sno" extra. WResponse then turns each entry of the "Data" array into a
 * GalleryModel and attaches a ProductsAdapter over that list. The adapter loads every image with
 * Glide. Both the success path and the error path dismiss prg.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.model.GalleryModel;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the images of the album given as "sno" as a single-column grid, filled from the
 * "Photogallery" response.
 */
public class PhotoGallery extends AppActivityClass {

    /**
     * Appended to on each successful response and handed to the adapter by reference, so the
     * adapter's count follows this list.
     */
    List<GalleryModel> productList;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        productList = new ArrayList<>();
        recyclerView = findViewById(R.id.imagelist);
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // getExtras returns null when the intent has no extras, so callers must supply "sno" for
        // the request below to be built.
        Bundle bund = getIntent().getExtras();

        prg.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passwd", getString(R.string.passwd));
        params.put("albumid", bund.getString("sno"));
        Webrequest("Photogallery", params, new ServerResponse(dthis));

    }

    @Override
    public void WResponse(String response, String tag) {
        switch (tag){
            case "Photogallery":

                // Any parse failure, such as a missing "Data" array or an entry without
                // "imagename", falls to the catch, which shows a "No Data" dialog.
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray data = json.getJSONArray("Data");
                    for (int is = 0; is < data.length(); is++) {
                        JSONObject object = data.getJSONObject(is);
                        productList.add(new GalleryModel(object.getString("imagename")));

                    }
                    // A fresh adapter is attached per response, wrapping the same shared list.
                    ProductsAdapter adapter = new ProductsAdapter(this, productList);
                    recyclerView.setAdapter(adapter);
                    prg.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showDialog(dthis, "No Data", "");
                    prg.dismiss();
                }
                break;
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        // Only hides the progress dialog; no message is shown and the list stays empty.
        prg.dismiss();
    }
    @Override
    public void onClick(View v) {

    }


    public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ProductViewHolder> {

        private Context mCtx;
        private List<GalleryModel> productList;

        public ProductsAdapter(Context mCtx, List<GalleryModel> productList) {
            this.mCtx = mCtx;
            this.productList = productList;
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mCtx);
            View view = inflater.inflate(R.layout.photo_gallery_row, null);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ProductViewHolder holder, final int position) {
            GalleryModel galleryModel = productList.get(position);
            // The address is the URL resource joined directly to the image name with no separator
            // added, so a base "h/img/" and name "a.jpg" give "h/img/a.jpg".
            Glide.with(PhotoGallery.this.dthis).load(getString(R.string.URL) + galleryModel.getimagename()).into(holder.imageView);

        }

        @Override
        public int getItemCount() {
            // Reads the shared list's current size on each call.
            return productList.size();
        }

        class ProductViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public ProductViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.image);
            }
        }
    }

}
