/*
 * Shows a paged, date-filtered list of downline members for a member and request path handed in by
 * the launching intent. onCreate reads the views and the intent extras, and onAttachedToWindow
 * wires the buttons. onClick checks that both dates are chosen before getData posts the member id,
 * page and date range. The reply comes back through WResponse, which decodes the Data array into
 * DownlineData1 rows for the RecyclerView. The Previous and Next menu items move pageIndex and
 * fetch again with the same dates.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.adapter.DownlineAdapter;
import com.adapter.DownlineAdapter1;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.DownlineData1;
import com.util.Util;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownlineDirectActivity1 extends AppActivityClass implements AdapterView.OnItemSelectedListener {
    /**
     * Column titles passed to the adapter; here they are always the header_downline_direct array,
     * whatever row type the intent carries.
     */
    private String[] headers;
    private RecyclerView recycle;
    private RelativeLayout layoutfilter;
    private Button btnSubmit, btnFromDate, btnToDate;
    private int type = -1;
    /**
     * 1-based page number sent as pageindex; Previous never takes it below 1, and a spinner
     * selection puts it back to 1.
     */
    private int pageIndex = 1;
    /**
     * False on start.
     * True if data is finished else false.
     */
    private boolean End = false;
    private DownlineAdapter adapter;
    private ArrayList arrls;
    /**
     * Copied from the From and To button tags when Show Data passes validation; getData and paging
     * reuse them, so later page requests keep the range of the last accepted search.
     */
    private String fromDate, toDate;
    private Spinner spn_statementType;
    /**
     * Both come from intent extras: url_part is the request path handed to Webrequest, and
     * memberid is the member whose downline is requested, so the caller decides which member is
     * shown.
     */
    String url_part,memberid;
    /**
     * Parsed from the string extra "type" and handed to DownlineAdapter1 with every result set.
     */
    private int rowType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_direct);
        dthis = this;
        layoutfilter = (RelativeLayout) findViewById(R.id.filter);
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        // Read from the int extra "TYPE", falling back to -1 when it is absent.
        type = getIntent().getIntExtra("TYPE", type);

        headers = getResources().getStringArray(R.array.header_downline_direct);

        layoutfilter = (RelativeLayout) findViewById(R.id.filter);

        layoutfilter.setVisibility(View.VISIBLE);

        btnSubmit = (Button) findViewById(R.id.btnShowData);

        // getExtras() must be non-null here, so the caller has to supply Memberid, url_part and
        // type as extras.
        memberid=getIntent().getExtras().getString("Memberid");

        url_part=getIntent().getExtras().getString("url_part");

        // The "type" extra must be a numeric string; a missing or non-numeric value makes parseInt
        // throw and onCreate fails.
        rowType= Integer.parseInt(getIntent().getExtras().getString("type"));

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listeners are attached once the window is attached rather than in onCreate; the
        // activity itself receives the clicks through onClick.
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnFromDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the From button's text enables the To button, so a To date can be
                // picked once a From date has been shown.
                btnToDate.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowData:
                // The chosen dates are read from the buttons' tags, not from their text; a null
                // tag means that date was never picked.
                fromDate = (String) btnFromDate.getTag();
                toDate = (String) btnToDate.getTag();
                boolean valid = true;
                String message = null;
                if (fromDate == null) {
                    valid = false;
                    message = "Please Enter a From Date";
                }
                // When both dates are missing, the two messages are joined with a newline so that
                // one dialog lists both.
                if (toDate == null) {
                    valid = false;
                    if (message == null)
                        message = "Please Enter a To Date";
                    else
                        message += "\nPlease Enter a To Date";
                }
                if (!valid) {
                    Util.showDialog(dthis, message, "Data Error");
                } else {
                    getData();
                }
                break;
            case R.id.btnFromDate:
                Util.DatePickerDialog(dthis, v);
                break;
            case R.id.btnToDate:
                try {
                    // The From tag is parsed as dd/MM/yyyy and its time in milliseconds is passed
                    // as the picker's extra limit; with no From date the tag is null, parse
                    // throws, the exception is caught and no picker opens.
                    long maxdate=new SimpleDateFormat("dd/MM/yyyy").parse((String) btnFromDate.getTag()).getTime();
                    Util.DatePickerDialog(dthis, v,maxdate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnShowLevelData:
                // Fetches without the Show Data checks, using whatever fromDate and toDate were
                // last stored, which are null before the first accepted search.
                getData();
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_detail, menu);
        return true;
    }

    /**
     * Setting Navigation of Option Menu here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Previous and Next keep the current dates and only change pageIndex before fetching; for
        // example, on page 3 Previous requests page 2, and on page 1 it does nothing.
        if (item.getItemId() == R.id.action_prev) {
            // Handling Previous Button
            //if the pageIndex is greater then 1 then decrement the pageIndex by 1 for previous page
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
                getData();
            }
        } else if (item.getItemId() == R.id.action_next) {
            // Handling Next Button
            //if not End then increment the pageIndex for next page
            if (!End) {
                pageIndex++;
                getData();
            }
        }
        return true;
    }

    /**
     * A common method to allow to get data from server.
     */
    private void getData() {
        // The progress dialog shown here is closed again by WResponse or ErrorResponse.
        prg.show();
        //Now fill in the params for requesting server
//        pageIndex parameter maintain the page number of the requested data
        HashMap<String, String> params = new HashMap<>();
        // The same tag strings that the To picker parses as dd/MM/yyyy are sent as datefrom and
        // dateto.
        params.put("Memberid", memberid);
        params.put("pageindex", pageIndex + "");
        params.put("datefrom", fromDate);
        params.put("dateto", toDate);
        Webrequest(url_part, params, new ServerResponse(dthis));
    }

    @Override
    public void WResponse(String response, String requestTag) {
        prg.dismiss();

        // Only a reply tagged UserDownlineDirect is rendered; any other tag just closes the
        // progress dialog.
        if (requestTag.equals("UserDownlineDirect")) {
            try {
                JSONObject object = new JSONObject(response);
                // getJSONArray throws when Data is missing or is not an array, for example a plain
                // message string; the catch below then leaves the current list on screen.
                JSONArray jsonarry = object.getJSONArray("Data");
                Type type = new TypeToken<ArrayList<DownlineData1>>() {}.getType();
                Gson gson = new Gson();
                arrls = gson.fromJson(jsonarry.toString(), type);
                // An empty array still reaches the adapter below, so the dialog appears and the
                // old rows are replaced by an empty list.
                if (arrls.size() < 1) {
                    Util.showDialog(dthis, "No Data", "");
                }
                // A new DownlineAdapter1 is built for each response; this local variable hides the
                // adapter field.
                DownlineAdapter1 adapter = new DownlineAdapter1(dthis, R
                        .layout.item_downline, arrls, headers,rowType);
                recycle.setAdapter(adapter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        // A network failure only closes the progress dialog; no message is shown and the current
        // list stays on screen.
        prg.dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A selection resets paging to the first page but fetches nothing; the next Show Data
        // request asks for page 1.
        pageIndex = 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
