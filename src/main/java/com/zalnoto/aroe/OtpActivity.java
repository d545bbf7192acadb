/*
 * Verifies a one-time password for a member and logs them in. The member id and password arrive as
 * intent extras. Login sends them with the typed OTP as "GetUserData", and ReSendOTP sends them
 * without it as "SendOtp". WResponse handles replies by those same request names: a successful
 * login parses the user, cart and other-detail objects into AppController, then chains a
 * "GetPhotograph" request. That request's reply or failure opens DashboardActivity and finishes
 * this screen. Between onResume and onStop a broadcast receiver copies an OTP out of an incoming
 * message into the input field.
 */
package com.zalnoto.aroe;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.model.CardGodown;
import com.model.PrefrencesShared;
import com.model.Registration;
import com.model.UserOtherDetail;

import java.util.HashMap;

import org.json.JSONObject;

public class OtpActivity extends AppActivityClass {

    private TextInputLayout layoutOtp;
 private   Button btnSubmit, btnResendOtp;
  private Registration reg;
  private UserOtherDetail otherDetail;
  private Context dthis;
  private EditText txtOtp;
  private PrefrencesShared shared;
    private String memberId;
    private ProgressDialog progressDialog;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusColor));
        dthis = this;
        // memberId holds the ITEM extra, but the request builders read that extra again from the
        // intent rather than using this field.
        memberId = getIntent().getStringExtra(getString(R.string.ITEM));

        layoutOtp = (TextInputLayout) findViewById(R.id.txtOtp);
        txtOtp = layoutOtp.getEditText();
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnResendOtp = (Button) findViewById(R.id.btnResendOtp);
        btnSubmit.setOnClickListener(this);
        btnResendOtp.setOnClickListener(this);
        shared = new PrefrencesShared(dthis);

        // One non-cancelable dialog serves every request here: each request method shows it and
        // each reply or error path dismisses it, so the screen is blocked while a call is pending.
        progressDialog = new ProgressDialog(dthis);
        progressDialog.setTitle(R.string.Prg_title);
        progressDialog.setMessage(getString(R.string.Prg_Message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
        }
        else{
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Paired with the unregister in onStop, so the receiver only fills the OTP field while the
        // activity is between these two callbacks.
        registerReceiver(mHandleMessageReceiver, new IntentFilter("SmsMessage.intent.MAIN"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                Login();
                break;
            case R.id.btnResendOtp:
                ReSendOTP();
                break;
        }

    }


    /**
     * Sends the password (ITEM1 extra), member id (ITEM extra) and the OTP text as typed, with no
     * empty check, so a blank OTP still goes into the request map.
     */
    public void Login(){
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("password",getIntent().getStringExtra(getString(R.string.ITEM1)));
        map.put("memberid",getIntent().getStringExtra(getString(R.string.ITEM)));
        map.put("otpno", txtOtp.getText().toString());
        ServerResponse response = new ServerResponse(dthis);
        Webrequest("GetUserData", map, response);
    }

    private void ReSendOTP() {
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("password",getIntent().getStringExtra(getString(R.string.ITEM1)));
        map.put("memberid",getIntent().getStringExtra(getString(R.string.ITEM)));
        ServerResponse response = new ServerResponse(dthis);
        Webrequest("SendOtp", map, response);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mHandleMessageReceiver);
    }

    @Override
    public void WResponse(String response, String requestName) {
        if(requestName.equals("GetUserData")){
            try {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                // Success needs Data[0].Status to equal "Success" ignoring case. "rows",
                // "Otherdetail" and "CartGodown" must then each hold at least one object, or
                // getJSONArray/getJSONObject throws and the catch shows the raw response text as
                // the error.
                if(jsonObject.getJSONArray("Data").getJSONObject(0).optString("Status").equalsIgnoreCase("Success")) {
                    JSONObject regObj = jsonObject.getJSONArray("rows").getJSONObject(0);
                    JSONObject otherDetailObj = jsonObject.getJSONArray("Otherdetail").getJSONObject(0);
                    JSONObject cartObj = jsonObject.getJSONArray("CartGodown").getJSONObject(0);
                    Gson gson = new Gson();
                    reg = gson.fromJson(regObj.toString(), Registration.class);
                    cart = gson.fromJson(cartObj.toString(), CardGodown.class);
                    otherDetail = gson.fromJson(otherDetailObj.toString(), UserOtherDetail.class);
                    // The three balance figures come from the top level of the reply, not from
                    // rows[0], so they are set after Gson parsing; a missing key gives an empty
                    // string.
                    reg.setWalletbalance(jsonObject.optString("walletbalance"));
                    reg.setLastpay(jsonObject.optString("Lastpay"));
                    reg.setTotalpay(jsonObject.optString("totalpay"));
                    AppController.setReg(reg, dthis);
                    AppController.setCart(cart, dthis);
                    AppController.setOtherDetails(otherDetail, dthis);
                    // Must run after reg is set, because the request uses reg.getMemberId(). Its
                    // reply opens the dashboard.
                    getPhotograph();
                    // This local shared hides the field of the same name and records the login
                    // flag and member id in preferences.
                    PrefrencesShared shared = new PrefrencesShared(this);
                    shared.setPrefrenceBoolean("isLogin", true);
                    shared.setPrefrenceString("memberid", reg.getMemberId());
                }
                else {
                    displayDialog(dthis, "Please enter correct OTP", "Error");
                }
            }
            catch (Exception ex){
                ex.printStackTrace();
                displayDialog(dthis, response, "Error");
            }
        }
        else if(requestName.equals("GetPhotograph")) {
            try {
                progressDialog.dismiss();
                // optJSONArray and optJSONObject return null when Data is missing, and the next
                // dereference throws into the catch. The dashboard still opens either way, because
                // the start call sits after the try.
                JSONObject jsonObject = (new JSONObject(response)).optJSONArray("Data").optJSONObject(0);
                // Each image value is the relative path from the reply appended to the URL string
                // resource; a missing key yields an empty string, leaving only the base URL.
                reg.setImageurl(getString(R.string.URL)+jsonObject.optString("Photo"));
                reg.setImg_address(getString(R.string.URL) + jsonObject.optString("address"));
                reg.setImg_cheq(getString(R.string.URL) + jsonObject.optString("cheque"));
                reg.setImg_pan(getString(R.string.URL) + jsonObject.optString("pan"));
                reg.setIsapprove(jsonObject.optString("isapprove"));
                AppController.setReg(reg, dthis);

            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(dthis, DashboardActivity.class));
            finish();
        }
        else if(requestName.equals("SendOtp")){
            try {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                // Unlike the login check, this compares Data to "Success" case-sensitively. A
                // reply that is not JSON is only logged, with the dialog already closed.
                if(jsonObject.optString("Data").equals("Success")){
                    displayDialog(dthis,"We Sent a New otp to your mobile Number","Response");
                }
                else{
                    displayDialog(dthis,"Unable to Re-Send Otp to Users Phone Please Try Again Later","Response");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getPhotograph(){
        // Reopens the dialog, because the login branch dismissed it before calling here.
        progressDialog.show();
        HashMap<String, String>hashMap = new HashMap<String, String>();
        hashMap.put("Memberid",reg.getMemberId());
        ServerResponse serverResponse = new ServerResponse(dthis);
        Webrequest("GetPhotograph", hashMap, serverResponse);
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String requestName) {
        // Failures only close the dialog; the user sees no message. Without the photograph the
        // dashboard still opens.
        progressDialog.dismiss();
        volleyError.printStackTrace();
        if (requestName.equals("GetPhotograph")) {
            startActivity(new Intent(dthis, DashboardActivity.class));
            finish();
        }
    }

    /**
     * Receives broadcasts with the "SmsMessage.intent.MAIN" action registered in onResume; the
     * message text is read from the "get_msg" extra.
     */
    private final  BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                intent.getExtras().getString(AlarmClock.EXTRA_MESSAGE);
                String body = intent.getExtras().getString("get_msg");

                    // The OTP is the four characters following the last "is" in the message
                    int index = body.lastIndexOf("is");
                    // Example: for "OTP is 4821" the last "is" starts at 4, so substring(7, 11)
                    // gives "4821". A body too short after "is" makes substring throw. A body
                    // without "is" gives index -1 and takes characters 2 to 5. Any exception,
                    // including an intent with no extras, is caught and the field is left
                    // unchanged.
                    String result = body.substring(index+3,index+7) ;

                txtOtp.setText(result.trim());
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };



}
