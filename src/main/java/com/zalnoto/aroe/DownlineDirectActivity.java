/*
 * Shows a member's downline or team report for a date range, in pages. The "TYPE" intent extra
 * picks the header labels and the request parameter names: 0 and 1 send datefrom/dateto, while any
 * other value sends fromdate/todate. The date buttons and Show button validate the range and call
 * getData, and the menu's previous and next items change pageIndex and fetch again. WResponse
 * parses the Data array for each of the four reply tags into DownlineData or DownlineAllData rows,
 * and installs a new DownlineAdapter on the RecyclerView.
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
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownlineDirectActivity extends AppActivityClass implements AdapterView.OnItemSelectedListener {
	private RecyclerView recycle;
	private DownlineAdapter adapter;
	private Button btnFromDate, btnToDate, btnSubmit;
	private RelativeLayout layoutfilter;
	private Spinner spn_statementType;
	private String fromDate, toDate;
	/**
	 * Stays -1 when the intent has no "TYPE" extra. headers then stays null, and getData uses the
	 * fromdate/todate names.
	 */
	private int type = -1;
	/**
	 * The page number sent as pageindex. The previous item only lowers it while it is above 1, and
	 * onItemSelected resets it to 1.
	 */
	private int pageIndex =1;
	private ArrayList arrls;
	/**
	 * While true, the next menu item neither raises pageIndex nor fetches.
	 */
	private boolean End;
	private String[] headers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downline_direct);
		dthis = this;
		End =false;
		layoutfilter = (RelativeLayout) findViewById(R.id.filter);
		btnFromDate = (Button) findViewById(R.id.btnFromDate);
		btnToDate = (Button) findViewById(R.id.btnToDate);
		recycle = (RecyclerView) findViewById(R.id.recycle);
		type = getIntent().getIntExtra("TYPE", type);
		// For example, type 2 or 3 uses header_Team, and getData sends fromdate/todate for them.
		if(type==0){
			headers = getResources().getStringArray(R.array.header_downline_direct);
		}else if(type == 1){
			headers = getResources().getStringArray(R.array.header_downline_alllist);
		}else if(type==2||type==3){
			headers = getResources().getStringArray(R.array.header_Team);
		}
		layoutfilter = (RelativeLayout) findViewById(R.id.filter);
		layoutfilter.setVisibility(View.VISIBLE);
		btnSubmit = (Button) findViewById(R.id.btnShowData);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		btnFromDate.setOnClickListener(this);
		btnToDate.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnFromDate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Any change to the From button's text enables the To button, because the To
				// picker is opened with the From date.
				btnToDate.setEnabled(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFromDate:
			Util.DatePickerDialog(dthis, v);
			break;
		case R.id.btnToDate:
			// The To picker is given the From date in epoch milliseconds. Without a From tag,
			// parse throws, the exception is only printed and no picker opens.
			try{
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				Date date_fromdate = formatter.parse((String)btnFromDate.getTag());
				long milli = date_fromdate.getTime();
				Util.DatePickerDialog(dthis, v, milli);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.btnShowData:
			fromDate = (String) btnFromDate.getTag();
			toDate = (String) btnToDate.getTag();
			boolean status = true;
			String msg = null;
			// If both dates are missing, msg keeps the From message because the To check only
			// fills an empty msg.
			if (fromDate == null) {
				status = false;
				msg = "Please Enter a From Date";
			}
			if (toDate == null) {
				status = false;
				if (msg == null) {
					msg = "Please Enter a To Date";
				}
			}
			if (status) {
				getData();
			} else {
				Util.showDialog(dthis, msg, "Data Error");
			}
			break;
		// This button fetches the current page without checking the date fields.
		case R.id.btnShowLevelData:
			getData();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.report_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Always returns true after the superclass has seen the item, whether or not a page change
		// happened.
		if(item.getItemId()==R.id.action_prev){
			if(pageIndex>1){
				pageIndex--;
				getData();
			}
		}else if(item.getItemId()==R.id.action_next){
			if(!End){
				pageIndex++;
				getData();
			}
		}
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		pageIndex =1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Shows the progress dialog, which WResponse or ErrorResponse dismisses. Sends the member id,
	 * the page and the two dates under the parameter names chosen by type.
	 */
	private void getData(){
		prg.show();
		HashMap<String,String> params = new HashMap<>();
		params.put("Memberid", reg.getMemberId());
		params.put("pageindex", ""+pageIndex);
		if(type==0){
			params.put("datefrom", fromDate);
			params.put("dateto", toDate);
		}else if(type==1){
			params.put("datefrom", fromDate);
			params.put("dateto", toDate);
		}else if(type==2){
			params.put("fromdate", fromDate);
			params.put("todate", toDate);
		}else{
			params.put("fromdate", fromDate);
			params.put("todate", toDate);
		}
		// The reply reaches WResponse with a tag, and WResponse parses it according to which of
		// its four tag names matches.
		Webrequest(method, params, new ServerResponse(dthis));
	}

	@Override
	public void WResponse(String response, String tag) {
		// Dismissed before the tag check, so replies with any tag end the progress dialog.
		prg.dismiss();
		if(tag.equals("UserDownlineDirect")){
			try {
				JSONObject object = new JSONObject(response);
				// getString returns the value's text even when Data is an array, so only a literal
				// "No Data" string skips the array parse.
				if (!object.getString("Data").equalsIgnoreCase("No Data")) {
					JSONArray jsonArray = object.getJSONArray("Data");
					Gson gson = new Gson();
					// This local Type hides the int field of the same name, so the adapter below
					// is given this.type.
					Type type = new TypeToken<ArrayList<DownlineData>>() {
					}.getType();
					arrls = gson.fromJson(jsonArray.toString(), type);
					// An empty array still gets a new adapter after the dialog, which replaces the
					// previous page's rows.
					if(arrls.size()<1){
						Util.showDialog(dthis, "No Data", "");
					}
					DownlineAdapter adapter = new DownlineAdapter(dthis, R.layout.item_downline,(arrls), headers,this.type);
					recycle.setAdapter(adapter);
				} else {
					Util.showDialog(dthis, "No Data", "");
					recycle.setAdapter(adapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(tag.equals("UserDownlineDirectAll")){
			try {
				JSONObject object = new JSONObject(response);
				if (!object.getString("Data").equalsIgnoreCase("No Data")) {
					JSONArray jsonArray = object.getJSONArray("Data");
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<DownlineAllData>>() {
					}.getType();
					arrls = gson.fromJson(jsonArray.toString(), type);
					if(arrls.size()<1){
						Util.showDialog(dthis, "No Data", "");
					}
					DownlineAdapter adapter = new DownlineAdapter(dthis, R.layout.item_downline,(arrls), headers,this.type);
					recycle.setAdapter(adapter);
				} else {
					Util.showDialog(dthis, "No Data", "");
					recycle.setAdapter(adapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(tag.equals("LeftTeam")){
			try {
				JSONObject object = new JSONObject(response);
				if (!object.getString("Data").equalsIgnoreCase("No Data")) {
					JSONArray jsonArray = object.getJSONArray("Data");
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<DownlineData>>() {
					}.getType();
					arrls = gson.fromJson(jsonArray.toString(), type);
					if(arrls.size()<1){
						Util.showDialog(dthis, "No Data", "");
					}
					DownlineAdapter adapter = new DownlineAdapter(dthis, R.layout.item_downline,(arrls), headers,this.type);
					recycle.setAdapter(adapter);
				} else {
					Util.showDialog(dthis, "No Data", "");
					recycle.setAdapter(adapter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(tag.equals("RightTeam")){
			try {
				JSONObject object = new JSONObject(response);
				if (!object.getString("Data").equalsIgnoreCase("No Data")) {
					JSONArray jsonArray = object.getJSONArray("Data");
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<DownlineData>>() {
					}.getType();
					arrls = gson.fromJson(jsonArray.toString(), type);
					if(arrls.size()<1){
						Util.showDialog(dthis, "No Data", "");
					}
					DownlineAdapter adapter = new DownlineAdapter(dthis, R.layout.item_downline,(arrls), headers,this.type);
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
		// Only dismisses the progress dialog and shows no message.
		prg.dismiss();
	}
}
