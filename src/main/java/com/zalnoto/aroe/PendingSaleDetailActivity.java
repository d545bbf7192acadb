/*
 * Shows the line items of one order. onCreate opens the progress dialog and requests "Orderdetail"
 * with the "orderId" extra as id. The reply's Data array is parsed into PendingListData rows and
 * shown through an OrderListAdapter with the order-detail headers.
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
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingSaleDetailActivity extends AppActivityClass {

    private RecyclerView recycle;
    private String[] headers;
    private ArrayList arrls;

    private VoucherAdapter adapter;
    private int type;
    Context dthis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        dthis = this;

        prg.show();
        recycle = (RecyclerView) findViewById(R.id.recycle);

        // getExtras() returns null without extras, so this screen needs the orderId extra. The id
        // is put into the map unchecked, even if it is null.
        String orderID = getIntent().getExtras().getString("orderId");

        HashMap<String, String> map= new HashMap<>();
        map.put("id", orderID);
        ServerResponse response = new ServerResponse(dthis);
        Webrequest("Orderdetail", map, response);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void WResponse(String response, String requestName) {
        // The dialog closes before parsing, and ErrorResponse closes it too, so neither a bad
        // reply nor a request failure leaves it open.
        prg.dismiss();

        try {
            headers = getResources().getStringArray(R.array.header_pending_order_details);
            // "Data" must be an array. A parse failure leaves the list empty and says so.
            JSONArray jsonArray = (new JSONObject(response)).getJSONArray("Data");
            Type listType = new TypeToken<ArrayList<PendingListData>>() {
            }.getType();
            arrls = new Gson().fromJson(jsonArray.toString(), listType);
            // 6 is passed as the adapter's type argument, where the order list passes its own 0 or
            // 1.
            OrderListAdapter salesAdapter = new OrderListAdapter(dthis, R.layout.item_downline, arrls, headers, 6);
            recycle.setAdapter(salesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            Util.showDialog(dthis, "Something went wrong! Please try again later.", "Error");
        }


    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String requestName) {
        prg.dismiss();

    }
}
