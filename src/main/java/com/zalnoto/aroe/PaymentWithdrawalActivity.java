/*
 * Lets a member withdraw wallet funds to a chosen payment option. After the window is attached, a
 * "walletbalance" request fills the total amount and the integer balance used to validate the
 * issuing amount. The withdraw button checks the amount and password locally, adds the option
 * picked in the radio group and sends a "WithdrawalRequest". The reply's Data text is then shown
 * through displayDialog.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentWithdrawalActivity extends AppActivityClass {

    private EditText txtTotalAmount, txtIssuingAmount, txtBalance, txtPassword;
    private Button btnWithdraw;

    /**
     * Stays 0 until the walletbalance reply sets it, so an early withdraw attempt with any
     * positive amount is rejected as over balance.
     */
    private int Bal_amt;
    private RadioGroup rad_group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_withdrawal);
        dthis = this;


        txtTotalAmount   = (EditText)findViewById(R.id.txtTotalAmount);
        txtIssuingAmount =  (EditText)findViewById(R.id.txtIssuingAmount);
        txtBalance =  (EditText)findViewById(R.id.txtBalance);
        txtPassword =  (EditText)findViewById(R.id.txtPassword);
        btnWithdraw =  (Button)findViewById(R.id.btnWithdraw);
        btnWithdraw.setOnClickListener(this);
        rad_group = (RadioGroup)findViewById(R.id.rad_group);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HashMap<String, String> map = new HashMap<>();
        map.put("Memberid", reg.getMemberId());
        ServerResponse response = new ServerResponse(dthis);
        Webrequest("walletbalance", map, response);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.btnWithdraw :
                boolean isvalid = true;
                if(txtIssuingAmount.length() > 0) {
                    try {
                        // Parsed as int. With Bal_amt 300, "300" passes, "301" is over balance,
                        // "0" is invalid, and "12.5" or other non-integer text fails parsing with
                        // the valid-amount error.
                        if(Integer.parseInt(txtIssuingAmount.getText().toString()) > Bal_amt) {
                            txtIssuingAmount.setError("Amount Can't be more then Balance");
                            isvalid = false;
                        } else if(Integer.parseInt(txtIssuingAmount.getText().toString()) <= 0) {
                            txtIssuingAmount.setError("Please Enter a Valid Amount");
                            isvalid = false;
                        } else{
                            txtIssuingAmount.setError(null);
                        }
                    }catch (Exception e) {
                        isvalid = false;
                        txtIssuingAmount.setError("Please Enter a Valid Amount");
                    }
                }else {
                    isvalid = false;
                    txtIssuingAmount.setError("Please Enter a Valid Amount");
                }

                // Checked independently of the amount, so amount and password errors can appear
                // together.
                if(txtPassword.length() == 0){
                    isvalid = false;
                    txtPassword.setError("Please Enter Password");
                }else{
                    txtPassword.setError(null);
                }
                if(isvalid) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Memberid", reg.getMemberId());
                    map.put("amount", txtIssuingAmount.getText().toString());

                    // radBank sends "0" and the group's other listed button sends "1". With no
                    // button checked, getCheckedRadioButtonId returns -1 and no paymentoption key
                    // is put in the map.
                    int selected = rad_group.getCheckedRadioButtonId();
                    if(selected == R.id.radBank) {
                        map.put("paymentoption", "0");
                    }else if(selected == R.id.radPayTm){
                        map.put("paymentoption", "1");
                    }
                    map.put("password", txtPassword.getText().toString());
                    ServerResponse response = new ServerResponse(dthis);
                    Webrequest("WithdrawalRequest", map, response);
                }
                break;
        }

    }

    @Override
    public void WResponse(String response, String requestName) {

        if(requestName.equals("walletbalance")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A non-integer BalanceAmount throws before setText, leaving the previous balance
                // and text in place.
                Bal_amt = jsonObject.getInt("BalanceAmount");
                txtTotalAmount.setText(jsonObject.optString("BalanceAmount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if(requestName.equals("WithdrawalRequest")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                displayDialog(true, dthis, jsonObject.optString("Data"), "Response");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String requestName) {

    }
}
