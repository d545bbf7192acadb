/*
 * Shows one offer or advertisement record, whose id comes from the click_action intent extra.
 * onCreate binds the image and three text views, then requests Getvendorofferaddvdetail. WResponse
 * shows a dialog when Data is "No Data". Otherwise it takes the first record, loads its image with
 * Glide and fills the texts with the upload date, status and type.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferAdvDetailsActivity extends AppActivityClass {
    private ImageView imageView;
    private TextView tv1,tv2,tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        imageView=findViewById(R.id.iv1);
        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);

        getData();
    }

    private void getData() {
        prg.show();
        HashMap<String,String> map= new HashMap<>();
        map.put("passwd",getString(R.string.passwd));
        // The id comes from the click_action extra.
        map.put("id",getIntent().getStringExtra("click_action"));

        ServerResponse serverResponse=new ServerResponse(dthis);
        Webrequest("Getvendorofferaddvdetail",map,serverResponse);
    }

    @Override
    public void WResponse(String response, String url_part) {
        prg.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString returns empty text when Data is missing or is an array, so only the
            // literal "No Data" reaches the dialog. A missing Data then makes getJSONArray throw
            // into the catch.
            if (jsonObject.optString("Data").equalsIgnoreCase("No Data")) {
                Util.showDialog(dthis, jsonObject.optString("Data"), "Response");
            } else {
                JSONArray array=jsonObject.getJSONArray("Data");
                // Only the first record is shown; an empty array throws here and the catch handles
                // it.
                JSONObject object=array.getJSONObject(0);

                RequestOptions requestOptions=new RequestOptions().placeholder(R.drawable.notfound);
                // imgpath and imagename are joined straight after the host with no separator
                // added, so imgpath has to supply its own path separators. The notfound drawable
                // is shown while the image loads.
                Glide.with(dthis).load("http://app-host.example/"+object.optString("imgpath")+object.optString("imagename")).apply(requestOptions).into(imageView);
                tv1.setText(object.optString("uploadedon"));
                tv2.setText(object.optString("status"));
                tv3.setText(object.optString("type"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            prg.dismiss();
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        prg.dismiss();
        // Every request failure is reported to the user as a connectivity problem.
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }

    @Override
    public void onClick(View v) {

    }
}
