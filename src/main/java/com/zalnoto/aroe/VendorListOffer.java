/*
 * Shows offer images for one vendor, identified by the godowncode extra that VendorListActivity
 * puts on the intent. callApi sends Getvendoroffer with that code, the passwd string resource and
 * type Offer. WResponse builds one image path per Data entry and binds the list to
 * VendorOfferAdapter, which loads each path with Glide; a "No data" reply is shown as a dialog
 * instead. The progress dialog shown in callApi is dismissed on every branch of the handled case
 * and on network errors.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorListOffer extends AppActivityClass
{
    Context dthis;

    RecyclerView recycle;
    /**
     * Image paths appended by WResponse; callApi runs once per onCreate, so the list holds one
     * vendor's offers.
     */
    ArrayList imagepath;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_offer);
        dthis=this;
        imagepath=new ArrayList();
        recycle = (RecyclerView)findViewById(R.id.recycle);
        callApi();
    }
    private void callApi() {
        prg.show();
        HashMap<String,String> params=new HashMap<>();
        params.put("passwd",getString(R.string.passwd));
        params.put("type","Offer");
        // getStringExtra returns null when the activity is started without the godowncode extra.
        params.put("godowncode",getIntent().getStringExtra("godowncode"));
        Webrequest("Getvendoroffer",params,new ServerResponse(dthis));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void WResponse(String Response, String request) {
        switch (request)
        {
            case "Getvendoroffer":
                try
                {
                    JSONObject jobj=new JSONObject(Response);
                    // Data carries either an array of offers or the string "No data"; optString
                    // lets the check run without throwing on the array form.
                    if(jobj.optString("Data").equalsIgnoreCase("No data")){
                        Util.showDialog(dthis,jobj.optString("Data"),"response");
                        prg.dismiss();

                    }else {
                        JSONArray jary = jobj.getJSONArray("Data");
                        for(int i=0;i<jary.length();i++)
                        {
                            JSONObject jobject=jary.getJSONObject(i);
                            // imgpath and imagename are joined with no separator, so any separator
                            // must already be in imgpath; for example "a/" and "b.jpg" give
                            // "a/b.jpg".
                            imagepath.add(jobject.optString("imgpath")+jobject.optString("imagename"));

                        }
                        VendorOfferAdapter offerAdapter =  new VendorOfferAdapter(VendorListOffer.this,imagepath);
                        recycle.setAdapter(offerAdapter);
                        offerAdapter.notifyDataSetChanged();
                        prg.dismiss();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    prg.dismiss();
                }
                break;
        }
    }

    @Override
    public void ErrorResponse(VolleyError ve, String request) {
        prg.dismiss();
        // All Volley errors are reported to the user as a connectivity problem.
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }

    public class VendorOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        ArrayList<String> imagepath;
        Activity activity;

        public VendorOfferAdapter(Activity activity, ArrayList imagepath) {
            this.activity = activity;
            this.imagepath = imagepath;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendor_offer_row,parent, false);
            return new VendorOfferAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i)
        {
            ViewHolder holder_Id = (ViewHolder) holder;
            // Each stored path is appended to a fixed base address. Glide ties the load to the
            // activity's lifecycle and shows notfound while the image loads.
            Glide.with(activity).load("http://vendor-images.example/"+imagepath.get(i)).apply(new RequestOptions().placeholder(R.drawable.notfound)).into(holder_Id.image);

        }
        @Override
        public int getItemCount() {
            return imagepath.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so holders are pooled per
            // position rather than shared between rows.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView image;

            public ViewHolder(View iteam)
            {
                super(iteam);

                // The vendor_offer_row layout must contain the image view for Glide to draw into.
                image =  (ImageView)iteam.findViewById(R.id.image);

            }
        }
    }
}
