/*
 * Runs the same three-step sign-up as a sequence of fragments, but its first step is
 * Registration_Step1. Its referral comes from the query of the launching intent's data URI rather
 * than from an extra. Each step passes a Registration object back through onFragmentInteraction;
 * the activity stores it and hands it to the next step. When the bank-detail step reports, the
 * activity posts every field, the epin and a password resource to the server as form parameters.
 * The "Data" value in the server's reply decides which result dialog appears.
 */
package com.zalnoto.aroe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.interfaces.OnFragmentInteractionListener;
import com.zalnoto.fragment.Registartion_Step_bankDetail;
import com.zalnoto.fragment.Registration_Step1;
import com.zalnoto.fragment.Registration_Step2;
import com.model.PrefrencesShared;
import com.model.Registration;
import com.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegistrationActivity1 extends AppCompatActivity implements OnFragmentInteractionListener{

    /**
     * Obtained again on every setView call. The back handler counts its entries to know when step
     * one is on screen.
     */
    private FragmentManager frm;
    private LinearLayout container;
    /**
     * Replaced on each step's report and null before the first one. The request body reads it only
     * when Volley asks for parameters.
     */
    private Registration reg;
    /**
     * Cannot be cancelled by the user; it closes only in the success or error callback of
     * registration().
     */
    private ProgressDialog progressDialog;
    private Context dthis;
    private PrefrencesShared shared;
    /**
     * Defaults are empty text. epinTemp falls back to empty when the intent carries no extras, and
     * it becomes the Epin form value.
     */
    String epinTemp = "",sponsorIdTemp="";
    /**
     * Stays null when there is no data URI or the URI lacks a referrer parameter.
     */
    String referral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        Log.d("onStop","onStop");
        dthis = this;
        shared = new PrefrencesShared(dthis);
        // Any exception here, such as a missing extras bundle, resets the epin to empty; a sponsor
        // id already read from preferences is kept.
        try{
            sponsorIdTemp = shared.getPrefrenceString("memberid");
            epinTemp = getIntent().getExtras().getString("epin","");

        }
        catch (Exception e){
            epinTemp ="";
            e.fillInStackTrace();
        }
        frm = getSupportFragmentManager();
        container = (LinearLayout) findViewById(R.id.container);
        // A single dialog instance, created here and shown again for each upload.
        progressDialog = new ProgressDialog(dthis);
        progressDialog.setTitle(R.string.Prg_title);
        progressDialog.setMessage(getString(R.string.Prg_Message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        // Referral code is the deep link's "referrer" value; read it before the first step receives it
        Intent intent = getIntent();
        // getData() is null when the intent carries no URI, so this check prevents calling
        // getQueryParameter on null.
        if (intent!=null && intent.getData()!=null) {
            // The link the dashboard shares: http://app.example/shareapp/deeplink.html?&referrer=<MemberId>
            referral = intent.getData().getQueryParameter("referrer");
        }
        // Shows step one at once, without a slide animation, as the first back-stack entry.
        setView(0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Stores the reported form first, then moves on according to the fragment's class:
     * Registration_Step1 opens step 2, Registration_Step2 opens the bank-detail step, and the
     * bank-detail step triggers the upload. Because the checks are separate ifs, a fragment of an
     * unlisted class changes only the stored form.
     */
    @Override
    public void onFragmentInteraction(Fragment fragment, Registration reg) {
        this.reg = reg;
        if(fragment  instanceof  Registration_Step1){
            setView(1);
        }
        if(fragment  instanceof  Registration_Step2){
            setView(2);
        }
        if(fragment  instanceof Registartion_Step_bankDetail ){
            registration();
        }

    }
    /**
     * Maps pos 0, 1 or 2 to a new fragment with its arguments, then replaces the container and
     * records a back-stack entry. With any other pos no fragment is built and nothing is
     * committed.
     */
    private void setView(int pos) {
        frm = getSupportFragmentManager();
        FragmentTransaction ft = frm.beginTransaction();
        Fragment fragment = null;
        switch (pos) {
            case 0:
                Bundle bundle = new Bundle();
                // A Registration does not exist yet at this point, so step one receives the raw
                // sponsor id, epin and referral.
                bundle.putString("sponsorId", sponsorIdTemp);
                bundle.putString("epin",epinTemp);
                bundle.putString("referral", referral);
                fragment = new Registration_Step1();
                fragment.setArguments(bundle);
                break;
            case 1:
                Bundle b2 = new Bundle();
                // Passing reg here needs Registration to implement Serializable; the next step
                // starts from the form the previous one returned.
                b2.putSerializable("reg",reg);
                fragment = new Registration_Step2();
                fragment.setArguments(b2);
                // Must precede replace(), because custom animations affect only operations added
                // after them.
                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left);
                break;
            case 2:
                Bundle b3 = new Bundle();
                b3.putSerializable("reg",reg);
                fragment = new Registartion_Step_bankDetail();
                fragment.setArguments(b3);
                ft.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left);
                break;
        }

        if (fragment != null) {
            ft.replace(R.id.container, fragment);
            // Adding with a null name makes each back press undo one step.
            ft.addToBackStack(null);
            ft.commit();
        }
    }
    /**
     * Opens the spinner and queues a single form POST to the BASE_URL resource plus
     * "Registration". The spinner closes only when Volley reports a result or a failure.
     */
    private void registration() {
        progressDialog.show();
        String url = getString(R.string.BASE_URL)+"Registration";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Closing the spinner before parsing means a non-JSON body still clears it;
                    // the parse exception is then just printed, with no dialog.
                    progressDialog.dismiss();
                    JSONObject ob = new JSONObject(s);
                    // A missing Data key yields empty text from optString and so falls to the
                    // final branch. Replies other than Success or No Data, matched ignoring case,
                    // are displayed as received.
                    if (ob.optString("Data").equalsIgnoreCase("Success")) {
                        Util.showDialogForFinish(dthis, "Member Registered Successfully", "Response");
                    } else if (ob.optString("Data").equalsIgnoreCase("No Data")) {
                        Util.showDialogForFinish(dthis, "Member Not Registered", "Response");
                    } else {
                        Util.showDialogForFinish(dthis, ob.optString("Data"), "Response");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, whether a timeout or an HTTP error status, shows this same
                // message.
                progressDialog.dismiss();
                volleyError.printStackTrace();
                Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
            }
        }) {
            // Evaluated by Volley while building the body, so reg is read at send time. Null
            // getters are replaced by empty text so no key is ever left out.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("passwd",getString(R.string.passwd));
                map.put("IntroId",reg.getIntroid()==null?"":reg.getIntroid());
                map.put("Leg",reg.getLeg()==null?"":reg.getLeg());
                map.put("NamePrefix",reg.getNamePrefix()==null?"":reg.getNamePrefix());
                map.put("MemberName",reg.getMembername()==null?"":reg.getMembername());
                map.put("CareOfTitle", reg.getCareOfTitle() == null ? "" : reg.getCareOfTitle());
                map.put("CareOfName", reg.getCareOfName() == null ? "" : reg.getCareOfName());
                map.put("Dob",reg.getDob()==null?"":reg.getDob());
                map.put("Sex",reg.getSex()==null?"":reg.getSex());
                map.put("Address",reg.getAddress()==null?"":reg.getAddress());
                map.put("state",reg.getState()==null?"":reg.getState());
                map.put("City",reg.getCity()==null?"":reg.getCity());
                map.put("PinCode",reg.getPinCode()==null?"":reg.getPinCode());
                map.put("Mobile",reg.getMobile()==null?"":reg.getMobile());
                map.put("MStatus",reg.getMStatus()==null?"":reg.getMStatus());
                map.put("NName",reg.getNName()==null?"":reg.getNName());
                map.put("NRelation",reg.getNRelation()==null?"":reg.getNRelation());
                map.put("NDOB",reg.getNDOB()==null?"":reg.getNDOB());
                map.put("BankName",reg.getBankName()==null?"":reg.getBankName());
                map.put("BranchName",reg.getBranchName()==null?"":reg.getBranchName());
                map.put("AcNo",reg.getAcNo()==null?"":reg.getAcNo());
                map.put("PanNo",reg.getPanNo()==null?"":reg.getPanNo());
                map.put("IFSC",reg.getIFSC()==null?"":reg.getIFSC());
                map.put("Profession",reg.getProfession()==null?"":reg.getProfession());
                map.put("email",reg.getEmail()==null?"":reg.getEmail());
                // Taken from the intent in onCreate, not from reg.
                map.put("Epin",epinTemp);
                map.put("country",reg.getCountry()==null?"":reg.getCountry());
                return map;
            }
        };
        // Added to the AppController queue under the tag REGISTER.
        AppController.getmInstance().addToRequestQueue(sr, "REGISTER");
    }

    /**
     * All steps, step one included, sit on the back stack. One entry therefore means step one is
     * on screen, and the activity finishes rather than popping to an empty container.
     */
    @Override
    public void onBackPressed() {
        if (frm.getBackStackEntryCount() <= 1) {
            finish();
        }
        else
            super.onBackPressed();
    }

    /**
     * The lifecycle overrides from here down call through to the default and only write a debug
     * log line.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.d("onStartActivity","onStartActiviyt");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("onPauseActivity","onPauseActiviyt");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ONResume","ONResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("onStop","onStop");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy","onDestroy");
    }
}
