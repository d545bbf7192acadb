/*
 * Signs a distributor in by sending the id, the password and the Firebase registration token to
 * the SendOtp endpoint. On success it either continues to OtpActivity with the entered credentials
 * or, when launched with the Wallet extra, returns a result to the caller and closes. onCreate
 * styles the status bar, prefills the id in wallet mode, asks for storage and camera permissions
 * on Android 6 and above, and reads the token that Login later sends. Button listeners are
 * attached only once the window is attached.
 */
package com.zalnoto.aroe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.google.firebase.iid.FirebaseInstanceId;
import com.model.Registration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends AppActivityClass {

    private EditText txtDistributorId, txtPassword;
    private TextInputLayout inputDistributor, inputpassword;
    private Button btnSignIn, btnSignUp;
    private Context dthis;
    private Registration reg;
    /**
     * Set from the Wallet extra; makes both the success and the failure paths in WResponse return
     * a result instead of navigating.
     */
    private boolean wallet = false;
    private String did = "";
    String firebaseInstanceId;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor needs API 21, hence the NewApi suppression. The translucent flag is
        // cleared so the colour shows.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusColor));

        dthis = this;

        btnSignIn = (Button) findViewById(R.id.btnSignIn);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);
        inputDistributor = (TextInputLayout) findViewById(R.id.txtDistributor);
        inputpassword = (TextInputLayout) findViewById(R.id.txtpassword);

        wallet = getIntent().getBooleanExtra("Wallet", false);
        txtDistributorId = inputDistributor.getEditText();
        if (wallet) {
            // getStringExtra returns null if did is absent, and setText(null) leaves the field
            // empty.
            did = getIntent().getStringExtra("did");
        }
        txtDistributorId.setText(did);
        txtPassword = inputpassword.getEditText();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMultiplePermissions();
        }

        // getToken can return null before a token has been generated, and that value is what gets
        // sent as regid.
        firebaseInstanceId = FirebaseInstanceId.getInstance().getToken();

    }
    /**
     * Request code passed to requestPermissions, so the permission result can be matched to this
     * request.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private void checkMultiplePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<String>();
            final List<String> permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!addPermission(permissionsList, Manifest.permission.CAMERA))
                permissionsNeeded.add("Read Camera");

                // Only permissions not yet granted are collected, so nothing is requested when all
                // three are already held.
                if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                return;
            }
        }
    }
    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is
     * missing and no rationale should be shown. Returns true when it is granted or when a
     * rationale should be shown.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clicks from both buttons go to onClick through this activity.
        btnSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                // Checks the id before the password, so only the first empty field is flagged and
                // no request is sent.
                if (txtDistributorId.getText().toString().isEmpty()) {
                    txtDistributorId.setError("Enter Distributor ID");
                } else if (txtPassword.getText().toString().isEmpty()) {
                    txtPassword.setError("Enter Password");
                } else {
                    Login();
                }

                break;
            case R.id.btnSignUp:
                Intent intent = new Intent(dthis, RegistrationActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * The reply is handled by WResponse, which matches it by the SendOtp tag.
     */
    private void Login() {
        prg.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("password", txtPassword.getText().toString());
        params.put("memberid", txtDistributorId.getText().toString());
        params.put("regid", firebaseInstanceId);
        Webrequest("SendOtp", params, new ServerResponse(dthis));
    }


    @Override
    public void WResponse(String response, String tag) {

        if (tag.equals("SendOtp")) {
            try {
                prg.dismiss();
                JSONObject jobj = new JSONObject(response);
                String status = jobj.optString("Data");
                // Any Data value other than Success, including a missing key, takes the failure
                // path.
                if (status.equals("Success")) {
                    // Opened from the wallet: hand the result back to the caller
                    if (wallet) {
                        Intent ii = new Intent();
                        ii.putExtra("LOG", 0);
                        setResult(Activity.RESULT_OK, getIntent());
                        this.finish();
                    } else {
                        Intent intent = new Intent(dthis, OtpActivity.class);
                        intent.putExtra(getString(R.string.ITEM), txtDistributorId.getText().toString());
                        intent.putExtra(getString(R.string.ITEM1), txtPassword.getText().toString());
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so pressing back
                        // in OtpActivity does not return here.
                        LoginActivity.this.finish();
                    }
                } else {
                    displayDialog(dthis, "Unable to login please check your user name or Password", "Error");
                    if (wallet) {
                        Intent ii = new Intent();
                        ii.putExtra("LOG", 1);
                        // In wallet mode a failed login also ends the screen with RESULT_CANCELED,
                        // leaving the caller to decide what happens next.
                        setResult(Activity.RESULT_CANCELED, getIntent());
                        this.finish();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A reply that is not valid JSON is shown to the user as is.
                displayDialog(dthis, response, "Error");
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String tag) {
        // Network errors only dismiss prg and log; no message is shown.
        prg.dismiss();
        volleyError.printStackTrace();
    }

}
