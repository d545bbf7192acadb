/*
 * Collects an advisor enquiry through a deposit-product spinner and fields for name, mobile
 * number, address and message. Submit checks the fields in order, stops at the first one that
 * fails and marks it with an error. When all pass, it shows the progress dialog and posts the four
 * texts and the member id as method AdvisorEnquiry. WResponse closes the dialog and reports
 * success only when the JSON field Data equals "Success"; ErrorResponse closes it and reports a
 * network error.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class AdvisorEnquaryActivity extends AppActivityClass implements AdapterView.OnItemSelectedListener {

    String selectedProduct;

    Spinner spnLoanType;
    EditText etName, etMobileNo, etAddress, etEnquiryMessage;
    Button btnSubmit;
    String[] DepositProduct = {"Select Deposit Product","Pension Scheme", "RD", "MIS","FD", "DDS"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisor_enquary);
        spnLoanType = findViewById(R.id.spnLoanType);
        etName = findViewById(R.id.etName);
        etMobileNo = findViewById(R.id.etMobileNo);
        etAddress = findViewById(R.id.etAddress);
        etEnquiryMessage = findViewById(R.id.etEnquiryMessage);
        btnSubmit = findViewById(R.id.btnSubmit);

        spnLoanType.setOnItemSelectedListener(this);
        ArrayAdapter productAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, DepositProduct);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnLoanType.setAdapter(productAdapter);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after onCreate has found btnSubmit; from here on, submit taps reach onClick.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (etName.getText().toString().isEmpty()) {
            etName.setError("Enter Name");
        } else if (etMobileNo.getText().toString().isEmpty()) {
            etMobileNo.setError("Enter Mobile No.");
        } else if (etMobileNo.getText().toString().length() != 10) {
            etMobileNo.setError("Please Enter Correct Mobile No.");
        } else if (etAddress.getText().toString().isEmpty()) {
            etAddress.setError("Enter Address");
        } else if (etEnquiryMessage.getText().toString().isEmpty()) {
            etEnquiryMessage.setError("Enter Message");
        } else {
            // The progress dialog shown here is dismissed in WResponse or ErrorResponse.
            prg.show();
            // reg must be non-null at this point, since its member id is sent as Distributorid.
            HashMap<String, String> params = new HashMap<>();
            params.put("Name", etName.getText().toString());
            params.put("MobileNo", etMobileNo.getText().toString());
            params.put("address", etAddress.getText().toString());
            params.put("enquiry", etEnquiryMessage.getText().toString());
            params.put("Distributorid", reg.getMemberId());
            Webrequest("AdvisorEnquiry", params, new ServerResponse(dthis));

        }
    }

    @Override
    public void WResponse(String response, String method) {
        // Only AdvisorEnquiry is handled; a response with any other method name leaves the
        // progress dialog showing.
        switch (method) {
            case "AdvisorEnquiry":
                prg.dismiss();
                try {
                    // A body that is not JSON goes to the catch; the dialog is already closed by
                    // then, and no message is shown.
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string when Data is missing, which takes the
                    // failure branch.
                    String Data = jsonObject.optString("Data");
                    if (Data.equals("Success")) {
                        AppController.setReg(reg, dthis);
                        displayDialog(true, dthis, "Data Submitted Successfully", "");
                    } else {
                        displayDialog(true, dthis, "Something went wrong...Try again later.", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {
        // Closes the dialog and shows the same message, whatever the method or error.
        prg.dismiss();
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 stores the prompt text as selectedProduct.
        selectedProduct = DepositProduct[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
