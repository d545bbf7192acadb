/*
 * Shows a member's orders between two chosen dates in a list. The "type" extra picks the mode: 0
 * requests "OrderList" with the pending-list headers, and 1 requests "SalesList" with the
 * order-list headers plus a sale type. Dates are read back from the tags of the two date buttons,
 * and the to-date picker is bounded by the from date. The show button validates both dates before
 * getData sends the request. The reply's Data array is parsed into PendingListData rows and shown
 * through an OrderListAdapter built with the same type.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.adapter.DownlineAdapter;
import com.adapter.OrderListAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.PendingListData;
import com.util.Util;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingOrderListActivity extends AppActivityClass {

 private    RecyclerView recycle;
    private String[] headers;
    private boolean End = false;
     private String fromDate, toDate, url_part;
    private DownlineAdapter adapter;
    private ArrayList arrls;
    private RelativeLayout layoutfilter;
    /**
     * Set from the "type" extra. Values other than 0 and 1 leave url_part and headers null, and
     * getData then sends nothing.
     */
    private int type = -1;

    Spinner spn_saleType;

    private Button btnFromDate, btnToDate, btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        dthis = this;
        // Intent.getExtras() returns null when the intent carries no extras, so this screen must
        // be started with the type extra.
        type = getIntent().getExtras().getInt("type");
        layoutfilter = (RelativeLayout) findViewById(R.id.filter);
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        btnSubmit = (Button) findViewById(R.id.btnShowData);
        spn_saleType = (Spinner) findViewById(R.id.spn_saleType);
        recycle = (RecyclerView) findViewById(R.id.recycle);

        if(type == 0){
            url_part = "OrderList";
            setTitle("Pending Purchase List");
            headers = getResources().getStringArray(R.array.header_order_pending_list);
            // The sale-type spinner is hidden in both modes, yet type 1 still sends its selected
            // position.
            spn_saleType.setVisibility(View.GONE);
        }
        else if(type == 1) {
            url_part = "SalesList";
            setTitle("Purchase List");
            headers = getResources().getStringArray(R.array.header_order_list);
            spn_saleType.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // The to-date button is enabled once the from-date button's text changes.
        btnFromDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnToDate.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnFromDate:
                Util.DatePickerDialog(dthis, view);
                break;
            case R.id.btnToDate:
                try{
                    // The "to" date cannot be earlier than the chosen "from" date
                    long minDate = (new SimpleDateFormat("dd/MM/yyyy")).parse((String) btnFromDate.getTag()).getTime();
                    Util.DatePickerDialog(dthis, view, minDate);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case R.id.btnShowData:
                fromDate = (String) btnFromDate.getTag();
                toDate = (String) btnToDate.getTag();
                boolean isvalid = true;
                String error = null;
            // When both dates are missing, only the from-date message is shown, because the
            // to-date message is set only if no error exists yet.
            if(fromDate == null){
                isvalid = false;
                error = "Please Enter a From Date";
            }
            if(toDate == null){
                isvalid = false;
                if(error == null){
                    error = "Please Enter a To Date";
                }
            }
            if(isvalid) {
                getData();
            }
            else {
                    Util.showDialog(dthis, error, "Data Error");
                }
        }
    }

    private  void getData(){
        if(type == 0){
            prg.show();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Memberid", reg.getMemberId());
            map.put("fromdate", fromDate);
            map.put("todate", toDate);
            ServerResponse response = new ServerResponse(dthis);
            Webrequest(url_part, map, response);
        }
        else if(type == 1) {
            prg.show();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Memberid", reg.getMemberId());
            map.put("fromdate", fromDate);
            map.put("todate", toDate);
            // Sent as the zero-based spinner position in text, for example "0" for the first
            // entry.
            map.put("saletype", String.valueOf(spn_saleType.getSelectedItemPosition()));
            ServerResponse response = new ServerResponse(dthis);
            Webrequest(url_part, map, response);
        }
    }

    @Override
    public void WResponse(String response, String requestName) {
            // Dismissed before parsing, so the dialog closes even when the reply cannot be parsed.
            prg.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A Data value of "No Data", in any case, shows a dialog and sets the adapter
                // field. Otherwise Data must be a JSON array, and any parse failure is only
                // logged.
                if(jsonObject.getString("Data").equalsIgnoreCase("No Data")) {
                    Util.showDialog(dthis, "No Data", "");
                    recycle.setAdapter(adapter);
                } else {
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    Type listType = new TypeToken<ArrayList<PendingListData>>() {}.getType();
                    arrls = new Gson().fromJson(jsonArray.toString(), listType);
                    // An empty array also shows "No Data" but still installs an adapter over the
                    // empty list, replacing the earlier rows.
                    if(arrls.size() < 1){
                        Util.showDialog(dthis, "No Data", "");
                    }

                    OrderListAdapter salesAdapter = new OrderListAdapter(dthis, R.layout.item_downline, arrls, headers, type);
                    recycle.setAdapter(salesAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String requestName) {
        prg.dismiss();
    }
}
