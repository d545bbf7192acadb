/*
 * Lets a member request a withdrawal from their wallet. The current amount first shows the cached
 * registration balance. Once the window is attached, a "walletbalance" request replaces it and
 * stores the integer balance used for validation. Typing a withdrawal amount keeps the remaining
 * amount updated through callCalculation. The save button validates amount and password locally
 * and sends a "WithdrawalRequest", whose reply text is shown in a dialog.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.util.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentWithdraw extends AppActivityClass {

    /**
     * Whole-unit balance from the server. It stays 0 until the walletbalance reply arrives, so
     * until then any positive amount fails the balance check in onClick.
     */
    private int Bal_amt;
    EditText etCurrentAmount,etAmountTowithdraw,etRemainingAmount,etPassword;
    Button btnSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_withdraw);
        etCurrentAmount = (EditText)findViewById(R.id.etCurrentAmount);
        etAmountTowithdraw = (EditText)findViewById(R.id.etAmountTowithdraw);
        etRemainingAmount = (EditText)findViewById(R.id.etRemainingAmount);
        etPassword = (EditText)findViewById(R.id.etPassword);
        btnSave =  (Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        etCurrentAmount.setText(reg.getWalletbalance());

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The current-amount field already shows reg.getWalletbalance() from onCreate; this reply
        // overwrites it and sets Bal_amt.
        HashMap<String, String> map = new HashMap<>();
        map.put("Memberid", reg.getMemberId());
        ServerResponse response = new ServerResponse(dthis);
        Webrequest("walletbalance", map, response);

        etAmountTowithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // getText().toString() never returns null, so only the empty test matters; an
                // emptied field blanks the remaining amount.
                if(etAmountTowithdraw.getText().toString()!= null && !etAmountTowithdraw.getText().toString().isEmpty()) {
                   callCalculation();
                }
                else {
                    etRemainingAmount.setText("");
                }
            }
        });

    }

    private void callCalculation(){

        // Example: 500 and 120 give 380.0, shown as "380.0". Text that is not a number yet, such
        // as a lone ".", shows no remaining amount.
        float currentAmount, withdrawAmount;
        try {
            currentAmount = Float.parseFloat(etCurrentAmount.getText().toString());
            withdrawAmount = Float.parseFloat(etAmountTowithdraw.getText().toString());
        } catch (NumberFormatException e) {
            etRemainingAmount.setText("");
            return;
        }
        float remainingAmount = currentAmount - withdrawAmount;

        // When the amount exceeds the current amount both fields are cleared. Clearing the amount
        // fires this watcher again with empty text, which blanks the remaining field once more.
        if(currentAmount >= withdrawAmount) {
            etRemainingAmount.setText(remainingAmount + "");
        }
        else {
            etRemainingAmount.setText("");
            etAmountTowithdraw.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.btnSave :
                boolean isvalid = true;
                if(etAmountTowithdraw.length() > 0) {
                    try {
                        // Amounts are parsed as int, so decimal input such as "12.5", which
                        // callCalculation accepts, fails here with the valid-amount error. Example
                        // with Bal_amt 500: "600" is over balance, "0" or "-5" is invalid, and
                        // "250" passes.
                        if(Integer.parseInt(etAmountTowithdraw.getText().toString()) > Bal_amt) {
                            etAmountTowithdraw.setError("Amount Can't be more then Balance");
                            isvalid = false;
                            etRemainingAmount.setText("");
                        } else if(Integer.parseInt(etAmountTowithdraw.getText().toString()) <= 0) {
                            etAmountTowithdraw.setError("Please Enter a Valid Amount");
                            isvalid = false;
                        } else{
                            etAmountTowithdraw.setError(null);
                        }
                    }catch (Exception e) {
                        isvalid = false;
                        etAmountTowithdraw.setError("Please Enter a Valid Amount");
                    }
                }else {
                    isvalid = false;
                    etAmountTowithdraw.setError("Please Enter a Valid Amount");
                }

                // Checked even when the amount already failed, so both errors can show at once.
                if(etPassword.length() == 0){
                    isvalid = false;
                    etPassword.setError("Please Enter Password");
                }else{
                    etPassword.setError(null);
                }

                if(isvalid) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Memberid", reg.getMemberId());
                    map.put("amount", etAmountTowithdraw.getText().toString());
                    map.put("password", etPassword.getText().toString());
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
                // getInt runs before setText, so a non-integer BalanceAmount leaves both the
                // stored balance and the displayed amount unchanged.
                Bal_amt = jsonObject.getInt("BalanceAmount");
                etCurrentAmount.setText(jsonObject.optString("BalanceAmount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(requestName.equals("WithdrawalRequest")) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only this exact message, ignoring case, goes through showDialog. Any other Data
                // text, success or not, goes through showDialogForFinish instead.
                if(jsonObject.optString("Data").equalsIgnoreCase("Your Password is wrong")) {
                    Util.showDialog(dthis, jsonObject.optString("Data"), "Response");
                } else {
                    Util.showDialogForFinish(dthis, jsonObject.optString("Data"), "Response");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String requestName) {

    }
}
