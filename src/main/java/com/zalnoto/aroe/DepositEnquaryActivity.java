/*
 * Collects a deposit enquiry made of name, mobile number, address and a deposit product chosen
 * from a spinner. The fields are checked in order and the enquiry is sent through Webrequest under
 * the name "DepositEnquiry". WResponse then shows a success or retry dialog depending on the
 * reply's Data value. Any network error dismisses the progress dialog and shows a connection
 * message.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class DepositEnquaryActivity extends AppActivityClass implements
		AdapterView.OnItemSelectedListener {

	Button btnSubmit;
	String selectedProduct;
	Spinner spnLoanType;
	EditText etName, etMobileNo, etAddress;
	/**
	 * Index 0 is the prompt text, and onClick compares selectedProduct against it to tell that no
	 * product has been picked.
	 */
	String[] DepositProduct={"Select Deposit Product","Pension Scheme","RD","MIS","FD","DDS"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit_enquary);
		spnLoanType = (Spinner) findViewById(R.id.spnLoanType);
		etName = (EditText) findViewById(R.id.etName);
		etMobileNo = (EditText) findViewById(R.id.etMobileNo);
		etAddress = (EditText) findViewById(R.id.etAddress);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		// The Spinner reports its initial position 0, so selectedProduct holds the prompt text until the
		// user picks a product.
		spnLoanType.setOnItemSelectedListener(this);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				DepositEnquaryActivity.this, android.R.layout.simple_spinner_item,
				DepositProduct);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnLoanType.setAdapter(dataAdapter);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the first failing check reports an error and stops the submit. The mobile number
		// must be exactly 10 characters; its characters are not checked.
		if (etName.getText().toString().isEmpty()) {
			etName.setError("Enter Name");
		} else if (etMobileNo.getText().toString().isEmpty()) {
			etMobileNo.setError("Enter Mobile No.");
		} else if (etMobileNo.getText().toString().length() != 10) {
			etMobileNo.setError("Please Enter Correct Mobile No.");
		} else if (etAddress.getText().toString().isEmpty()) {
			etAddress.setError("Enter Address");
		} else if (selectedProduct.equals("Select Deposit Product")) {
			Toast.makeText(dthis, "Please Select Deposit Product",
					Toast.LENGTH_SHORT).show();
			// The spinner's selected view is cast to TextView so the error icon can appear on the
			// prompt row.
			TextView errorText = (TextView) spnLoanType.getSelectedView();
			errorText.setError("Error message");
		} else {
			prg.show();
			HashMap<String, String> params = new HashMap<>();
			params.put("Name", etName.getText().toString());
			params.put("MobileNo", etMobileNo.getText().toString());
			params.put("address", etAddress.getText().toString());
			params.put("depositproduct", selectedProduct);
			params.put("Distributorid", reg.getMemberId());
			// The member id from reg is sent as Distributorid alongside the form values.
			Webrequest("DepositEnquiry", params, new ServerResponse(dthis));
		}
	}

	@Override
	public void WResponse(String response, String tag) {
		// Only replies tagged "DepositEnquiry", the name passed to Webrequest above, are handled.
		// The progress dialog is dismissed before parsing, so a parse failure only prints its
		// stack trace.
		if (tag.equals("DepositEnquiry")) {
			prg.dismiss();
			try {
				JSONObject json = new JSONObject(response);
				if (json.optString("Data").equals("Success")) {
					// reg is saved through AppController before the success dialog is shown.
					AppController.setReg(reg, dthis);
					displayDialog(true, dthis,
							"Deposit Submitted Successfully",
							"");
				} else {
					displayDialog(true, dthis,
							"Something went wrong...Try again later.", "");
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

	}

	@Override
	public void ErrorResponse(VolleyError error, String tag) {
		// Shows the connection message for any tag.
		prg.dismiss();
		Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps the spinner position straight to DepositProduct, so position 0 gives the prompt
		// text.
		selectedProduct = DepositProduct[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
