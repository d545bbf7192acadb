/*
 * Shows the lines of one sale. onCreate reads the orderId extra, shows the progress dialog and
 * posts the id in a "salesdetail" request. WResponse dismisses the dialog, parses the reply's Data
 * array into PendingListData items, and binds them to an OrderListAdapter on the RecyclerView,
 * together with header labels from a string array. ErrorResponse only dismisses the dialog.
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

public class SaleDetailActivity extends AppActivityClass {
    private VoucherAdapter adapter;
    private RecyclerView recycle;
    Context dthis;
    private ArrayList arrls;
    private int type;
    private String[] headers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        dthis = this;
        prg.show();
        recycle = findViewById(R.id.recycle);

        // The launching intent must carry extras with an orderId; if the intent has no extras at
        // all, this line throws before any request is sent.
        String id = getIntent().getExtras().getString("orderId");


        HashMap<String, String> map = new HashMap();
        map.put("id", id);
        Webrequest("salesdetail", map, new ServerResponse(dthis));
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void WResponse(String response, String requestName) {
        prg.dismiss();
        // Every exception in this block is swallowed silently, so a bad reply leaves the list with
        // no adapter and shows no message.
        try {
            headers = getResources().getStringArray(R.array.header_pending_order_details);
            JSONObject jo = new JSONObject(response);
            JSONArray jArr = jo.getJSONArray("Data");

            Type listType = new TypeToken<ArrayList<PendingListData>>() {}.getType();
            arrls = new Gson().fromJson(jArr.toString(), listType);
            // The adapter receives the parsed rows and the header array, and item_downline is its
            // row layout.
            OrderListAdapter adapter = new OrderListAdapter(dthis, R.layout.item_downline, arrls, headers,5);
            recycle.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String request) {
        // On a network error the screen stays empty and no message is shown.
        prg.dismiss();
    }
}
