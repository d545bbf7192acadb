/*
 * Shows one of four income reports in a RecyclerView, choosing column headers from the integer
 * TYPE extra. A caller may pass the rows directly as the Ary extra. Otherwise the screen requests
 * them with the tag "roundprofitdetail" through the inherited Webrequest, and WResponse turns the
 * reply into Round_Detail rows. Only type 3 shows previous and next menu actions, which change
 * pageIndex and fetch again.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.adapter.ReportAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.Round_Detail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportsActivity extends AppActivityClass {
    private RecyclerView recycle;
    /**
     * -1 when the TYPE extra is missing. A value outside 0 to 3 leaves headers null and shows no
     * menu.
     */
    private int type = -1;
    private String[] headers;
    private ArrayList arrls;
    private ReportAdapter adapter;
    /**
     * Page number sent as pageindex, starting at 1; the previous action never takes it below 1.
     */
    private int pageIndex = 1;
    /**
     * The next action moves forward and fetches only while this is false.
     */
    private boolean End = false;
    /**
     * Read only for type 3, from the ROUND extra.
     */
    private String roundNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports);
        recycle = (RecyclerView) findViewById(R.id.recycle);
        type = getIntent().getIntExtra("TYPE", type);
        arrls = (ArrayList) getIntent().getSerializableExtra("Ary");
        switch (type) {
            case 0:
                headers = getResources().getStringArray(R.array.header_round_income);
                break;
            case 1:
                headers = getResources().getStringArray(R.array.header_single_leg_income);
                break;
            case 2:
                headers = getResources().getStringArray(R.array.header_club_income);
                break;
            case 3:
                roundNo = getIntent().getStringExtra("ROUND");
                headers = getResources().getStringArray(R.array.header_round_income_detail);
                break;
        }
        // Rows passed in by the caller are shown as they are, and no request is made.
        if (arrls != null) {
            adapter = new ReportAdapter(dthis, R.layout.item_report, arrls, headers, type);
            recycle.setAdapter(adapter);
        } else {
            getData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false for the other types keeps the menu from being shown.
        if (type == 3) {
            getMenuInflater().inflate(R.menu.report_detail, menu);
            return true;
        }

        return false;
    }

    /**
     * Every item, including ones handled by super, is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if(item.getItemId()==R.id.action_prev){
            if(pageIndex>1) {
                pageIndex--;
                getData();
            }
        }
        else if(item.getItemId()==R.id.action_next){
            if(!End) {
                pageIndex++;
                getData();
            }
        }

        return true;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Replies with any other tag are ignored. The Data array is mapped to Round_Detail objects
     * with Gson and a new adapter replaces the old one, so each page replaces the rows shown
     * before. A missing Data array or bad JSON is only printed, and the previous rows stay.
     */
    @Override
    public void WResponse(String response, String requestTag) {
        if (requestTag.equals("roundprofitdetail")) {
            try {
                JSONObject ob = new JSONObject(response);
                JSONArray ary = ob.getJSONArray("Data");
                Gson gson = new Gson();
                Type t = new TypeToken<ArrayList<Round_Detail>>() {
                }.getType();
                arrls = gson.fromJson(ary.toString(), t);
                adapter = new ReportAdapter(dthis, R.layout.item_report, arrls, headers, type);
                recycle.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the member id, the round number and the current page as text. For example, after two
     * next actions from page 1, pageindex is sent as "3".
     */
    private void getData() {
        HashMap map = new HashMap<>();
        map.put("Memberid", reg.getMemberId());
        map.put("roundno", roundNo);
        map.put("pageindex", "" + pageIndex);

        Webrequest("roundprofitdetail", map, new ServerResponse(dthis));
    }


private class scroll extends RecyclerView.OnScrollListener{
}

    @Override
    public void ErrorResponse(VolleyError error, String requestTag) {

    }


}
