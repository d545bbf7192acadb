/*
 * Lets a member transfer wallet funds. onCreate fills the balance, member id and name from the
 * stored registration data. onAttachedToWindow asks the server for the current balance, and
 * WResponse saves it in Bal_amt and shows it. Save checks the amount against Bal_amt and requires
 * a password, then posts "walletFundTransfer". WResponse branches on the request name passed to
 * Webrequest, and shows the transfer reply's "Data" text in a dialog.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class WalletFundTransfer extends AppActivityClass {

    EditText etTotalAmountLeft, etIssueTo, etName, etIssuingAmount, etBalAmount, etPassword;
    Button btnSave;
    /**
     * Starts at 0 and is set only when a walletbalance reply parses; every amount check compares
     * against it.
     */
    private int Bal_amt;
    String totalamount, issuingdamount;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_fund_transfer);
        etTotalAmountLeft = (EditText) findViewById(R.id.etTotalAmountLeft);
        etIssueTo = (EditText) findViewById(R.id.etIssueTo);
        etName = (EditText) findViewById(R.id.etName);
        etIssuingAmount = (EditText) findViewById(R.id.etIssuingAmount);
        etBalAmount = (EditText) findViewById(R.id.etBalAmount);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // The stored balance is shown at once and then replaced by the server value when the
        // walletbalance reply arrives.
        totalamount = reg.getWalletbalance();

        etTotalAmountLeft.setText(totalamount);
        // The recipient field starts with the member's own id; whatever it holds at Save time is
        // sent as tomemberid.
        etIssueTo.setText(reg.getMemberId());
        etName.setText(reg.getMembername());
        issuingdamount =etIssuingAmount.getText().toString().replaceAll("\\s","");






    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        HashMap<String, String> par1 = new HashMap<>();
        par1.put("Memberid", reg.getMemberId());
        // The balance is requested each time the window attaches, so it is fetched again after
        // onCreate.
        Webrequest("walletbalance", par1, new ServerResponse(dthis));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSave) {
            boolean Validation_state = true;

            // The amount must parse as an int from 1 up to Bal_amt. With a balance of 500, 500
            // passes and 501 is refused. Decimal input such as "10.5" fails parsing.
            if (etIssuingAmount.length() > 0) {
                try {
                    int tot_amt = Integer.parseInt(etIssuingAmount.getText().toString());
                    if (tot_amt > Bal_amt) {
                        Validation_state = false;
                        etIssuingAmount.setError("Amount Can't be more then Balance");
                    } else if (tot_amt <= 0) {
                        Validation_state = false;
                        etIssuingAmount.setError("Please Enter a Valid Amount");
                    } else {
                        etIssuingAmount.setError(null);
                        Validation_state = true;
                    }
                } catch (Exception ex) {
                    Validation_state = false;
                    etIssuingAmount.setError("Please Enter a Valid Amount");

                }

            } else {
                Validation_state = false;
                etIssuingAmount.setError("Please Enter a Valid Amount");

            }





            // The password is checked separately from the amount, so both fields can show errors
            // from one tap.
            if (etPassword.length() == 0){
                etPassword.setError("Please Enter Password");
                Validation_state = false;
            }else {
                etPassword.setError(null);
            }

            // The request goes out only when the amount and the password checks both passed.
            if (Validation_state) {
                HashMap<String, String> par = new HashMap<>();
                par.put("Memberid", reg.getMemberId());
                par.put("amount",etIssuingAmount.getText().toString() );
                par.put("tomemberid", etIssueTo.getText().toString());
                par.put("password", etPassword.getText().toString());
                Webrequest("walletFundTransfer", par, new ServerResponse(dthis));
            }

        }
    }

    @Override
    public void WResponse(String response, String from) {
        if (from.equals("walletbalance")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws when BalanceAmount is missing or cannot be read as an int; the
                // catch then leaves Bal_amt and the shown text as they were.
                Bal_amt = jsonObject.getInt("BalanceAmount");
                etTotalAmountLeft.setText(jsonObject.optString("BalanceAmount"));
            }
            catch (Exception ex){
                ex.printStackTrace();

            }
        }else if (from.equals("walletFundTransfer")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The server's Data text is shown as is, whether the transfer succeeded or not.
                displayDialog(true, dthis, jsonObject.optString("Data"), "Response");

            }
            catch (Exception ex){
                ex.printStackTrace();

            }
        }


    }

    /**
     * Request failures get no handling on this screen, so a failed balance fetch leaves Bal_amt
     * unchanged.
     */
    @Override
    public void ErrorResponse(VolleyError volleyError, String from) {

    }
}
