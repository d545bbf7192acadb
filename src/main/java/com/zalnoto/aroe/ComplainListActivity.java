/*
 * Shows a paged list of complaints for a chosen date range. The From and To dates are read from
 * the buttons' tags in "dd/MM/yyyy" form. Show checks both dates, clears the list, the row views
 * and the page counter, then showData posts the range, member id and page to the ComplaintList
 * endpoint. Each response's Data array is parsed with Gson and appended to arrComplain, and
 * setSubView inflates only the rows not yet in linear_payment. Load More reuses the same dates
 * with the next page number, so rows build up across pages.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.adapter.ComplainAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.google.gson.Gson;
import com.model.ComplainData;
import com.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplainListActivity extends AppActivityClass{
	private Button btnFromDate, btnToDate, btnSubmit, btnLoadMore;
	private Context dthis;
	private String fromdate, todate;
	/**
	 * Counts loaded pages, starting at 1, and is sent as page. Load More raises it, a new search
	 * resets it, and setSubView uses it to work out the full-page row count.
	 */
	private int pageindex = 1 ;
	private LinearLayout linear_payment;
	private ArrayList<ComplainData> arrComplain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complain_list);
		dthis = this;
		btnFromDate = (Button) findViewById(R.id.btnFromDate);
		btnToDate = (Button) findViewById(R.id.btnToDate);
		btnSubmit = (Button) findViewById(R.id.btnShowData);
		btnLoadMore = (Button) findViewById(R.id.btnLoadMore);
		arrComplain = new ArrayList<>();
		linear_payment = (LinearLayout) findViewById(R.id.linear_payment);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		btnFromDate.setOnClickListener(this);
		btnToDate.setOnClickListener(this);
		btnLoadMore.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		// Any change to the From button's text enables the To button, because the To picker needs
		// a From date to open.
		btnFromDate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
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
			// The To picker is given the From date in epoch milliseconds. With no From tag, parse
			// throws, the exception is only printed and no picker opens.
			try{
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
				Date date_fromdate = formatter.parse((String)btnFromDate.getTag());
				long milli = date_fromdate.getTime();
				Util.DatePickerDialog(dthis, v, milli);
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		// Load More keeps the rows already shown and asks for the next page of the dates now in
		// the buttons' tags.
		case R.id.btnLoadMore:
			fromdate = (String) btnFromDate.getTag();
			todate = (String) btnToDate.getTag();
			pageindex++;
			showData(fromdate, todate);
			break;
		case R.id.btnShowData:
			fromdate = (String) btnFromDate.getTag();
			todate = (String) btnToDate.getTag();
			boolean status = true;
			String msg = null;
			// When both dates are missing, msg keeps the From message because it is set first and
			// the To check only fills an empty msg.
			if (fromdate == null) {
				status = false;
				msg = "Please Enter a From Date";
			}
			if (todate == null) {
				status = false;
				if (msg == null) {
					msg = "Please Enter a To Date";
				}
			}
			if (status) {
				// A new search starts again at page 1 with an empty list and no row views, so
				// setSubView's child-count offset begins at 0.
				arrComplain.clear();
				linear_payment.removeAllViews();
				pageindex = 1;
				showData(fromdate, todate);
			} else {
				Util.showDialog(dthis, msg, "Data Error");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * The progress dialog shown here is dismissed on every outcome: by setSubView when rows
	 * arrive, or directly on an empty page, a parse failure or a network error.
	 */
	private void showData(final String fromdate, final String todate) {
		prg.show();
		String url = getString(R.string.BASE_URL) + "ComplaintList";
		StringRequest strReq = new StringRequest(Method.POST, url, 
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// optJSONArray returns null when Data is absent or not an array. The length
					// call then throws, and the catch reports a parsing error.
					JSONArray jsonArr = json.optJSONArray("Data");
					if (jsonArr.length() > 0) {
						for (int i = 0; i < jsonArr.length(); i++) {
							JSONObject jsonobj = jsonArr.getJSONObject(i);
							ComplainData comp = new ComplainData();
							comp = new Gson().fromJson(jsonobj.toString(), ComplainData.class);
							// Sno counts from 1 within each response, so the rows of page 2 are
							// numbered 1 to 50 again.
							comp.setSno(i+1);
							arrComplain.add(comp);
						}
						setSubView(arrComplain, linear_payment);
					} else {
						// An empty page hides Load More, and pageindex keeps the value it was
						// raised to.
						Util.showDialog(dthis, "No Data Available",	"information");
						prg.dismiss();
						btnLoadMore.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					prg.dismiss();
					Util.showDialog(dthis,	"Error in Data Parsing", "Error");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				prg.dismiss();
				error.printStackTrace();
				Util.showDialog(dthis, "Check your Internet Connection",
						"Network Error");

			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("passwd", getString(R.string.passwd));
				map.put("memberid", reg.getMemberId());
				map.put("fromdate", fromdate);
				map.put("todate", todate);
				map.put("page", String.valueOf(pageindex));
				return map;
			}
		};
		AppController.getmInstance().addToRequestQueue(strReq, "TAG_showData");
	}
	/**
	 * Builds the adapter over arrComplain and uses complainList only for its size. Starting at the
	 * current child count adds only the new rows. For example, 50 views and 100 items adds items
	 * 50 to 99, and on page 2 a total of 100 views shows Load More while 87 hides it.
	 */
	private void setSubView(ArrayList<ComplainData> complainList,
			LinearLayout linear_rows) {
		ComplainAdapter adapter = new ComplainAdapter(dthis, R.layout.item_complain, arrComplain);
		int count = linear_rows.getChildCount();
	   for (int i = count; i < complainList.size(); i++) {
		   linear_rows.addView(adapter.getView(i, null, null));
	   }
	   // A full page of 50 rows per loaded page means more may be available
	   if(linear_rows.getChildCount()==(pageindex*50)){
		   btnLoadMore.setVisibility(View.VISIBLE);
	   }else{
		   btnLoadMore.setVisibility(View.GONE);
	   }
	   prg.dismiss();
	}
	@Override
	public void ErrorResponse(VolleyError error, String tag) {
		
	}
	@Override
	public void WResponse(String response, String tag) {
		
	}
}
