/*
 * Screen that requests the member's bank deposit list and shows it in a RecyclerView. onCreate
 * shows the progress dialog and sends the BankDepositlist command with the member id. WResponse,
 * called back with that command name, dismisses the dialog, turns the Data array into
 * BankDepositeData items and hands them, with the column headers, to BankDepositeAdapter.
 * ErrorResponse only dismisses the dialog and prints the error.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.BankDepositeAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.BankDepositeData;
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankDepositActivity1 extends AppActivityClass {

    private RecyclerView recycle;
    private String[] headers;
    private ArrayList arrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_bank_deposite_list);
        dthis=this;
        recycle=(RecyclerView)findViewById(R.id.recycle);
        // Header labels from the bank_deposite string array, passed to the adapter together with
        // each list.
        headers = getResources().getStringArray(R.array.bank_deposite);

        prg.show();
        HashMap<String, String> data = new HashMap<>();
        data.put("Memberid", reg.getMemberId());
        // The command name is also the key that WResponse switches on.
        Webrequest("BankDepositlist", data, new ServerResponse(dthis));

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {

    }

   

    @Override
    public void WResponse(String res, String cm_name) {

        prg.dismiss();
        // Only the BankDepositlist reply is handled; any other command name is ignored once the
        // dialog is dismissed.
        switch (cm_name) {
            case "BankDepositlist":

                try {
                    JSONObject jobj = new JSONObject(res);
                    JSONArray jarr = jobj.getJSONArray("Data");

                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<BankDepositeData>>(){}.getType();

                    arrls = gson.fromJson(jarr.toString(), type);
                    // An empty Data array still gets an adapter, so the list shows nothing while
                    // the No Data dialog appears.
                    if(arrls.size()<1){
                        Util.showDialog(dthis,"No Data","");
                    }

                    BankDepositeAdapter bankDepositAdapter=new BankDepositeAdapter(dthis, R.layout.item_bank_deposite, arrls,headers);
                    recycle.setAdapter(bankDepositAdapter);

                }
                catch (Exception e){
                    // A missing Data key or a body that is not JSON ends here and shows the same
                    // No Data dialog, leaving any earlier adapter in place.
                    e.printStackTrace();
                    Util.showDialog(dthis,"No Data","");
                }

                break;


        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String cm_name) {
        prg.dismiss();
        volleyError.printStackTrace();

    }

}
