/*
 * Lets the member move an amount from their wallet balance to the member id in the issue-to field.
 * onCreate fills the fields from the cached reg values and wires the save button.
 * onAttachedToWindow asks the server for the current balance, and WResponse stores it in Bal_amt,
 * which onClick uses as the upper limit for the amount. A valid amount plus a non-empty password
 * is posted under the ProductFundTransfer tag, and the server's Data text is shown in a dialog.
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

public class ProductFundTransfer extends AppActivityClass {
    EditText etTotalAmountLeft,etIssueTo,etName,etIssuingAmount,etBalAmount,etPassword;
    Button btnSave;
    String totalamount;
    /**
     * Limit used by onClick; it stays 0 until the walletbalance response arrives, so until then
     * every positive amount gets the more-than-balance error.
     */
    private int Bal_amt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_fund_transfer);
        etTotalAmountLeft=(EditText)findViewById(R.id.etTotalAmountLeft);
        etIssueTo=(EditText)findViewById(R.id.etIssueTo);
        etName=(EditText)findViewById(R.id.etName);
        etIssuingAmount=(EditText)findViewById(R.id.etIssuingAmount);
        etBalAmount=(EditText)findViewById(R.id.etBalAmount);
        etPassword=(EditText)findViewById(R.id.etPassword);
        btnSave=(Button)findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        // The cached balance is shown at once and replaced when the walletbalance response comes
        // in.
        totalamount=reg.getWalletbalance();
        etTotalAmountLeft.setText(totalamount);
        etIssueTo.setText(reg.getMemberId());
        etName.setText(reg.getMembername());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //Get Details Of Wallet amount
        HashMap<String, String> stringMap= new HashMap<>();
        stringMap.put("Memberid",reg.getMemberId());
        String TAG="walletbalance";
        // The reply comes back through WResponse with this same tag, which is how it is told apart
        // from the transfer reply.
        Webrequest(TAG,stringMap,new ServerResponse(dthis));
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btnSave)
        {
            // check starts true and each failed rule below sets it false, so the amount and
            // password errors can both show after one tap.
            boolean check=true;
            if(etIssuingAmount.length()>0)
            {
                try
                {
                    // Example with Bal_amt 500: 600 gets the balance error, 0 or -5 gets the
                    // valid-amount error, 250 passes; text that is not a whole number, such as
                    // 12.5, makes parseInt throw and lands in the catch below.
                    if(Integer.parseInt(etIssuingAmount.getText().toString())>Bal_amt)
                    {
                        etIssuingAmount.setError("Amount Can't be more then Balance");
                        check=false;
                    }
                    else if(Integer.parseInt(etIssuingAmount.getText().toString())<=0)
                    {
                        etIssuingAmount.setError("Please Enter a Valid Amount");
                        check=false;
                    }

                    else {
                        etIssuingAmount.setError(null);
                        check=true;
                    }
                }

        catch (Exception e){
            etIssuingAmount.setError("Please Enter a Valid Amount");
            check=false;
                }
            }

            else {
                etIssuingAmount.setError("Please Enter a Valid Amount");
                check=false;
            }

            if(etPassword.length()==0){
                etPassword.setError("Please Enter Password");
                check=false;
            }

            else {
                etPassword.setError(null);
            }


            // The amount and password go as typed, and the recipient id is read from etIssueTo.
            if(check){
            HashMap<String,String> dataobject=new HashMap<>();
            dataobject.put("Memberid",reg.getMemberId());
            dataobject.put("amount",etIssuingAmount.getText().toString());
            dataobject.put("tomemberid",etIssueTo.getText().toString());
            dataobject.put("password",etPassword.getText().toString());
            String TAG = "ProductFundTransfer";
            Webrequest(TAG, dataobject, new ServerResponse(dthis));
            }

        }
    }

    @Override
    public void WResponse(String Response, String tag) {
        if(tag.equals("walletbalance"))
        {
            try {
                JSONObject jobj=new JSONObject(Response);
                // getInt throws if BalanceAmount is missing or not a number, so Bal_amt keeps its
                // earlier value and the field below is not updated.
                Bal_amt=jobj.getInt("BalanceAmount");
                etTotalAmountLeft.setText(jobj.optString("BalanceAmount"));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if(tag.equals("ProductFundTransfer"))
        {
            try {
                JSONObject jobj=new JSONObject(Response);
               // The Data text is shown as the dialog message without this code checking whether
               // the transfer succeeded.
               displayDialog(true,dthis,jobj.optString("Data"),"Response");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {

    }
}
