/*
 * Lets a member move wallet funds to a chosen vendor. onCreate wires the vendor spinner and the
 * submit button, then posts a Getvendor request. WResponse fills the spinner with the vendor names
 * from the returned Data array and keeps that array in arrJ. Picking a spinner row looks up the
 * matching Godowncode in arrJ by position, and the submit click posts memberid, that code and the
 * amount as FundTransfertoVendor. Both requests share the progress dialog, which each response or
 * network error dismisses, and replies are routed by the method name string.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletTransferToVendorActivity extends AppActivityClass implements AdapterView.OnItemSelectedListener{

    Spinner spnVendor;
    EditText etAmount;
    Button btnSubmit;
    /**
     * Code of the vendor row now selected. It stays null until the spinner reports its first
     * selection, which happens only after the vendor list has been put into it.
     */
    String selectedGodownCode;
    /**
     * Lists filled in the order of the response, so entry i names the spinner row at position i.
     */
    ArrayList vendorname;
    ArrayList godowncode;
    /**
     * Raw Data array from the Getvendor response. Spinner positions index into it directly,
     * because each element adds exactly one row.
     */
    JSONArray arrJ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_tovendor);
        spnVendor = (Spinner) findViewById(R.id.spnVendor);
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        spnVendor.setOnItemSelectedListener(this);
        vendorname = new ArrayList();
        godowncode = new ArrayList();
        // The activity itself handles the click, in onClick below.
        btnSubmit.setOnClickListener(this);
        callApi();
    }

    private void callApi() {
        prg.show();
        HashMap<String, String> map = new HashMap<>();
        Webrequest("Getvendor", map, new ServerResponse(dthis));
    }

    @Override
    public void onClick(View v) {
        boolean isok = true;
        // Validation stops at the first failure: an empty amount is flagged on the field, and only
        // a filled amount goes on to the vendor check.
        if (etAmount.getText().toString().isEmpty()) {
            etAmount.setError("Enter Amount");
            isok = false;
        } else if (selectedGodownCode == null) {
            Toast.makeText(dthis, "Try Again!", Toast.LENGTH_SHORT).show();
            isok = false;
        }
        if (isok) {
            prg.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("memberid", reg.getMemberId());
            map.put("godowncode", selectedGodownCode);
            map.put("amount", etAmount.getText().toString().trim());

            Webrequest("FundTransfertoVendor", map, new ServerResponse(dthis));
        }
    }

    @Override
    public void WResponse(String str, String method) {
        prg.dismiss();
        // Dispatch on the method name given to Webrequest, so these case labels must match the
        // request names exactly.
        switch (method) {
            case"Getvendor":
                try {
                    JSONObject job = new JSONObject(str);

                    arrJ = job.getJSONArray("Data");
                    // Each Data element becomes one spinner row; with two elements, rows 0 and 1
                    // show their GodownName values in the same order as arrJ.
                    for (int i = 0; i < arrJ.length(); i++) {

                        JSONObject jsonObject = arrJ.getJSONObject(i);
                        String code = jsonObject.optString("Godowncode");

                        String name = jsonObject.optString("GodownName");
                        String state = jsonObject.optString("state");

                        godowncode.add(code);
                        vendorname.add(name);
                    }
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item, vendorname);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnVendor.setAdapter(dataAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "FundTransfertoVendor":
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    // Success is recognised only by the text "Fund Transfered", compared ignoring
                    // case; any other Data value, including a missing one, shows the generic
                    // error.
                    if (jsonObject.optString("Data").equalsIgnoreCase("Fund Transfered")) {

                        Util.showDialogForFinish(dthis, jsonObject.optString("Data"), "Response");
                    } else {
                        Util.showDialog(dthis, "Something went wrong! Please Try Again...", "Error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    @Override
    public void ErrorResponse(VolleyError error, String method) {
        // Any Volley failure, for either request, gets the same connectivity message.
        prg.dismiss();
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position maps straight into arrJ because the rows were added in array order.
        selectedGodownCode = getGodownCode(i);

    }

    /**
     * Returns an empty string, not null, when arrJ is not loaded or the position has no element,
     * so a code found this way still passes the null check in onClick.
     */
    private String getGodownCode(int i) {
        String code = "";

        try {
            if (arrJ != null) {
                JSONObject jsonObject = arrJ.getJSONObject(i);
                code = jsonObject.optString("Godowncode");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * With nothing selected, the previously chosen code is kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
