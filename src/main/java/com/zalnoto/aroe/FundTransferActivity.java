/*
 * Lets the current member send part of their wallet balance to another member's id. On attach it
 * requests walletbalance, whose reply sets Bal_amt and the total field. Typing a 9-character id
 * looks up its name through a direct Volley POST to CheckID, and typing an amount shows the
 * balance left. Save checks the id length, the amount against Bal_amt and that the password is
 * non-empty, then posts fundtransfer, and the server's Data text is shown in a dialog.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FundTransferActivity extends AppActivityClass {

    private EditText txtTotalAmount, txtIssueId, txtIssueName, txtIssuingAmount, txtBalance, txtPassword;
    private Button btnSave;
    /**
     * Wallet balance as an int, 0 until the walletbalance reply is parsed; both the amount watcher
     * and the Save check compare against it, so before that reply Save refuses every positive
     * amount.
     */
    private int Bal_amt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);
        txtTotalAmount = (EditText) findViewById(R.id.txtTotalAmount);
        txtIssueId = (EditText) findViewById(R.id.txtIssueId);
        txtIssueName = (EditText) findViewById(R.id.txtIssueName);
        txtIssuingAmount = (EditText) findViewById(R.id.txtIssuingAmount);
        txtBalance = (EditText) findViewById(R.id.txtBalance);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        btnSave = (Button) findViewById(R.id.btnSave);
        // Only Save is wired to onClick; the other fields react through the text watchers added in
        // onAttachedToWindow.
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The balance is requested whenever the window is attached, and Bal_amt changes only when
        // that reply comes back.
        HashMap<String, String> params = new HashMap<>();
        params.put("Memberid", reg.getMemberId());
        Webrequest("walletbalance", params, new ServerResponse(dthis));
        txtIssueId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 9 characters triggers a lookup, so typing the ninth character or
                // deleting back from ten to nine each sends one; other lengths send nothing and
                // leave the last name shown.
                if (s.toString().length() == 9) {
                    getIssueName();
                }
            }
        });
        txtIssuingAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number;
                try {
                    number = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    // empty or non-numeric input, e.g. after the field was cleared below
                    return;
                }
                // Runs on every keystroke with the partial number. With Bal_amt 500, "120" shows
                // 380 remaining, while typing "600" passes "6" and "60" and then clears at "600".
                // Before the balance arrives (its field still empty) nothing is cleared; the save
                // check still applies.
                if (number <= Bal_amt) {
                    txtBalance.setText("" + (Bal_amt - number));
                } else if (txtTotalAmount.length() > 0) {
                    txtIssuingAmount.setError("Invalid Amount");
                    txtIssuingAmount.setText("");
                }
            }
        });
    }

    private void getIssueName() {
        // This lookup bypasses Webrequest and ServerResponse and builds its own POST to BASE_URL
        // plus CheckID, so its reply goes to the listener below rather than to WResponse.
        final String url = getString(R.string.BASE_URL) + "CheckID";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The Data string is shown as the name unchanged; a reply without Data throws
                    // and is caught, which leaves the old name in place.
                    txtIssueName.setText(obj.getString("Data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Unlike the wallet and transfer requests, a failed lookup shows a dialog with the
                // Volley error text.
                Util.showDialog(dthis, error.toString(), "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> data = new HashMap<>();
                data.put("passwd",getString(R.string.passwd));
                // The id is read when Volley builds the request body, not when the lookup was
                // triggered, so typing in between can change what is sent.
                data.put("Id",  txtIssueId.getText().toString());
                return data;
            }
        };
        // Queued on the shared request queue under the tag GET_SPONSERNAME.
        AppController.getmInstance().addToRequestQueue(request, "GET_SPONSERNAME");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // valid starts true and each check can only clear it, so every field is checked
                // and marked in one tap.
                boolean valid = true;
                // The id must be exactly 9 characters, the same length that triggers the name
                // lookup; a valid length clears any earlier error.
                if (txtIssueId.getText().toString().length() < 9 || txtIssueId.getText().toString().length() > 9) {
                    valid = false;
                    txtIssueId.setError("Please Enter A valid Id");
                } else {
                    txtIssueId.setError(null);
                }
                // An empty amount field is refused without parsing.
                if (txtIssuingAmount.length() > 0) {
                    try {
                        int amount = Integer.parseInt(txtIssuingAmount.getText().toString());
                        // Here an amount equal to the balance passes; larger ones and those
                        // under 1 are refused. Text that is non-numeric or out of int range is
                        // caught below and marked invalid.
                        if (amount > Bal_amt) {
                            txtIssuingAmount.setError("Amount Can't be more then Balance");
                            valid = false;
                        } else if (amount <= 0) {
                            txtIssuingAmount.setError("Please Enter a Valid Amount");
                            valid = false;
                        } else {
                            txtIssuingAmount.setError(null);
                        }
                    } catch (Exception e) {
                        valid = false;
                        txtIssuingAmount.setError("Please Enter a Valid Amount");
                    }
                } else {
                    txtIssuingAmount.setError("Please Enter a Valid Amount");
                    valid = false;
                }
                // Only emptiness is checked here; the password is sent as typed for the server to
                // judge.
                if (txtPassword.length() == 0) {
                    valid = false;
                    txtPassword.setError("Please Ente r a Password");
                } else {
                    txtPassword.setError(null);
                }
                // The request goes out only when all three checks pass, and the amount is sent as
                // the typed text, so "0250" is sent as "0250" even though it was checked as 250.
                if (valid) {
                    HashMap<String, String> para = new HashMap<>();
                    para.put("Memberid", reg.getMemberId());
                    para.put("tomemberid", txtIssueId.getText().toString());
                    para.put("amount", txtIssuingAmount.getText().toString());
                    para.put("password", txtPassword.getText().toString());
                    Webrequest("fundtransfer", para, new ServerResponse(dthis));
                }
                break;
        }
    }

    @Override
    public void WResponse(String response, String tag) {
        // Replies are told apart by their tag: walletbalance sets the balance, and fundtransfer
        // shows the server's answer.
        if (tag.equals("walletbalance")) {
            try {
                JSONObject object = new JSONObject(response);
                // getInt throws if BalanceAmount is missing or cannot be read as a number; the
                // catch then leaves Bal_amt at 0 and the total field empty, so the amount watcher
                // never clears input and Save refuses positive amounts.
                Bal_amt = object.getInt("BalanceAmount");
                txtTotalAmount.setText(object.optString("BalanceAmount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("fundtransfer")) {
            try {
                JSONObject object = new JSONObject(response);
                // The Data text, or an empty string if it is absent, is shown in a dialog titled
                // Response.
                displayDialog(true, dthis, object.optString("Data"), "Response");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed wallet or transfer requests are ignored and show no message.
     */
    @Override
    public void ErrorResponse(VolleyError error, String tag) {

    }
}
