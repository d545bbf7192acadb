/*
 * Shows the member's wallet balance and a paged wallet statement for a chosen date range. Once the
 * window is attached it wires the date and show buttons and requests walletbalance. The show
 * button checks that both dates are chosen, stores them, and requests page 1 of WalletStatement.
 * The menu's previous and next items then move pageIndex and repeat that request with the stored
 * dates. WResponse puts the balance into txtBalance or renders the statement through
 * WalletAdapter.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.DownlineAdapter;
import com.adapter.WalletAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.WalletData;
import com.util.Util;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWalletActivity extends AppActivityClass {
    private RecyclerView recycle;
    private RelativeLayout layoutfilter;
    private int type = -1, pageIndex = 1;
    private DownlineAdapter adapter;
    private ArrayList arrls;
    private String[] headers;
    private boolean End=false;
    private Spinner spn_statementType;
    private Button  btnFromDate,btnToDate,btnSubmit;
    TextView txtBalance;
    /**
     * Copied from the date buttons' tags only when the show button passes validation, so paging
     * always reuses the last range that passed.
     */
    String fromDate,toDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        dthis=this;
        layoutfilter=findViewById(R.id.filter);
        txtBalance=findViewById(R.id.txtBalance);
        btnFromDate=findViewById(R.id.btnFromDate);
        btnToDate=findViewById(R.id.btnToDate);
        btnSubmit=findViewById(R.id.btnShowData);
        recycle=findViewById(R.id.recycle);
        spn_statementType=findViewById(R.id.spn_statementType);

        // Column headers are loaded once here and reused for every statement page.
        headers = getResources().getStringArray(R.array.header_wallet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Editing the from-date text enables the to-date button.
        btnFromDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                btnToDate.setEnabled(true);
            }
        });
        prg.show();
        HashMap<String,String> hashMap = new HashMap<>();
        // Only the member id is needed to fetch the balance.
        hashMap.put("Memberid",reg.getMemberId());

        ServerResponse serverResponse=new ServerResponse(dthis);
        Webrequest("walletbalance",hashMap,serverResponse);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFromDate:
                Util.DatePickerDialog(dthis, v);
                break;
            case R.id.btnToDate:
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // The from date is parsed from its tag in dd/MM/yyyy form and passed as the
                    // picker's lower limit. Without a from date the tag is null, parse throws, and
                    // the picker does not open.
                    String d1 = (String) btnFromDate.getTag();
                    Date date = simpleDateFormat.parse(d1);
                    long getfrmtime=date.getTime();
                    // the "to" date cannot be earlier than the chosen "from" date
                    Util.DatePickerDialog(dthis, v, getfrmtime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnShowData:
                int a = 0;
                // A date counts as chosen only when its button's tag is non-null; the displayed
                // text is not checked.
                fromDate = (String) btnFromDate.getTag();
                String msg = null;
                toDate = (String) btnToDate.getTag();
                if (fromDate == null) {
                    msg = "Please Enter a From Date";
                    a = -1;
                }
                // msg is set only if it is still null, so with both dates missing the user sees
                // only the from-date message.
                if (toDate == null) {
                    if (msg == null)
                        msg = "Please Enter a To Date";
                    a = -1;
                }
                if (a != -1) {
                    // A new search starts at its first page.
                    pageIndex = 1;
                    getData();
                } else {
                    Util.showDialog(dthis, msg, "Data Error");
                }
                break;
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_detail, menu);
        // Always returns true, so the prev/next menu is shown before any statement has been
        // loaded.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_prev) {
            // pageIndex never goes below 1; going forward is allowed only while End is false.
            if(pageIndex>1) {
                pageIndex= pageIndex- 1;
                getData();
            }
        }
        else if (item.getItemId() == R.id.action_next) {
            if(End==false) {
                pageIndex= pageIndex + 1;
                getData();
            }
        }
        return true;
    }


    /**
     * Sends the fromDate and toDate stored on the last successful show click, so a date changed
     * since then takes effect only after show is pressed again.
     */
    private void getData() {
        prg.show();
        HashMap<String,String> prepareMap = new HashMap<>();
        prepareMap.put("Memberid",reg.getMemberId());
        prepareMap.put("pageindex",""+ pageIndex);
        prepareMap.put("dtfrom",fromDate);
        prepareMap.put("dtto",toDate);

        ServerResponse serverResponse = new ServerResponse(dthis);
        Webrequest("WalletStatement",prepareMap,serverResponse);
    }

    @Override
    public void WResponse(String response,String url_part) {
        prg.dismiss();
        switch (url_part){
            case "walletbalance":
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String balance=jsonObject.getString("BalanceAmount");
                    // The balance text is shown unchanged after the label; if parsing fails the
                    // old text stays.
                    txtBalance.setText("Current Balance:"+balance);
                } catch(Exception e){

                }
                break;

            case "WalletStatement":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the server sends Data as anything other than an array, getJSONArray
                    // throws and the catch below shows "No Data".
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<WalletData>>() {}.getType();
                    arrls = gson.fromJson(jsonArray.toString(), listType);

                    // An empty array shows the dialog and also sets an empty list below.
                    if (arrls.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }
                    WalletAdapter adapter = new WalletAdapter(dthis, R.layout.item_wallet, arrls, headers);
                    recycle.setAdapter(adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Util.showDialog(dthis, "No Data", "");
                }
                break;
        }
    }

    @Override
    public void ErrorResponse(VolleyError error,String tag) {
        prg.dismiss();
        error.printStackTrace();
    }

}
