/*
 * Second registration step: it gathers the member's personal and address details into the
 * Registration object passed in the fragment arguments. On each onStart it posts StateList and
 * fills the state spinner. Picking a real state posts CityList with that state name and refills
 * the city spinner; both lists go through parsing, which puts a title row at position 0. The Next
 * click checks name, care-of name, state, city and mobile, copies all fields into reg and, only if
 * every check passed, returns reg to the host through OnFragmentInteractionListener. One
 * non-cancelable progress dialog made in onCreate covers both network calls and is dismissed on
 * their success and error paths.
 */
package com.zalnoto.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.interfaces.OnFragmentInteractionListener;
import com.zalnoto.aroe.AppController;
import com.zalnoto.aroe.R;
import com.model.Registration;
import com.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Registration_Step2 extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener,AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private Registration reg;
    private Spinner spn_Mrs;
    private Spinner spn_Sonof;
    private Spinner spn_sex;
    private Spinner spn_city;
    private Spinner spn_state;
    private Spinner spn_meritalStatus;
    private Spinner spn_profession;

    private EditText txtName;
    private EditText txtFName;
    private EditText txtAddress;
    private EditText txtpanno;
    private EditText txtMobile;
    private EditText txtWhatsAppNo;
    private EditText txtEmail;
    private EditText txtPinCode;
    private EditText txtCountry;
    private Button btnNext;
    private Button btnDob;
    /**
     * Shared by the state and city requests. It is created in onCreate, so it exists before
     * onStart first shows it.
     */
    private ProgressDialog prg;
    private String []city;
    private String []state;

    public Registration_Step2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Registration_Step2.
     */
    public static Registration_Step2 newInstance(String param1, String param2) {
        Registration_Step2 fragment = new Registration_Step2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Not cancelable, so only the response or error callbacks close it.
        prg = new ProgressDialog(getContext());
        prg.setTitle(R.string.Prg_title);
        prg.setMessage(getString(R.string.Prg_Message));
        prg.setIndeterminate(true);
        prg.setCancelable(false);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assumes the arguments carry a Registration under "reg"; the object is filled in place
        // and handed back on Next.
        reg=(Registration) getArguments().getSerializable("reg");
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_registration__step2, container, false);
        spn_Mrs = (Spinner) view.findViewById(R.id.spn_Name_prefix);
        spn_Sonof = (Spinner) view.findViewById(R.id.spn_gargionName_prefix);
        spn_sex = (Spinner) view.findViewById(R.id.spn_Sex);
        spn_city = (Spinner) view.findViewById(R.id.spn_City);
        spn_state = (Spinner) view.findViewById(R.id.spn_State);
        spn_meritalStatus = (Spinner) view.findViewById(R.id.spn_MatrialStatus);
        spn_profession = (Spinner) view.findViewById(R.id.spn_profession);
        txtAddress=(EditText)view.findViewById(R.id.txtAddress);
        txtName=(EditText)view.findViewById(R.id.txtName);
        txtFName=(EditText)view.findViewById(R.id.txtGargionName);
        txtMobile=(EditText)view.findViewById(R.id.txtMobileNo);
        txtWhatsAppNo=(EditText)view.findViewById(R.id.txtWhatsAppNo);
        txtEmail=(EditText)view.findViewById(R.id.txtEmail);
        txtpanno=(EditText)view.findViewById(R.id.txtpanno);
        txtCountry=(EditText)view.findViewById(R.id.txtCountry);
        btnDob=(Button)view.findViewById(R.id.btnDob);
        txtPinCode=(EditText)view.findViewById(R.id.txtPincode);
        btnNext=(Button)view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);
        btnDob.setOnClickListener(this);
        // Only the state and city spinners report selections to this fragment; the others are read
        // directly when Next is clicked.
        spn_state.setOnItemSelectedListener(this);
        spn_city.setOnItemSelectedListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this fragment reloads the state list and sets a
        // fresh adapter on the state spinner.
        prg.show();
        String url = getString(R.string.BASE_URL) + "StateList";
        // A POST whose form body comes from getParams below; each Data element of the reply
        // supplies its state field as a spinner entry.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        parsing(state,response,"state",spn_state,"State");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
                Util.showDialog(getContext(),error.toString(),"Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Each request in this fragment sends the passwd string resource as a form
                // parameter.
                params.put("passwd", getString(R.string.passwd));
                return params;
            }
        };

        // Queued under the tag GET_STATES on the app-wide Volley queue held by AppController.
        AppController.getmInstance().addToRequestQueue(stringRequest, "GET_STATES");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here guarantees mListener is set while the fragment is attached; onDetach
        // resets it to null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext)
        {
            boolean isOk=true;
            String err=null;
            // Prefix spinners are copied without checks. Every failed check is recorded instead of
            // stopping early, so all bad fields are flagged at once.
            reg.setNamePrefix((String) spn_Mrs.getSelectedItem());
            // A length of 0 or 1 fails, so names need at least two characters.
            if(txtName.length()<=1)
            {
                txtName.setError("Please Enter a Member Name");
                isOk=false;
            }else{
                reg.setMembername(txtName.getText().toString());
            }
            reg.setCareOfTitle((String) spn_Sonof.getSelectedItem());
            if(txtFName.length()<=1)
            {
                txtFName.setError("Please Enter a Care of Name");
                isOk=false;
            }else{
                reg.setCareOfName(txtFName.getText().toString());
            }
            if(btnDob.getText().toString().equalsIgnoreCase("Date of Birth"))
            {
                reg.setDob("");
            }else{
                reg.setDob(btnDob.getText().toString());
            }
            // Position 0 is the title row added by parsing, so it means no state was chosen; the
            // messages for state and city are collected in err.
            if(spn_state.getSelectedItemPosition()==0)
            {
                err="Please Select State";
                isOk=false;
            }else{
                reg.setState((String) spn_state.getSelectedItem());
            }
            // When neither spinner is chosen, err becomes "Please Select State" and "Please Select
            // City" joined by a newline.
            if(spn_city.getSelectedItemPosition()==0)
            {
                if(err==null) {
                    err="Please Select City";
                }else{
                    err=err+"\nPlease Select City";
                }

                isOk=false;
            }else{
                reg.setCity((String) spn_city.getSelectedItem());
            }
            // Exactly 10 characters are required; which characters they are is not checked here.
            if(txtMobile.length()!=10)
            {
                txtMobile.setError("Please Enter a Valid mobile No");
                isOk=false;
            }else{
               reg.setMobile(txtMobile.getText().toString());
            }
            // These fields are copied without checks, even when an earlier check failed, so reg
            // can hold a mix of new and earlier values until Next succeeds.
            reg.setAddress(txtAddress.getText().toString());
            reg.setWhatsApp(txtWhatsAppNo.getText().toString());
            reg.setEmail(txtEmail.getText().toString());
            reg.setPinCode(txtPinCode.getText().toString());
            reg.setMStatus(spn_meritalStatus.getSelectedItem().toString());
            reg.setProfession(spn_profession.getSelectedItem().toString());
            reg.setSex(spn_sex.getSelectedItem().toString());
            reg.setPanNo(txtpanno.getText().toString());
            reg.setCountry(txtCountry.getText().toString());

            // Text field errors show inline on the fields; the dialog appears only when a spinner
            // check failed, which is exactly when err is non-null.
            if(isOk)
            {
                mListener.onFragmentInteraction(this,reg);
            }else if(spn_state.getSelectedItemPosition()==0 || spn_city.getSelectedItemPosition()==0)
            {
                Util.showDialog(getContext(),err,"Please Fill All Entries");
            }

        }else if(v.getId()==R.id.btnDob)
        {
            // The clicked button itself is handed to the picker, and its text is read back as the
            // date of birth on Next.
            Util.DatePickerDialog(getContext(),v);
        }
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
        // Dispatch by view ID. A city selection has no case here, so it does nothing now and is
        // read when Next is clicked.
        switch (parent.getId())
        {
            case R.id.spn_Name_prefix:

                    break;
            case R.id.spn_State:

                // Skipping position 0 avoids asking for cities of the title row, including the
                // selection the spinner makes on its own when an adapter is set.
                if(position>0)
                {
                    getCities((String) parent.getSelectedItem());
                }

                break;


        }
    }

    /**
     * The state name is final so getParams can send it when Volley builds the request body.
     */
    private void getCities(final String stateName) {
        prg.show();
        String url = getString(R.string.BASE_URL) + "CityList";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply replaces the city spinner's adapter, so picking another state
                        // swaps the whole city list.
                        parsing(city,response,"city",spn_city,"City");

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
                Util.showDialog(getContext(),error.toString(),"Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("passwd", getString(R.string.passwd));
                params.put("state", stateName);
                return params;
            }
        };

        AppController.getmInstance().addToRequestQueue(stringRequest, "GET_CITIES");
    }

    /**
     * Builds a spinner list one longer than the Data array: for a two-element array the adapter
     * gets [title, first value, second value]. Real entries therefore start at position 1, which
     * the position-0 checks in onClick rely on.
     */
    private void parsing(String []str,String response,String jasonParam,Spinner spn,String title) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optJSONArray returns null when Data is missing or not an array; the length call then
            // throws, and the catch dismisses the dialog and shows an error.
            JSONArray jsonArray=jsonObject.optJSONArray("Data");
            String []items=new String[jsonArray.length()+1];
            items[0]=title;
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject c = jsonArray.getJSONObject(i);
                items[i+1]=c.optString(jasonParam);
            }
            ArrayAdapter <String>adp1=new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,items);
            adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn.setAdapter(adp1);
            // Both the success path and the catch dismiss the dialog, so it never stays up after a
            // reply that reaches this method.
            prg.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            prg.dismiss();
            Util.showDialog(getContext(),"Something went wrong! Please try again later.","Error");
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent.getId()==R.id.spn_State)
        {
           getCities(state[spn_state.getSelectedItemPosition()]);
        }
    }

    /**
     * With no selection nothing changes; onClick reads the spinners' current positions itself.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
