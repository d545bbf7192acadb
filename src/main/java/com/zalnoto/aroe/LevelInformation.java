/*
 * Lists rows for one of fifteen levels, one page at a time. Picking a level in the spinner, or
 * stepping pages from the options menu, sends a LevelInformation request with the member id, level
 * number and page index. WResponse parses the Data array into LeveInfoData rows and replaces the
 * RecyclerView's adapter. The selected level and the current page are kept in levelid and
 * pageIndex, which both entry points read.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.adapter.LevelAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.LeveInfoData;
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelInformation extends AppActivityClass implements AdapterView.OnItemSelectedListener {
    private RecyclerView recycle;
    private Spinner level;
    private Context context;
    private String[] headers;
    /**
     * Read from the TYPE extra in onCreate; stays -1 when the extra is absent.
     */
    private int type = -1;
    String pageindex = "1";
    /**
     * 1-based page number sent as pageindex; the previous action never takes it below 1.
     */
    int pageIndex = 1;
    private boolean End = false;
    private ArrayList arrls;

    /**
     * Spinner positions 0 to 14 map to level numbers 1 to 15 in onItemSelected.
     */
    String[] level_info = {"Level 1", "Level 2", "Level 3", "Level 4",
            "Level 5", "Level 6", "Level 7", "Level 8", "Level 9", "Level 10",
            "Level 11", "Level 12", "Level 13", "Level 14", "Level 15"};

    int levelid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_information);
        level = (Spinner) findViewById(R.id.level);

        context = this;
        // The listener is set before the adapter. Spinner reports its initial selection after
        // layout, so Level 1, page 1 is requested without any user action.
        level.setOnItemSelectedListener(this);

        recycle = (RecyclerView) findViewById(R.id.recycle);
        headers = getResources().getStringArray(R.array.header_level_info1);
        type = getIntent().getIntExtra("TYPE", type);

        ArrayAdapter adp = new ArrayAdapter(this, android.R.layout.simple_spinner_item, level_info);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level.setAdapter(adp);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        super.onOptionsItemSelected(item);
        // Previous stops at page 1. Next keeps counting while End is false, and each step reloads
        // the current level.
        if (item.getItemId() == R.id.action_prev) {
            if (pageIndex > 1) {
                pageIndex--;
                getData();
            }

        } else if (item.getItemId() == R.id.action_next) {
            if (!(End)) {
                pageIndex++;
                getData();
            }
        }

        return true;
    }

    /**
     * Sends the same parameters as onItemSelected, so a page step keeps the selected level.
     */
    private void getData() {
        prg.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passwd", getString(R.string.passwd));
        params.put("Memberid", reg.getMemberId());
        params.put("levelno", String.valueOf(levelid));
        params.put("pageindex", String.valueOf(pageIndex));
        Webrequest("LevelInformation", params, new ServerResponse(dthis));
    }


    @Override
    public void WResponse(String response, String tag) {
        prg.dismiss();
        if (tag.equals("LevelInformation")) {
            try {
                JSONObject jobj = new JSONObject(response);
                JSONArray levelArray = jobj.getJSONArray("Data");
                // TypeToken keeps the generic element type, so Gson builds LeveInfoData objects
                // instead of maps.
                Type listType = new TypeToken<ArrayList<LeveInfoData>>() {
                }.getType();
                arrls = new Gson().fromJson(levelArray.toString(), listType);
                // An empty page still replaces the adapter, so the previous rows disappear behind
                // the No Data dialog.
                if (arrls.size() < 1) {
                    Util.showDialog(dthis, "No Data", "");
                }

                LevelAdapter adp = new LevelAdapter(dthis, R.layout.item_level, arrls, headers);

                recycle.setAdapter(adp);
            } catch (Exception e) {
                e.printStackTrace();

            }
            prg.dismiss();
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String requestid) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: choosing Level 4 gives position 3 and levelid 4. pageIndex is not reset, so
        // switching level while on page 3 requests page 3 of the new level.
        levelid = (level.getSelectedItemPosition()) + 1;
        prg.show();


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passwd", getString(R.string.passwd));
        params.put("Memberid", reg.getMemberId());
        params.put("levelno", String.valueOf(levelid));
        params.put("pageindex", String.valueOf(pageIndex));
        Webrequest("LevelInformation", params, new ServerResponse(dthis));

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {

    }
}
