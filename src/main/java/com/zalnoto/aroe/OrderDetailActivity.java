/*
 * Shows the lines of one order. The endpoint name, order id and a numeric type all come from
 * intent extras. onCreate sets the screen title to the endpoint name and sends the id to that
 * endpoint. Any reply is read as a Data array of PendingListData and shown through
 * OrderListAdapter.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.OrderListAdapter;
import com.adapter.VoucherAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.PendingListData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailActivity extends AppActivityClass {
    private RecyclerView recycle;
    private int type;
    private VoucherAdapter adapter;
    /**
     * Declared here, so inside this class dthis refers to this field, which onCreate sets to the
     * activity.
     */
    Context dthis;
    private ArrayList arrls;
    private String[] headers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        dthis=this;
        // Shown before the request and dismissed in either callback.
        prg.show();
        recycle=findViewById(R.id.recycle);

        String id=getIntent().getExtras().getString("orderId");
        String url_part=getIntent().getExtras().getString("url_part");
        // The type extra must hold an integer string; a missing or non-numeric value makes
        // parseInt throw and onCreate fail.
        type=Integer.parseInt(getIntent().getExtras().getString("type"));

        setTitleR(url_part);

        HashMap<String,String> map=new HashMap<>();
        map.put("id",id);

        ServerResponse serverResponse=new ServerResponse(dthis);
        // The endpoint called is whatever the url_part extra names, so one screen serves several
        // order endpoints.
        Webrequest(url_part,map,serverResponse);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void WResponse(String response, String url_part) {
        prg.dismiss();
        try {
            // Any parse failure is swallowed, leaving the list without an adapter.
            headers = getResources().getStringArray(R.array.header_order_details);
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            Type listType = new TypeToken<ArrayList<PendingListData>>() {
            }.getType();
            arrls = new Gson().fromJson(jsonArray.toString(), listType);
            OrderListAdapter adapter = new OrderListAdapter(dthis, R.layout.item_downline, arrls, headers,1);
            recycle.setAdapter(adapter);
        } catch (Exception e) {

        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        // On a network error only the progress dialog is closed, and the list stays empty.
        prg.dismiss();

    }
}
