/*
 * Lets a member change their password. onClick checks the three fields locally. changePassword
 * posts the old and new values with the stored member id. WResponse chooses between a closing
 * dialog and a retry message based on the reply's "Data" text.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppActivityClass {

    private EditText txtPassword,txtConPassword,txtConPassword1;
    private Button btnSubmit;
    private Context dthis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        dthis=this;
        btnSubmit=(Button)findViewById(R.id.btnSubmit);
        txtPassword = (EditText) findViewById(R.id.password);
        txtConPassword = (EditText) findViewById(R.id.conPassword);
        txtConPassword1 = (EditText) findViewById(R.id.conPassword1);
        // The activity itself is the click listener, so submitting runs onClick below.
        btnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The checks run in order and only the first failure is reported. Fields are trimmed, so
        // "abc " and "abc" count as a match.
        if (txtPassword.getText().toString().trim().isEmpty()) {
            callSnackBarMsg("Enter Old Password");
        } else if (txtConPassword.getText().toString().trim().isEmpty()) {
            callSnackBarMsg("Enter New Password");
        } else if (txtConPassword1.getText().toString().trim().isEmpty()) {
            callSnackBarMsg("Re-Enter Password");
        } else if (!txtConPassword.getText().toString().trim().equals(txtConPassword1.getText().toString().trim())) {
            callSnackBarMsg("Password Not Match");
        } else {
            changePassword();
        }
    }
    /**
     * Shows a validation message anchored to the submit button. Tapping the OK action only
     * dismisses the bar.
     */
    private void callSnackBarMsg(String title) {
        Snackbar snackbar = Snackbar.make(btnSubmit, title, Snackbar.LENGTH_LONG)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

        snackbar.setActionTextColor(Color.WHITE);

        View sbView = snackbar.getView();
        // Looks up the bar's internal text view by its design-library id to recolor the message.
        TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }
	private void changePassword() {
        prg.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passwd", getString(R.string.passwd));
        params.put("Memberid", reg.getMemberId());
        // Every whitespace character is removed, not just the ends. A new password "a b" entered
        // twice passes the trimmed comparison but is sent as "ab".
        params.put("newpassword", txtConPassword.getText().toString().replaceAll("\\s",""));
        params.put("password", txtPassword.getText().toString().replaceAll("\\s",""));
        Webrequest("changepassword", params, new ServerResponse(dthis));

    }
    @Override
    public void WResponse(String Response, String apiName) {
        // The progress dialog is dismissed before parsing, so it closes even when the reply cannot
        // be parsed.
        prg.dismiss();
        try{
            JSONObject json = new JSONObject(Response);
            String Data = json.getString("Data");

            // Success is recognized only by this exact message, compared without case. Any other
            // "Data" text is shown with a retry hint. A reply without "Data" throws and is
            // silently caught, so nothing is shown.
            if (json.getString("Data").equalsIgnoreCase("Your password has been changed successfully")) {
                Util.showDialogForFinish(this, Data, "Response");
            }else {
                Util.showDialog(this,Data+". Please Enter Correct Password And Try Again.","Response");
            }

        }catch (Exception e){}
    }

    @Override
    public void ErrorResponse(VolleyError error, String apiName) {
        // A network failure only closes the progress dialog and gives no message.
        prg.dismiss();
    }

}
