/*
 * Lets a member send a complaint, feedback or suggestion to the server. onCreate binds the form,
 * selects the member's profession in spn_complain and fills spnComplainType from the complainType
 * array. onAttachedToWindow fills the member fields from reg, and onItemSelected keeps
 * selectedComplainType in step with the spinner. onClick checks the fields, copies them into
 * fields that the request's getParams reads, and posts AddComplaint; on success showDialog1's OK
 * opens DashboardActivity.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ComplainActivity extends AppActivityClass implements AdapterView.OnItemSelectedListener{
    /**
     * Order matters: onItemSelected indexes this array by spinner position.
     */
    String[] complainType = new String[]{"Complaint","Feedback","Suggestion"};
    String selectedComplainType;
    /**
     * Set to this in onCreate and used as the context for the dialogs and the dashboard intent.
     */
    private Context dthis;
    /**
     * Filled in onClick and read later in getParams, which runs when Volley builds the request
     * body.
     */
    String name, mobile, email, subject, message, sellerID;
    private EditText txtSellerID, txtName, txtMobileNo, txtEmailId, txtSubject, txtMessage;
    Spinner spn_complain,spnComplainType;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        dthis = this;
        txtSellerID = (EditText) findViewById(R.id.txtSellerID);
        txtName = (EditText) findViewById(R.id.txtName);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txtEmailId = (EditText) findViewById(R.id.txtEmailId);
        txtSubject = (EditText) findViewById(R.id.txtSubject);
        txtMessage = (EditText) findViewById(R.id.txtMessage);
        spn_complain = (Spinner) findViewById(R.id.spn_complain);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        spnComplainType = (Spinner) findViewById(R.id.spnComplainType);
        // After layout the spinner reports its initial selection here, so selectedComplainType starts
        // as "Complaint" and a toast appears.
        spnComplainType.setOnItemSelectedListener(this);


        // The layout must give spn_complain an ArrayAdapter or the cast fails; getPosition returns
        // -1 when the profession is not in the list.
        ArrayAdapter myAdap = (ArrayAdapter) spn_complain.getAdapter();
        int spinnerPosition = myAdap.getPosition(reg.getProfession());
        spn_complain.setSelection(spinnerPosition);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, complainType);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spnComplainType.setAdapter(dataAdapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs each time the window attaches, so these fields are reset to the reg values then.
        txtSellerID.setText(reg.getMemberId());
        txtName.setText(reg.getMembername());
        txtMobileNo.setText(reg.getMobile());
        txtEmailId.setText(reg.getEmail());
    }

    @Override
    public void onClick(View v) {
        // Handles only btnSubmit, since the activity is the listener for its clicks.
        if (v.getId() == R.id.btnSubmit) {
            name = txtName.getText().toString();
            mobile = txtMobileNo.getText().toString();
            email = txtEmailId.getText().toString();
            subject = txtSubject.getText().toString();
            message = txtMessage.getText().toString();
            // Checks stop at the first empty field, which gets the error; spaces count as text,
            // and the seller id is not checked.
            if (name.length() == 0) {
                txtName.setError("Enter Name");
            } else if (mobile.length() == 0) {
                txtMobileNo.setError("Enter Mobile");
            } else if (email.length() == 0) {
                txtEmailId.setError("Enter Email");
            } else if (subject.length() == 0) {
                txtSubject.setError("Enter Subject");
            } else if (message.length() == 0) {
                txtMessage.setError("Enter Message");
            } else {
                prg.show();
                String url=getString(R.string.BASE_URL)+"AddComplaint";
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String data = jsonObject.optString("Data");
                            // Only the exact value "Success" counts as posted; any other Data
                            // value, or a missing one, shows the failure dialog.
                            if (data.equals("Success")) {
                                showDialog1(dthis, "Complaint posted Successfully", "Response");
                            } else {
                                Util.showDialog(dthis, "Unable to post Complaint\n Try Again Later", "Response");
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON is only logged, with no dialog; finally
                            // still closes prg.
                            e.printStackTrace();
                        } finally {
                            prg.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        prg.dismiss();
                        error.printStackTrace();
                        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");


                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("passwd",getString(R.string.passwd));
                        params.put("MemberId", reg.getMemberId());
                        params.put("Name", name);
                        params.put("Email", email);
                        params.put("Complain", message);
                        // Usertype is always "1".
                        params.put("Usertype", "1");
                        params.put("MobileNo", mobile);
                        // Nature is the text of spn_complain's current item, while Complaintype
                        // comes from the separate type spinner.
                        params.put("Nature", spn_complain.getSelectedItem().toString());
                        params.put("Subject", subject);
                        params.put("Complaintype", selectedComplainType);


                        return params;
                    }

                };
                AppController.getmInstance().addToRequestQueue(stringRequest, "TAG_COMPLAIN");
            }

        }

    }


    /**
     * The OK button opens DashboardActivity without finishing this activity, so this screen stays
     * on the back stack.
     */
    public void showDialog1(Context thisc, String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(thisc);
        if (title != null) {
            builder.setTitle(title);
        } else {
            builder.setTitle("Message");
        }
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(dthis, DashboardActivity.class));

            }
        });

        builder.show();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Shows a toast for each selection, including the first one made when the spinner is set
        // up.
        Toast.makeText(getApplicationContext(), complainType[position], Toast.LENGTH_LONG).show();
        selectedComplainType=complainType[position];

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Base-class callbacks with nothing to do here, since the complaint request uses its own
     * listeners.
     */
    @Override
    public void WResponse(String result, String tag) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {

    }

}
