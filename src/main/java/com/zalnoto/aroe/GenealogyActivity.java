/*
 * Shows one level of a distributor tree fetched from the server and lets the user drill into it.
 * When attached to a window it POSTs to the BinaryTree endpoint with the member id carried in the
 * ITEM2 extra. It turns each element of the reply's Data array into a BinaryTreeData and hands the
 * list to a TreeAdapter. Selecting a row starts this same activity again with that row's
 * distributor id as ITEM2, so each deeper level is a new activity on the back stack. The row's
 * button opens CustomDialog with that row's details.
 */
package com.zalnoto.aroe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.adapter.TreeAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.google.gson.Gson;
import com.model.BinaryTreeData;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenealogyActivity extends AppActivityClass implements TreeAdapter.SelectedData {

    private RecyclerView recycler;
    /**
     * Rows parsed from the server; filled only in the response listener and shared with the
     * adapter built there.
     */
    private ArrayList<BinaryTreeData> arrTree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genealogy);
        dthis = this;
        recycler = (RecyclerView) findViewById(R.id.recycle);
        arrTree = new ArrayList<>();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Shown before the request is queued; both the success and the error listener dismiss it.
        prg.show();
        String url = getString(R.string.BASE_URL) + "BinaryTree";

        StringRequest req = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj = new JSONObject(response);
                    // getJSONArray throws if Data is missing or not an array, which jumps to the
                    // catch, leaves the list unchanged and sets no adapter.
                    JSONArray arry = jobj.getJSONArray("Data");

                    for (int i = 0; i < arry.length(); i++) {
                        // A non-object element makes optJSONObject return null and the toString
                        // call throw, so parsing stops at that element and the rows already added
                        // are never shown.
                        BinaryTreeData btd = new Gson().fromJson(arry.optJSONObject(i).toString(), BinaryTreeData.class);
                        arrTree.add(btd);
                    }

                    // The adapter is still set on an empty list, so the dialog appears over an
                    // empty list.
                    if (arrTree.size() < 1) {
                        Util.showDialog(dthis, "No Data", "");
                    }

                    TreeAdapter adapter_tree = new TreeAdapter(dthis, R.layout.item_tree, arrTree);
                    recycler.setAdapter(adapter_tree);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // finally makes sure prg is dismissed whether parsing succeeds or throws.
                    prg.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();

                prg.dismiss();
                // A network failure ends with prg dismissed and a dialog, and no adapter is set.
                Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                // getParams runs when Volley builds the request body, so the ITEM2 extra must be
                // present by then; getExtras() returns null for an intent without extras.
                params.put("introid",getIntent().getExtras().getString(getString(R.string.ITEM2)));
                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(req, "TAG_BINARY_TREE");

    }

    @Override
    public void WResponse(String res, String tag) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemSelect(int pos, BinaryTreeData btd) {
        // reg and tit are passed through unchanged, so every level gets the same ITEM and TITLE
        // extras.
        Intent intent = new Intent(dthis, GenealogyActivity.class);
        intent.putExtra(getString(R.string.ITEM), reg);
        intent.putExtra(getString(R.string.TITLE), tit);
        intent.putExtra(getString(R.string.ITEM2), btd.getDistributorId());
        startActivity(intent);
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String tag) {

    }

    @Override
    public void onButtonClick(int pos, BinaryTreeData btd) {
        // Each tap builds a new dialog bound to the tapped row's data.
        CustomDialog cdd = new CustomDialog(dthis, btd);
        cdd.show();
    }

    private class CustomDialog extends Dialog {

        private Context mcon;
        private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10;

        private BinaryTreeData btd;

        public CustomDialog(Context context, BinaryTreeData brt) {
            super(context);
            this.mcon = context;
            btd = brt;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // requestWindowFeature has to run before setContentView, or Android throws; it
                // removes the dialog's title bar.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.dialog_view);
                tv1 = (TextView) findViewById(R.id.tv1);
                tv2 = (TextView) findViewById(R.id.tv2);
                tv3 = (TextView) findViewById(R.id.tv3);
                tv4 = (TextView) findViewById(R.id.tv4);
                tv5 = (TextView) findViewById(R.id.tv5);
                tv6 = (TextView) findViewById(R.id.tv6);
                tv7 = (TextView) findViewById(R.id.tv7);
                tv8 = (TextView) findViewById(R.id.tv8);
                tv9 = (TextView) findViewById(R.id.tv9);
                tv10 = (TextView) findViewById(R.id.tv10);

            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        @Override
        public void onAttachedToWindow() {
            // The views are looked up in onCreate, which runs before the dialog is attached, so
            // they are ready here. An exception stops the remaining assignments and is not logged,
            // since fillInStackTrace only records the trace.
            super.onAttachedToWindow();
            try {
                tv1.setText(btd.getDistributorId());
                tv2.setText(btd.getDitributorName());
                tv3.setText(btd.getDateOfJoin());
                tv4.setText(btd.getSponserid());
                tv5.setText(btd.getSponserName());
                tv6.setText(btd.getTotalGreenMembers());
                tv7.setText(btd.getSelfBv());
                tv8.setText(btd.getPtotBv());
                tv9.setText(btd.getSelfBvInv());
                tv10.setText(btd.getPtotalBvInv());

            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

}
