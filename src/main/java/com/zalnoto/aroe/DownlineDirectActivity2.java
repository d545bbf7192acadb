/*
 * Shows a paged, date-filtered downline report whose kind is picked by the int extra TYPE, from 0
 * to 3. onCreate maps TYPE to a header array and a request path. onClick checks both dates before
 * getData posts reg's member id, the page and the range, naming the dates datefrom/dateto for
 * types 0 and 1 and fromdate/todate for the rest. WResponse then branches on TYPE, not on the
 * reply tag, and decodes the Data array into DownlineAllData for type 1 or DownlineData otherwise
 * for a DownlineAdapter. The menu's Previous and Next items step pageIndex and repeat the request.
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

import com.adapter.DownlineAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.DownlineAllData;
import com.model.DownlineData;
import com.util.Util;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownlineDirectActivity2 extends AppActivityClass implements AdapterView.OnItemSelectedListener {
    /**
     * Column titles chosen in onCreate from TYPE; types 2 and 3 share header_Team, and any other
     * TYPE leaves this null.
     */
    private String[] headers;
    private RecyclerView recycle;
    private RelativeLayout layoutfilter;
    private Button btnSubmit, btnFromDate, btnToDate;
    /**
     * Report kind from the TYPE extra, or -1 if absent; it picks the headers, url_part, the
     * parameter names and the response model, so all four switch chains must stay in step when a
     * kind is added.
     */
    private int type = -1;
    /**
     * 1-based page number sent as pageindex; Previous stops at 1, and a spinner selection resets
     * it to 1.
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
     * Date tags accepted by the last valid Show Data; paging and Show Level Data reuse them.
     */
    private String fromDate, toDate;
    /**
     * Request path for the chosen TYPE; it stays null when TYPE is outside 0 to 3.
     */
    String url_part;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downline_direct);
        dthis = this;
        layoutfilter = (RelativeLayout) findViewById(R.id.filter);
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        type = getIntent().getIntExtra("TYPE", type);

        // Headers and path are set in two separate chains; a TYPE outside 0 to 3 matches neither
        // chain and leaves both null.
        if (type == 0) {
            headers = getResources().getStringArray(R.array.header_downline_direct);
        } else if (type == 1) {
            headers = getResources().getStringArray(R.array.header_downline_alllist);
        } else if (type == 2) {
            headers = getResources().getStringArray(R.array.header_Team);
        } else if (type == 3) {
            headers = getResources().getStringArray(R.array.header_Team);
        }

        layoutfilter = (RelativeLayout) findViewById(R.id.filter);

        layoutfilter.setVisibility(View.VISIBLE);

        btnSubmit = (Button) findViewById(R.id.btnShowData);

        // Example: TYPE 2 selects the LeftTeam path with header_Team, and TYPE 3 selects the
        // RightTeam path with the same headers.
        if (type == 0) {
            url_part = "UserDownlineDirect";
        } else if (type == 1) {
            url_part = "UserDownlineDirectAll";
        } else if (type == 2) {
            url_part = "LeftTeam";
        } else if (type == 3) {
            url_part = "RightTeam";
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The activity itself handles these clicks through onClick; the listeners are attached
        // once the window is attached.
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
                // Any text change on the From button enables the To button.
                btnToDate.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShowData:
                // Dates are taken from the buttons' tags, and a null tag means that date was not
                // chosen; when both are missing, one dialog shows both lines.
                fromDate = (String) btnFromDate.getTag();
                toDate = (String) btnToDate.getTag();
                boolean valid = true;
                String message = null;
                if (fromDate == null) {
                    valid = false;
                    message = "Please Enter a From Date";
                }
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
                    // The From tag is parsed as dd/MM/yyyy and its milliseconds are passed as the
                    // picker's limit; a null or unparseable From tag throws, the exception is
                    // caught, and the To picker does not open.
                    long maxdate=new SimpleDateFormat("dd/MM/yyyy").parse((String) btnFromDate.getTag()).getTime();
                    Util.DatePickerDialog(dthis, v,maxdate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnShowLevelData:
                // Requests data without the date checks, reusing the stored range, which is null
                // before the first accepted search.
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
        // Previous stops at page 1, and Next moves only while End is false; both refetch with the
        // current dates, so from page 2 Next requests page 3.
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
        // The progress dialog is shown here and closed by WResponse or ErrorResponse.
        prg.show();
        HashMap<String, String> params = null;
        //Now fill in the params for requesting server
//        pageIndex parameter maintain the page number of the requested data
        if (type == 0) {
            // Types 0 and 1 name the range datefrom and dateto; the else branch covers 2, 3 and
            // any other TYPE with fromdate and todate. For TYPE 2 on page 1, the map holds
            // Memberid, pageindex "1", fromdate and todate.
            params = new HashMap<>();
            // The member id comes from reg rather than from the intent.
            params.put("Memberid", reg.getMemberId());
            params.put("pageindex", pageIndex + "");
            params.put("datefrom", fromDate);
            params.put("dateto", toDate);
        } else if (type == 1) {
            params = new HashMap<>();
            params.put("Memberid", reg.getMemberId());
            params.put("pageindex", pageIndex + "");
            params.put("datefrom", fromDate);
            params.put("dateto", toDate);
        } else if (type == 2) {
            params = new HashMap<>();
            params.put("Memberid", reg.getMemberId());
            params.put("pageindex", pageIndex + "");
            params.put("fromdate", fromDate);
            params.put("todate", toDate);
        } else {
            params = new HashMap<>();
            params.put("Memberid", reg.getMemberId());
            params.put("pageindex", pageIndex + "");
            params.put("fromdate", fromDate);
            params.put("todate", toDate);
        }
        Webrequest(url_part, params, new ServerResponse(dthis));
    }

    @Override
    public void WResponse(String response, String requestTag) {
        prg.dismiss();
        // The branch follows the field type, not requestTag, so every reply that arrives here is
        // decoded as this screen's report; a TYPE outside 0 to 3 only closes the progress dialog.
        if (type == 0) {
            try {
                JSONObject object = new JSONObject(response);
                // getString returns the JSON text of any value, so an array passes this test, and
                // only a Data value equal to "No Data", in any letter case, takes the else branch;
                // a missing Data key throws and is caught.
                if (!object.getString("Data").equalsIgnoreCase("No Data")) {
                    JSONArray jsonarry = object.getJSONArray("Data");
                    // The local Type hides the type field, which is why the adapter call below
                    // uses this.type.
                    Type type = new TypeToken<ArrayList<DownlineData>>() {
                    }.getType();
                    Gson gson = new Gson();
                    arrls = gson.fromJson(jsonarry.toString(), type);
                    // An empty array shows the dialog yet still sets an empty adapter, which
                    // replaces the old rows.
                    if (arrls.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }
                    // this.type is passed along with the rows, so the adapter receives the report
                    // kind.
                    DownlineAdapter adapter = new DownlineAdapter(dthis, R
                            .layout.item_downline, arrls, headers, this.type);
                    recycle.setAdapter(adapter);
                } else {
                    Util.showDialog(dthis, "No Data", "");
                    // This passes the adapter field, not a local adapter; the field is never
                    // assigned in this class, so null is set and the list is emptied.
                    recycle.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            try {
                JSONObject object = new JSONObject(response);
                if (!object.getString("Data").equalsIgnoreCase("No Data")) {
                    JSONArray jsonarry = object.getJSONArray("Data");
                    // Type 1 is the only kind decoded into DownlineAllData; types 0, 2 and 3 use
                    // DownlineData.
                    Type type = new TypeToken<ArrayList<DownlineAllData>>() {
                    }.getType();
                    Gson gson = new Gson();
                    arrls = gson.fromJson(jsonarry.toString(), type);
                    if (arrls.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }
                    DownlineAdapter adapter = new DownlineAdapter(dthis, R
                            .layout.item_downline, arrls, headers, this.type);
                    recycle.setAdapter(adapter);
                } else {
                    Util.showDialog(dthis, "No Data", "");
                    recycle.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            // Types 2 and 3 repeat the type 0 handling and differ only in the headers and path
            // chosen in onCreate.
            try {
                JSONObject object = new JSONObject(response);
                if (!object.getString("Data").equalsIgnoreCase("No Data")) {
                    JSONArray jsonarry = object.getJSONArray("Data");
                    Type type = new TypeToken<ArrayList<DownlineData>>() {
                    }.getType();
                    Gson gson = new Gson();
                    arrls = gson.fromJson(jsonarry.toString(), type);
                    if (arrls.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }
                    DownlineAdapter adapter = new DownlineAdapter(dthis, R
                            .layout.item_downline, arrls, headers, this.type);
                    recycle.setAdapter(adapter);
                } else {
                    Util.showDialog(dthis, "No Data", "");
                    recycle.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            try {
                JSONObject object = new JSONObject(response);
                if (!object.getString("Data").equalsIgnoreCase("No Data")) {
                    JSONArray jsonarry = object.getJSONArray("Data");
                    Type type = new TypeToken<ArrayList<DownlineData>>() {
                    }.getType();
                    Gson gson = new Gson();
                    arrls = gson.fromJson(jsonarry.toString(), type);
                    if (arrls.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }
                    DownlineAdapter adapter = new DownlineAdapter(dthis, R
                            .layout.item_downline, arrls, headers, this.type);
                    recycle.setAdapter(adapter);
                } else {
                    Util.showDialog(dthis, "No Data", "");
                    recycle.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        // A failure only closes the progress dialog and shows nothing.
        prg.dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A selection resets paging to page 1 without fetching.
        pageIndex = 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
