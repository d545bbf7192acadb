/*
 * Shows the member's cached profile from reg for editing and sends the edits to the server.
 * onCreate binds the views and requests the bank list, onStart requests the state list, and
 * onAttachedToWindow fills fields and preset spinners from reg, locks bank and identity fields
 * that already hold data, and looks up the sponsor's name. Choosing a state fetches its cities
 * through onItemSelected; both lists get a placeholder at index 0. Update posts every field under
 * the Updateprofile tag, and on Success WResponse copies the same screen values into reg and
 * passes it to AppController.setReg.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.model.PrefrencesShared;
import com.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity extends AppActivityClass implements AdapterView.OnItemSelectedListener {
    /**
     * Set to this in onCreate and used as the Context for dialogs, adapters and ServerResponse; it
     * hides the dthis inherited from AppActivityClass inside this class.
     */
    private Context dthis;
    private PrefrencesShared shared;
    private String[] city;
    private String[] state;
    private String[] bankname;
    private String title;
    private EditText txtProduct, txtSponserId, txtSponserName, txtAddress, txtName, txtPhone_or;
    private EditText txtNominee_name, txtFname, txtMobile, txtEmail, txtWhatsappNo, txtCountry, txtAccNo, txtdoj, txtPincode;
    private EditText txtBank_name, txtBranch_name, txtIFsccode, txtPanno;
    private Spinner spn_profession, spn_MatrialStatus, spn_Sex, spn_State, spn_Country, spn_City, spn_Nomineerelation, spn_BankName,spn_BloodGroup;
    private Button btnDob, btnNomineeDOB, btnUpdate;
    private ImageView image;
    private JSONObject jsonOBJ;
    int levelid;
    private String[] country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        dthis = this;


        //EditText
        txtProduct = (EditText) findViewById(R.id.txtProduct);
        txtSponserId = (EditText) findViewById(R.id.txtSponserId);
        txtSponserName = (EditText) findViewById(R.id.txtSponserName);
        txtAddress = (EditText) findViewById(R.id.txtAddress);
        txtName = (EditText) findViewById(R.id.txtName);
        txtPhone_or = (EditText) findViewById(R.id.txtPhone_or);
        txtNominee_name = (EditText) findViewById(R.id.txtNominee_name);
        txtFname = (EditText) findViewById(R.id.txtFname);
        txtMobile = (EditText) findViewById(R.id.txtMobile);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtWhatsappNo = (EditText) findViewById(R.id.txtWhatsappNo);
        txtCountry = (EditText) findViewById(R.id.txtCountry);
        txtdoj = (EditText) findViewById(R.id.txtdoj);
        txtPincode = (EditText) findViewById(R.id.txtPincode);
        txtBank_name = (EditText) findViewById(R.id.txtBank_name);
        txtBranch_name = (EditText) findViewById(R.id.txtBranch_name);
        txtAccNo = (EditText) findViewById(R.id.txtAccNo);
        txtIFsccode = (EditText) findViewById(R.id.txtIFsccode);
        txtPanno = (EditText) findViewById(R.id.txtPanno);

        //SPINNER
        spn_profession = (Spinner) findViewById(R.id.spn_profession);
        spn_MatrialStatus = (Spinner) findViewById(R.id.spn_MatrialStatus);
        spn_Sex = (Spinner) findViewById(R.id.spn_Sex);
        spn_State = (Spinner) findViewById(R.id.spn_State);
        spn_Country = (Spinner) findViewById(R.id.spn_Country);
        spn_BankName = (Spinner) findViewById(R.id.spn_BankName);
        spn_City = (Spinner) findViewById(R.id.spn_City);
        spn_BloodGroup = (Spinner) findViewById(R.id.spn_BloodGroup);
        spn_Nomineerelation = (Spinner) findViewById(R.id.spn_Nomineerelation);

        //Button
        btnDob = (Button) findViewById(R.id.btnDob);
        btnNomineeDOB = (Button) findViewById(R.id.btnNomineeDOB);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);

        // onStart starts the state request as well, so two requests can be in flight at once while
        // sharing one progress dialog; each parser dismisses it when its own response is handled.
        callBankNAmeApi();
    }

    private void callBankNAmeApi() {
        // Dismissed in parsingBankName or in the error listener, whichever runs.
        prg.show();
        String url = getString(R.string.BASE_URL) + "banklist";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The bank spinner gets its adapter only here, so it has no entries until this
                // response arrives.
                parsingBankName(bankname, response, "BankName", spn_BankName,"BankName");

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                prg.dismiss();
                volleyError.printStackTrace();
                Util.showDialog(dthis, volleyError.toString(), "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Every request in this class sends the passwd string resource; a POST
                // StringRequest sends the map from getParams as form fields.
                params.put("passwd", getString(R.string.passwd));
                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(request, "GET_BANKNAME");
    }

    /**
     * Runs once the window is attached, after the views are bound in onCreate; the text fields
     * come straight from reg, while the state and city spinners are filled later, when their lists
     * arrive in parsing.
     */
    @Override
    public void onAttachedToWindow() {
        //SetValue Edittext
        txtProduct.setText(reg.getmscheme1());
        txtSponserId.setText(reg.getIntroId());
        txtName.setText(reg.getMembername());
        // txtPhone_or and txtMobile both show the mobile number, but only txtMobile is sent on
        // update and written back to reg.
        txtPhone_or.setText(reg.getMobile());
        txtNominee_name.setText(reg.getNName());
        txtFname.setText(reg.getCareOfName());
        txtAddress.setText(reg.getAddress());
        txtMobile.setText(reg.getMobile());
        txtEmail.setText(reg.getEmail());
        txtWhatsappNo.setText(reg.getWhatsApp());
        txtCountry.setText(reg.getCountry());
        txtdoj.setText(reg.getDoj());
        txtPincode.setText(reg.getPinCode());
        txtBank_name.setText(reg.getBankName());
        txtBranch_name.setText(reg.getBranchName());
        txtAccNo.setText(reg.getAcNo());
        txtIFsccode.setText(reg.getIFSC());
        txtPanno.setText(reg.getPanNo());
        btnDob.setText(reg.getDob());
        btnNomineeDOB.setText(reg.getNDOB());
        //SetValue Spinner
        int spn_ProfessionPosition = ((ArrayAdapter) spn_profession.getAdapter()).getPosition(reg.getProfession());
        spn_profession.setSelection(spn_ProfessionPosition);
        int spn_MatrialStatusPosition = ((ArrayAdapter) spn_MatrialStatus.getAdapter()).getPosition(reg.getMStatus());
        spn_MatrialStatus.setSelection(spn_MatrialStatusPosition);
        int spn_SexPosition = ((ArrayAdapter) spn_Sex.getAdapter()).getPosition(reg.getSex());
        spn_Sex.setSelection(spn_SexPosition);
        int spn_BloodGroupPosition = ((ArrayAdapter) spn_BloodGroup.getAdapter()).getPosition(reg.getBloodGroup());
        spn_BloodGroup.setSelection(spn_BloodGroupPosition);
        int spn_NomineerelationPosition = ((ArrayAdapter) spn_Nomineerelation.getAdapter()).getPosition(reg.getNRelation());
        spn_Nomineerelation.setSelection(spn_NomineerelationPosition);

        //set event button
        btnDob.setOnClickListener(this);
        btnNomineeDOB.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);

        //Pan Number
        if (txtPanno.length() > 5) {
            txtPanno.setBackgroundResource(R.drawable.drawable_profile_non_txtborder);
            txtPanno.setFocusable(false);
            txtPanno.setClickable(false);
        }
        //ifsc
        if (txtIFsccode.length() >= 5) {
            txtIFsccode.setBackgroundResource(R.drawable.drawable_profile_non_txtborder);
            txtIFsccode.setFocusable(false);
            txtIFsccode.setClickable(false);
        }
        //account number
        if (txtAccNo.length() > 8) {
            txtAccNo.setBackgroundResource(R.drawable.drawable_profile_non_txtborder);
            txtAccNo.setFocusable(false);
            txtAccNo.setClickable(false);
        }

        //txtBranch Name
        if (txtBranch_name.length() > 2) {
            txtBranch_name.setBackgroundResource(R.drawable.drawable_profile_non_txtborder);
            txtBranch_name.setFocusable(false);
            txtBranch_name.setClickable(false);
        }

        //Bank Name edittext
        if (txtBank_name.length() > 2) {
            txtBank_name.setFocusable(false);
            txtBank_name.setClickable(false);
        }

        //BanK NAME
        if (!reg.getBankName().equals("Select")) {
            spn_BankName.setBackgroundResource(R.drawable.drawable_profile_non_txtborder);
            spn_BankName.setFocusable(false);
            spn_BankName.setClickable(false);
        }
        // Called after txtSponserId has been filled above, because the request reads the id from
        // that field when it builds its parameters.
        getSponserName();


    }

    /**
     * Looks up the sponsor by id and puts the Data text in txtSponserName; unlike the list
     * requests it neither shows nor dismisses the progress dialog, and a reply without Data leaves
     * the name field as it was.
     */
    private void getSponserName() {
        String url = getString(R.string.BASE_URL) + "CheckID";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    txtSponserName.setText(object.getString("Data"));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Util.showDialog(dthis, volleyError.toString(), "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                params.put("Id", txtSponserId.getText().toString());

                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(request, "GET_SPONSERNAME");

    }

    /**
     * onStart runs each time the activity comes back to the foreground, so the state list is
     * fetched and the spinner rebuilt each time; reselecting reg's state there can lead
     * onItemSelected to fetch the cities again.
     */
    @Override
    public void onStart() {
        super.onStart();
        prg.show();
        String url = getString(R.string.BASE_URL) + "StateList";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // parsing dismisses the progress dialog on both success and failure.
                parsing(state, response, "state", spn_State, "State");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                prg.dismiss();
                volleyError.printStackTrace();
                Util.showDialog(dthis, volleyError.toString(), "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(request, "GET_STATES");
    }

    /**
     * stateName is final because the anonymous request reads it later, inside getParams.
     */
    private void getCities(final String stateName) {
        prg.show();
        String url = getString(R.string.BASE_URL) + "CityList";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parsing(city, response, "city", spn_City, "City");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                prg.dismiss();
                volleyError.printStackTrace();
                Util.showDialog(dthis, volleyError.toString(), "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                params.put("state", stateName);
                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(request, "GET_CITIES");
    }

    /**
     * Turns a reply shaped as {"Data":[{key:value},...]} into spinner entries with name as the
     * placeholder at index 0, e.g. Data [{state:A},{state:B}] with name State gives [State, A, B].
     * The listener is attached before the saved state or city is selected, so that selection
     * reaches onItemSelected as well.
     */
    private void parsing(String[] arr, String response, String key, Spinner spinner, String name) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("Data");

            // One slot more than the server list, for the placeholder.
            String[] arrData = new String[jsonArray.length() + 1];
            arrData[0] = name;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                arrData[i + 1] = obj.optString(key);
            }

            ArrayAdapter<String> aa1 = new ArrayAdapter<String>(dthis, android.R.layout.simple_spinner_item, arrData);
            aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aa1);
            spinner.setOnItemSelectedListener(this);
            if (key.equals("state")) {
                // Starts at -1 so the first pass checks index 0, and stops at the first entry
                // equal to reg's state; when none matches, the index runs past the end, the
                // exception lands in the catch below and the dialog is still dismissed.
                int i = -1;
                do {
                    i++;
                } while (!arrData[i].equals(reg.getState()));
                spinner.setSelection(i);
            }
            // Same search for reg's city; selecting it fetches nothing, as onItemSelected acts
            // only on the state spinner.
            if (key.equals("city")) {
                int i = -1;
                do {
                    i++;
                } while (!arrData[i].equals(reg.getCity()));
                spinner.setSelection(i);
            }
            prg.dismiss();
        } catch (Exception e) {
            prg.dismiss();
            e.printStackTrace();
        }
    }

    //For Bank Name
    private void parsingBankName(String[] arr, String response, String key, Spinner spinner, String name) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("Data");

            String[] arrData = new String[jsonArray.length() + 1];

            arrData[0] = "Select";
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                arrData[i + 1] = obj.optString(key);
            }

            ArrayAdapter<String> aa1 = new ArrayAdapter<String>(dthis, android.R.layout.simple_spinner_item, arrData);
            aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aa1);
            // getPosition gives -1 when reg's bank is not in the list.
            spinner.setSelection(aa1.getPosition(reg.getBankName()));
            spinner.setOnItemSelectedListener(this);
            if (key.equals("bankname")) {
                int i = 1;
                do {
                    i++;
                } while (!arrData[i].equals(reg.getBankName()));
                spinner.setSelection(i);
            }
            prg.dismiss();
        } catch (Exception e) {
            prg.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Both date buttons go to Util.DatePickerDialog with the clicked view; the update later
        // reads each button's text as the date to send.
        if (view.getId() == R.id.btnDob) {
            Util.DatePickerDialog(dthis, view);
        } else if (view.getId() == R.id.btnNomineeDOB) {
            Util.DatePickerDialog(dthis, view);
        } else if (view.getId() == R.id.btnUpdate) {

            // Dismissed in WResponse or ErrorResponse, depending on how the request ends.
            prg.show();
            HashMap<String, String> param = new HashMap<>();
            param.put("memberid", reg.getMemberId());
            param.put("CareOfName", txtFname.getText().toString());
            param.put("Dob", btnDob.getText().toString());
            param.put("email", txtEmail.getText().toString());
            param.put("Address", txtAddress.getText().toString());
            param.put("PanNo", txtPanno.getText().toString());
            param.put("IFSC", txtIFsccode.getText().toString());
            param.put("AcNo", txtAccNo.getText().toString());
            param.put("BranchName", txtBranch_name.getText().toString());
            param.put("BankName", spn_BankName.getSelectedItem().toString());
            param.put("MStatus", spn_MatrialStatus.getSelectedItem().toString());
            param.put("Phones", txtMobile.getText().toString());
            param.put("PinCode", txtPincode.getText().toString());
            // Position 0 is the City or State placeholder and -1 means nothing is selected, so in
            // both cases reg's saved value is sent; e.g. a state spinner still on State sends
            // reg.getState().
            param.put("City", spn_City.getSelectedItemPosition() > 0 ? spn_City.getSelectedItem().toString() : reg.getCity());
            param.put("state", spn_State.getSelectedItemPosition() > 0 ? spn_State.getSelectedItem().toString() : reg.getState());
            param.put("Sex", spn_Sex.getSelectedItem().toString());
            param.put("Profession", spn_profession.getSelectedItem().toString());
            param.put("NName", txtNominee_name.getText().toString());
            param.put("NRelation", spn_Nomineerelation.getSelectedItem().toString());
            param.put("NDOB", btnNomineeDOB.getText().toString());
            param.put("WhatsApp", txtWhatsappNo.getText().toString());
            param.put("country", txtCountry.getText().toString());
            String tag = "Updateprofile";
            Webrequest(tag, param, new ServerResponse(dthis));
        }
    }

    @Override
    public void WResponse(String Response, String tag) {
        if (tag.equals("Updateprofile")) {
            // Dismissed before parsing so the dialog also closes when the reply is not JSON.
            prg.dismiss();
            try {
                JSONObject jobj = new JSONObject(Response);
                // Only an exact Message of Success counts; any other or absent Message shows the
                // not-updated dialog.
                if (jobj.optString("Message").equals("Success")) {
                    // On success reg is updated from the screen, with the values sent above.
                    reg.setCareOfName(txtFname.getText().toString());
                    reg.setMobile(txtMobile.getText().toString());
                    reg.setEmail(txtEmail.getText().toString());
                    reg.setAddress(txtAddress.getText().toString());
                    reg.setWhatsApp(txtWhatsappNo.getText().toString());
                    reg.setNName(txtNominee_name.getText().toString());
                    reg.setCountry(txtCountry.getText().toString());//Country
                    // The same placeholder fallback as in onClick keeps reg's state and city when
                    // the spinner is on index 0.
                    reg.setState(spn_State.getSelectedItemPosition() > 0 ? spn_State.getSelectedItem().toString() : reg.getState());
                    reg.setCity(spn_City.getSelectedItemPosition() > 0 ? spn_City.getSelectedItem().toString() : reg.getCity());
                    reg.setNRelation(spn_Nomineerelation.getSelectedItem().toString());
                    reg.setPinCode(txtPincode.getText().toString());
                    reg.setDob(btnDob.getText().toString());
                    reg.setNDOB(btnNomineeDOB.getText().toString());
                    reg.setSex(spn_Sex.getSelectedItem().toString());
                    reg.setProfession(spn_profession.getSelectedItem().toString());
                    reg.setMStatus(spn_MatrialStatus.getSelectedItem().toString());
                    reg.setBankName(spn_BankName.getSelectedItem().toString());
                    reg.setBranchName(txtBranch_name.getText().toString());
                    reg.setAcNo(txtAccNo.getText().toString());
                    reg.setIFSC(txtIFsccode.getText().toString());
                    reg.setPanNo(txtPanno.getText().toString());
                    // Hands the updated reg, with this context, to AppController.setReg.
                    AppController.setReg(reg, dthis);
                    displayDialog(true, dthis, "Profile Updated Successfully", "Response");
                } else {

                    displayDialog(true, dthis, "Profile Not Updated ", "Response");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        prg.dismiss();
        error.printStackTrace();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spn_State:
                if (i > 0) {
                    getCities(adapterView.getSelectedItem().toString());
                }
                break;
            case R.id.spn_Name_prefix:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
