/*
 * Shows a member's payout records in one of two modes chosen by the accounttype extra. In
 * "myAccount" mode it requests PayoutType to fill the pay-type spinner. Each pay-type selection
 * requests ClosingList to fill the closing spinner, and the submit button sends ShowPayout with
 * the chosen pay type, closing, status and member id. In the other mode it shows from/to date
 * buttons and requests PaidNeft one page at a time, with the menu's previous and next items moving
 * pageIndex. Replies come back to WResponse, where each case matches a name passed to Webrequest,
 * and both listing endpoints fill the same RecyclerView through MyAccountAdapter.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.adapter.DownlineAdapter;
import com.adapter.MyAccountAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.MyAccountData;
import com.util.Util;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAccountActivity extends AppActivityClass {
    private RecyclerView recycle;
    private RelativeLayout layoutfilter;
    /**
     * pageIndex is 1-based and is sent as the pageindex parameter of PaidNeft.
     */
    private int type = -1, pageIndex = 1;
    private DownlineAdapter adapter;
    private ArrayList arrls;
    private String[] headers;
    private boolean End=false;
    private Context context;
    private Spinner spnPayType,spnStatus,spnClosing;
    private Button btnFromDate,btnToDate,btnShowData,btnSubmit;
    private String accountType,selectedPayType,closingNo,isPaid;
    /**
     * arrPayType and arrPayTypeValue are index-aligned, as are arrClosingNo and arrClosingDate.
     * The spinners show the first list of each pair, and a spinner position reads its matching
     * entry from the second.
     */
    ArrayList<String> arrPayType,arrPayTypeValue,arrClosingNo,arrClosingDate;
    /**
     * Set from the pay-type spinner position in getData and handed to MyAccountAdapter when the
     * payout list arrives.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        Bundle b=getIntent().getExtras();
        // The caller must supply the accounttype extra, because onAttachedToWindow and both menu
        // methods call equals on it.
        accountType=b.getString("accounttype");
        context=this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // "myAccount" selects payout mode; any other value selects the paged date-range mode.
        if (accountType.equals("myAccount")) {
            RelativeLayout dateFilter = findViewById(R.id.dateFilter);
            dateFilter.setVisibility(View.GONE);
            spnClosing=findViewById(R.id.spnClosing);
            spnPayType=findViewById(R.id.spnPayType);
            spnStatus=findViewById(R.id.spnStatus);
            // In this mode the button with the btnSubmit id is stored in btnShowData, so onClick
            // routes its taps to getData rather than getNeftPaid.
            btnShowData=findViewById(R.id.btnSubmit);

            // Built from the same string array that getData indexes, so the selected position maps
            // straight back to the status text that is sent.
            spnStatus.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, getResources().
                    getStringArray(R.array.my_accountstatus)));

            spnPayType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    prg.show();
                    // Uses the position to read the code value from arrPayTypeValue, not the shown
                    // name. That list was filled by the PayoutType reply in the same order as the
                    // spinner entries.
                    String type=arrPayTypeValue.get(position);
                    HashMap<String,String> hashMap=new HashMap<>();
                    hashMap.put("passwd",getString(R.string.passwd));
                    hashMap.put("paytype",type);
                    ServerResponse serverResponse=new ServerResponse(dthis);
                    // The reply rebuilds the closing spinner, so the closings offered always
                    // belong to the latest pay type chosen.
                    Webrequest("ClosingList",hashMap,serverResponse);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Starts the request chain for this mode: PayoutType fills the pay-type spinner, and
            // selecting a pay type then loads its closings.
            prg.show();
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("passwd",getString(R.string.passwd));
            ServerResponse serverResponse=new ServerResponse(dthis);
            Webrequest("PayoutType",hashMap,serverResponse);

        } else {
            layoutfilter = findViewById(R.id.filter);
            layoutfilter.setVisibility(View.GONE);
            btnFromDate = findViewById(R.id.btnFromDate);
            btnToDate = findViewById(R.id.btnToDate);
            btnShowData = findViewById(R.id.btnShowData);
            btnFromDate.setOnClickListener(this);
            btnToDate.setOnClickListener(this);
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
        }
        // Both modes share the list view and the show button's click handling.
        recycle=findViewById(R.id.recycle);
        btnShowData.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_detail, menu);
        // Returning false keeps the menu from being shown, so prev/next paging exists only in the
        // date-range mode.
        return !accountType.equals("myAccount");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_prev) {
            // Keeps pageIndex at 1 or above; going forward is allowed only while End is false.
            if(pageIndex>1) {
                pageIndex= pageIndex- 1;
                getNeftPaid();
            }
        }
        else if (item.getItemId() == R.id.action_next) {
            if(End==false) {
                pageIndex= pageIndex + 1;
                getNeftPaid();
            }
        }
        return !accountType.equals("myAccount");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFromDate:
                Util.DatePickerDialog(context, v);
                break;
            case R.id.btnShowData:
                // A new search starts at its first page.
                pageIndex = 1;
                getNeftPaid();
                break;
            case R.id.btnSubmit:
                getData();
                break;
            case R.id.btnToDate:
                try {
                    // btnFromDate's tag holds the picked date as dd/MM/yyyy text. With no from
                    // date the tag is null, parse throws, and the to-date picker is not opened.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String d1 = (String) btnFromDate.getTag();
                    Date date = simpleDateFormat.parse(d1);
                    long getfrmtime=date.getTime();
                    // the "to" date cannot be earlier than the chosen "from" date
                    Util.DatePickerDialog(dthis, v, getfrmtime);
                } catch (Exception e) {
                }
                break;
        }
    }

    private void getNeftPaid() {
        prg.show();
        HashMap<String,String> prepareMap = new HashMap<>();
        // Sends the buttons' displayed text, not their tags, along with the member id and the
        // current page.
        prepareMap.put("todate",btnToDate.getText().toString());
        prepareMap.put("fromdate",""+btnFromDate.getText().toString());
        prepareMap.put("Memberid",""+reg.getMemberId());
        prepareMap.put("pageindex",""+pageIndex);

        ServerResponse serverResponse = new ServerResponse(dthis);
        Webrequest("PaidNeft",prepareMap,serverResponse);
    }

    private void getData() {
        // Nothing to send until the pay type and closing lists have arrived.
        if (arrClosingNo == null) {
            Util.showDialog(dthis, "Something went wrong! Please try again later.", "");
            return;
        }
        prg.show();
        // payType is kept in a field because the reply handler passes it to MyAccountAdapter.
        payType=spnPayType.getSelectedItemPosition();
        selectedPayType=arrPayTypeValue.get(payType);
        // Position 0 of the closing spinner is the "All" entry added in ClosingList. For example,
        // with two closings the spinner shows All, date1, date2, and position 2 sends the second
        // ClosingSno.
        closingNo=arrClosingNo.get(spnClosing.getSelectedItemPosition());
        // The status label itself, read from the resource array, is sent as PaidUnpaidAll.
        isPaid = getResources().getStringArray(R.array.my_accountstatus)[spnStatus.getSelectedItemPosition()];
        prg.show();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("passwd",getString(R.string.passwd));
        hashMap.put("PayType",selectedPayType);
        hashMap.put("closingNo",""+closingNo);
        hashMap.put("memberid",reg.getMemberId());
        hashMap.put("PaidUnpaidAll",isPaid);
        ServerResponse serverResponse=new ServerResponse(dthis);
        Webrequest("ShowPayout",hashMap,serverResponse);
    }

    @Override
    public void WResponse(String response,String url_part) {
        // Hides the progress dialog before parsing, so it also closes when parsing fails.
        prg.cancel();
        switch (url_part){
            case "PayoutType":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("Data");
                    arrPayType=new ArrayList<>();
                    arrPayTypeValue=new ArrayList<>();
                    // Builds the two lists in step, giving each display name its PayType code at
                    // the same index.
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject object=jsonArray.getJSONObject(i);
                        arrPayType.add(object.getString("PaymentName"));
                        arrPayTypeValue.add(object.getString("PayType"));
                    }
                    // Replacing the adapter fills the spinner with the new names.
                    spnPayType.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, arrPayType));
                } catch(Exception e){
                    e.fillInStackTrace();
                }
                break;
            case "PaidNeft":
            case "ShowPayout":
                try {
                    headers = getResources().getStringArray(R.array.payment_details);
                    JSONObject jsonObject = new JSONObject(response);

                    // The server sends Data either as the text "No Data" or as an array. getString
                    // returns an array's JSON text, which never equals "No Data", so arrays take
                    // this branch.
                    if (!jsonObject.getString("Data").equalsIgnoreCase("No Data")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        Type listType = new TypeToken<ArrayList<MyAccountData>>() {
                        }.getType();
                        arrls = new Gson().fromJson(jsonArray.toString(), listType);
                        // An empty array still reaches the adapter below, so the dialog appears
                        // over an empty list.
                        if (arrls.size() < 1) {
                            Util.showDialog(dthis, "No Data", "");
                        }
                        // This local adapter hides the adapter field, which is never assigned in
                        // this class.
                        MyAccountAdapter adapter = new MyAccountAdapter(dthis, R.layout.item_myaccount, arrls, headers,payType);
                        recycle.setAdapter(adapter);
                    }
                    else {
                        Util.showDialog(context, "No Data", "");
                        // The adapter field is null here, so the previous rows are removed from
                        // the list.
                        recycle.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "ClosingList":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("Data").equalsIgnoreCase("No Data")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("Data");
                        arrClosingNo=new ArrayList<>();
                        arrClosingDate =new ArrayList<>();
                        // "All" is put first in both lists so spinner positions stay aligned with
                        // closing numbers, as getData expects.
                        arrClosingNo.add("All");
                        arrClosingDate.add("All");
                        for(int i=0;i<jsonArray.length();i++) {
                            JSONObject object=jsonArray.getJSONObject(i);
                            arrClosingNo.add(object.getString("ClosingSno"));
                            arrClosingDate.add(object.getString("Paydate"));
                        }
                        spnClosing.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, arrClosingDate));

                    }

                    else {
                        // With no closings for the pay type, the spinner still offers the single
                        // "All" choice, so getData always has an entry to read.
                        arrClosingNo=new ArrayList<>();
                        arrClosingDate =new ArrayList<>();
                        arrClosingNo.add("All");
                        arrClosingDate.add("All");
                        spnClosing.setAdapter(new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, arrClosingDate));
                    }
                } catch(Exception e){
                    e.fillInStackTrace();
                }
                break;
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        // Only the progress dialog is closed on a network error; no message is shown.
        prg.cancel();
    }
}
