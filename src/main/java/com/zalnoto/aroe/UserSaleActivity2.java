/*
 * Point-of-sale screen for building a sale invoice. The server's product list fills a spinner, and
 * the user adds one product at a time: each add sends an AddItem request, and the returned line is
 * appended to ProductRecyclerAdapter, which keeps the running totals. Submitting runs a chain:
 * confirm dialog, then the CheckPendingOrder call, then a savebill post of a JSON invoice built
 * from the adapter's lines and sums. ICode and IName stay index-aligned with the spinner
 * positions. productList stays index-aligned with the adapter's lines. callProductList starts in
 * onCreate, while the click and selection listeners are only wired in onAttachedToWindow.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.ProductRecyclerAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.interfaces.ItemRemove;
import com.model.ItemData;
import com.model.MemberDetail;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for spinner selections, and through ItemRemove receives row deletions from the product
 * list so that the totals can be recomputed.
 */
public class UserSaleActivity2 extends AppActivityClass implements AdapterView.OnItemSelectedListener, ItemRemove {

    private ArrayList<ItemData> arrItemList;
    private Spinner spnProducts;
    private RecyclerView recycle;
    private Button btnAdd, btnSubmit;
    private MemberDetail MDetail;
    private TextView lblTotalAmount, lblTotalPrice, lblTotalQty, lblTotalBV, lblGrandTotalAmount, lblGrandTotalBV,
            lblCGSTAmount, lblSGSTAmount, lblIGSTAmount;
    /**
     * Owns the added invoice lines and their sums (sum_of_netAmt, sum_of_cgst and so on), which
     * are read both for the labels and for the submitted JSON.
     */
    private ProductRecyclerAdapter adapter;
    private Context dthis;
    private EditText txtcode, txtbv, txtprice, txtqty;

    ItemData IDa;
    /**
     * Parallel lists filled by callProductList: index 0 is the placeholder ("0" / "Select
     * product"), and index n matches spinner position n.
     */
    ArrayList<String> ICode, IName;
    ItemData itemData;
    /**
     * Item codes already added, in the same order as the adapter's rows, so a row position also
     * indexes this list in ItemDelete.
     */
    private ArrayList<String> productList;
    /**
     * Set by the duplicate scan in onClick and cleared after a valid add or a delete.
     */
    private boolean ifIsSameProduct = false;
    String saletype;
    String selectedItemCode;
    private EditText etRemark, etWalletDiscount;
    /**
     * Wallet balance as text from the intent; it is parsed as an int in onCreate and as a float at
     * submit time.
     */
    String walletAmount = "0";
    /**
     * Discount text sent as "Discount"; it falls back to "0" when the field is empty.
     */
    String walletdiscount = "0";
    TextView tvWalletBalance;
    String franchiseState;
    String remark;

    /**
     * Identifiers copied from a successful savebill reply.
     */
    String msrno;
    String orderId;
    String refid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sale2);
        dthis = this;
        // The list passed in under ITEM3 gets a "Select" entry inserted at index 0.
        arrItemList = (ArrayList<ItemData>) getIntent().getSerializableExtra(getString(R.string.ITEM3));
        ItemData itdata = new ItemData();
        itdata.setItemname("Select");
        arrItemList.add(0, itdata);
        itemData = new ItemData();
        IDa = new ItemData();
        // MemberDetail supplies the sale type, the selected franchise (state and godown code), the
        // member id and the current date used in the request and in the invoice JSON.
        MDetail = (MemberDetail) getIntent().getSerializableExtra(getString(R.string.ITEM4));
        spnProducts = (Spinner) findViewById(R.id.spn_Products);

        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        txtcode = ((TextInputLayout) findViewById(R.id.input_code)).getEditText();
        txtbv = ((TextInputLayout) findViewById(R.id.input_BV)).getEditText();
        txtprice = ((TextInputLayout) findViewById(R.id.input_rs)).getEditText();
        txtqty = ((TextInputLayout) findViewById(R.id.input_quantity)).getEditText();

        lblTotalAmount = (TextView) findViewById(R.id.lblamount);
        lblTotalPrice = (TextView) findViewById(R.id.lblTotalPrice);
        lblTotalQty = (TextView) findViewById(R.id.lblTotalQty);
        lblTotalBV = (TextView) findViewById(R.id.lblTotalBV);
        lblGrandTotalBV = (TextView) findViewById(R.id.lblGrandTotalBV);
        lblGrandTotalAmount = (TextView) findViewById(R.id.lblGrandTotalAmount);
        lblCGSTAmount = (TextView) findViewById(R.id.lblCGSTAmount);
        lblSGSTAmount = (TextView) findViewById(R.id.lblSGSTAmount);
        lblIGSTAmount = (TextView) findViewById(R.id.lblIGSTAmount);
        etRemark = (EditText) findViewById(R.id.etRemark);
        etWalletDiscount = (EditText) findViewById(R.id.etWalletDiscount);


        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);

        franchiseState = getIntent().getExtras().getString("Fstate");
        recycle = (RecyclerView) findViewById(R.id.recycle);
        adapter = new ProductRecyclerAdapter(dthis, R.layout.item_product);
        recycle.setAdapter(adapter);

        productList = new ArrayList<>();

        ICode = new ArrayList<>();
        IName = new ArrayList<>();

        // The product spinner is filled asynchronously; until the reply arrives it has no adapter.
        callProductList();

        walletAmount = getIntent().getStringExtra("walletAmount");
        // With a balance below 1 (for example "0"), the discount field is made non-focusable and
        // restyled, so no discount can be typed.
        if (Integer.parseInt(walletAmount) < 1) {
            etWalletDiscount.setClickable(false);
            etWalletDiscount.setFocusable(false);
            etWalletDiscount.setBackgroundResource(R.drawable.drawable_profile_non_txtborder);
        }

    }

    /**
     * Tap feedback played on both buttons; it fades from 0.2 to 0.6 opacity.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(0.2f, 0.6f);


    /**
     * Posts passwd and Memberid to GetSaleDetail and fills the spinner with the returned product
     * names. A malformed reply or a network error dismisses the progress dialog and shows an error
     * dialog.
     */
    public void callProductList() {

        super.onAttachedToWindow();
        prg.show();
        String tag_json_obj = "TAG_USER_SALE DETAIL";
        String url = getString(R.string.BASE_URL) + "GetSaleDetail";
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("Data");

                    // The placeholder is added before the loop, so server items start at position
                    // 1, which is what onItemSelected and onClick rely on.
                    IName.add("Select product");
                    ICode.add("0");

                    // Each entry must have ItemCode and itemname; a missing key throws and lands
                    // in the catch below.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String itemCode = obj.getString("ItemCode");
                        String itemName = obj.getString("itemname");

                        ICode.add(itemCode);
                        IName.add(itemName);

                        IDa.setItemCode(obj.getString("ItemCode"));

                    }

                    // Also when Data is empty, so the spinner then offers only the placeholder.
                    ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(dthis, android.R.layout.simple_spinner_item, IName);
                    dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnProducts.setAdapter(dataadapter);
                    prg.dismiss();

                } catch (Exception e) {
                    // Any parse failure leaves the spinner without an adapter.
                    e.printStackTrace();
                    prg.dismiss();
                    Util.showDialog(dthis, "Something went wrong! Please try again later.", "Error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                prg.dismiss();
                volleyError.printStackTrace();
                Util.showDialog(dthis, "Check your Internet Connection", "Network Error");

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("passwd", getString(R.string.passwd));
                params.put("Memberid", reg.getMemberId());
                return params;
            }
        };
        // Adding request to request queue
        AppController.getmInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }

    /**
     * Listeners are attached here rather than in onCreate, so taps and selections are only handled
     * once the window is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        btnAdd.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        spnProducts.setOnItemSelectedListener(this);

        // Read from the MemberDetail passed under ITEM4, which is set in onCreate and must not be
        // null.
        saletype = MDetail.getSaleType();


    }

    /**
     * Add validates the selection and quantity and then asks the server for the line. Submit
     * validates the discount against the wallet and then asks for confirmation.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnAdd:
                btnAdd.startAnimation(buttonClick);
                // Disabled for 600 ms; the timer thread must hop back to the UI thread to touch
                // the view.
                btnAdd.setEnabled(false);
                // Re-enable the button shortly after to prevent double taps
                Timer buttonTimer = new Timer();
                buttonTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                btnAdd.setEnabled(true);

                            }
                        });
                    }
                }, 600);

                // Linear scan of the added codes; it stops at the first match, so the flag is true
                // whenever the selected code is already on the invoice.
                for (String str : productList) {

                    if (str.equals(selectedItemCode)) {
                        ifIsSameProduct = true;
                        break;
                    } else {
                        ifIsSameProduct = false;
                    }
                }
                if (ifIsSameProduct) {
                    Util.showDialog(dthis, "This item is already exists", "Data Error");

                } else if (spnProducts.getSelectedItemPosition() == 0) {
                    Util.showDialog(dthis, "Please select at least one product", "Data Error");
                } else if (spnProducts.getSelectedItemPosition() > 0) {
                    // Quantity checks: empty text shows a prompt, and a value below 1 (for example
                    // "0") is echoed back as not acceptable.
                    if (txtqty.getText().toString().length() == 0) {
                        txtqty.setError("Please Enter Quantity.");
                    } else if (Integer.parseInt(txtqty.getText().toString()) < 1) {
                        txtqty.setError(txtqty.getText().toString() + " Is Not Acceptable");
                    } else {
                        // The line is not added here; it only appears when the AddItem reply
                        // reaches WResponse.
                        ifIsSameProduct = false;

                        // AddItem takes the member, the franchise state, the item code and the
                        // quantity; the server prices the line and returns it.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Memberid", reg.getMemberId());
                        map.put("FranchiseState", MDetail.getSelectedFranchise().getState());
                        map.put("itemcode", selectedItemCode);
                        map.put("qty", txtqty.getText().toString());

                        Webrequest("AddItem", map, new ServerResponse(dthis));
                    }
                }
                break;
            case R.id.btnSubmit:
                btnSubmit.startAnimation(buttonClick);
                // An empty field counts as a zero discount.
                if (etWalletDiscount.getText().toString() != null && !etWalletDiscount.getText().toString().isEmpty()) {
                    walletdiscount = etWalletDiscount.getText().toString();
                } else {
                    walletdiscount = "0";
                }
                // Checks in order: at least one line, then a discount no larger than the wallet,
                // for example wallet 100 with discount 150 is refused.
                if (productList.isEmpty()) {
                    Util.showDialog(dthis, "Please Add Atleast one Item", "Error");
                } else if (Float.parseFloat(walletAmount) < Float.parseFloat(walletdiscount)) {
                    Util.showDialog(dthis, "Sorry! Your Wallet Balance is Less.", "Response");
                } else {
                    // Only after "Yes" does the chain continue to checkData.
                    showDialogForFinish("Are you Sure to Save this Invoice");
                }
                break;
        }
    }


    /**
     * Handles the AddItem reply. A stock-shortage message is matched by exact text and only shown;
     * any other reply must carry a Data object describing the priced line.
     */
    @Override
    public void WResponse(String msg, String requestType) {
        prg.dismiss();
        try {
            JSONObject obj = new JSONObject(msg);
            if (obj.optString("msg").equals("Insufficient Stock For Sale !")) {
                Util.showDialog(dthis, obj.optString("msg"), "Response");
            } else {
                // A reply with neither that message nor a Data object throws here and is silently
                // ignored below.
                JSONObject Data = obj.getJSONObject("Data");
                ItemData item = new Gson().fromJson(Data.toString(), ItemData.class);

                adapter.AddProduct(item);
                // The adapter and productList are appended together, which keeps their indexes
                // aligned for ItemDelete.
                productList.add(item.getitemcode());
                // Recomputes every total and writes it into the nine labels, for example the grand
                // amount and the CGST, SGST and IGST amounts.
                adapter.getSum(lblTotalAmount, lblTotalPrice, lblTotalQty, lblTotalBV, lblGrandTotalBV, lblGrandTotalAmount, lblCGSTAmount, lblSGSTAmount, lblIGSTAmount);
            }
        } catch (Exception e) {
            // Errors are swallowed, so a failed add leaves the list and the totals unchanged
            // without telling the user.
            e.fillInStackTrace();
        }
    }

    /**
     * Only clears the progress dialog; the user sees no message for a failed AddItem.
     */
    @Override
    public void ErrorResponse(VolleyError volleyError, String requestType) {
        prg.dismiss();
    }

    /**
     * Records the chosen code and resets the quantity field. Choosing a product that is already on
     * the invoice shows a dialog and snaps back to the placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (position > 0) {
            // Position maps straight into ICode because both were filled in the same order.
            selectedItemCode = ICode.get(position);

            btnAdd.setEnabled(true);
            txtqty.setText("");

            for (String itemList : productList) {
                {
                    if (itemList.equals(selectedItemCode)) {
                        Util.showDialog(dthis, "This Item is already exists", "Selection :-");
                        // Resetting to position 0 fires this listener again, but position 0 is
                        // ignored, so there is no loop.
                        spnProducts.setSelection(0);

                    }
                }
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Pre-submit gate: with a pending order nothing is saved. Otherwise the order is saved when
     * GreenYN is positive; if it is not, the net amount must exceed 500.
     */
    public void checkData() {

        prg.show();
        String tag_json_obj = "TAG_CHECK";
        String url = getString(R.string.BASE_URL) + "CheckPendingOrder";
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String msg) {
                try {
                    prg.dismiss();
                    JSONObject obj = new JSONObject(msg);
                    // Missing keys read as 0 through optInt, so an absent Pendingorder counts as
                    // no pending order.
                    int Pendingorder = obj.optInt("Pendingorder");

                    if (Pendingorder == 0) {
                        int GreenYN = obj.optInt("GreenYN");

                        if (GreenYN > 0) {
                            SubmitData();
                        } else {
                            // Strictly greater: a net amount of exactly 500 is rejected, 500.01 is
                            // accepted.
                            if (adapter.sum_of_netAmt > 500) {
                                SubmitData();
                            } else {
                                Util.showDialog(dthis, "Minimum Amount Limit is 500", "Message");
                            }
                        }
                    } else {
                        Util.showDialog(dthis, "Previous Order is Pending", "Message");
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON is reported as a connection problem.
                    e.printStackTrace();
                    prg.dismiss();
                    Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
                }

            }
        }, new Response.ErrorListener() {
            // A network failure here only dismisses the progress dialog, with no message to the
            // user.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                prg.dismiss();
                volleyError.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("passwd", getString(R.string.passwd));
                params.put("Memberid", reg.getMemberId());
                return params;
            }
        };

        // Adding request to request queue
        AppController.getmInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Sends the invoice to savebill, and only when the adapter has at least one line. On success
     * it stores the returned ids, marks the result OK and shows the server message in a dialog
     * that finishes the screen.
     */
    private void SubmitData() {
        if (adapter.getItemCount() > 0) {
            prg.show();
            // The remark is captured before queueing, so getJSONData sends the text as it was at
            // submit time.
            remark = etRemark.getText().toString();
            String tag_string_req = "TAG_SAVEBILL";
            String url = getString(R.string.BASE_URL) + "savebill";
            StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);

                        // All three ids are required; a missing key skips setResult and the finish
                        // dialog and only logs.
                        msrno = obj.getString("msrno");
                        orderId = obj.getString("orderid");
                        refid = obj.getString("refid");

                        setResult(RESULT_OK);
                        Util.showDialogForFinish(dthis, obj.optString("msg"), "Result");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on both the success path and the parse-failure path, so the
                        // progress dialog never stays open after a reply.
                        prg.dismiss();
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    prg.dismiss();
                    prg.dismiss();

                    // Branch order matters: NoConnectionError is a subclass of NetworkError in
                    // Volley, so that earlier branch catches it first.
                    if (error instanceof NetworkError) {
                        Util.showDialog(dthis, "Cannot connect to Internet... \nPlease check your connection!", "NetworkError");
                    } else if (error instanceof ServerError) {
                        Util.showDialog(dthis, "The server could not be found. \nPlease try again after some time!!", "ServerError!");
                    } else if (error instanceof AuthFailureError) {
                        Util.showDialog(dthis, "Cannot connect to Internet... \nPlease check your connection!", "AuthFailureError!");
                    } else if (error instanceof ParseError) {
                        Util.showDialog(dthis, "Parsing error! Please try again after some time!!", "ParseError!");
                    } else if (error instanceof NoConnectionError) {
                        Util.showDialog(dthis, "Cannot connect to Internet... \nPlease check your connection!", "NoConnectionError!");
                    } else if (error instanceof TimeoutError) {
                        Util.showDialog(dthis, "Connection TimeOut! Please check your internet connection.", "TimeoutError!");
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("passwd", getString(R.string.passwd));
                    // The whole invoice goes as a single JSON string in the a1 form field.
                    params.put("a1", getJSONData().toString());
                    return params;
                }
            };

            // Adding request to request queue
            AppController.getmInstance().addToRequestQueue(strReq, tag_string_req);

        }
    }


    /**
     * Builds the invoice: header totals from the adapter sums, then one entry per line from
     * getSelectedProduct. If any field fails to parse, the exception is printed and the partly
     * filled object is returned.
     */
    private JSONObject getJSONData() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("Memberid", MDetail.getMemberid());
            jsonObj.put("DateOn", MDetail.getCurrent_date());
            jsonObj.put("totalAmount", adapter.sum_of_amount);
            // Tax is sent as separate CGST, SGST and IGST sums, with TaxAmount fixed at 0.
            jsonObj.put("TaxAmount", 0);
            jsonObj.put("NetAmount", adapter.sum_of_netAmt);
            jsonObj.put("GodownCode", MDetail.getSelectedFranchise().getClosingSno());
            jsonObj.put("tPV", adapter.sum_of_TotBV);
            jsonObj.put("Discount", walletdiscount);

            jsonObj.put("CGSTAmount", adapter.sum_of_cgst);
            jsonObj.put("SGSTAmount", adapter.sum_of_sgst);
            jsonObj.put("IGSTAmount", adapter.sum_of_igst);

            // The IGST flag comes from the summed IGST: any positive total (for example 12.5)
            // gives 1, and zero gives 0.
            if (adapter.sum_of_igst > 0) {
                jsonObj.put("IsIGst", 1);
            } else {
                jsonObj.put("IsIGst", 0);
            }
            jsonObj.put("remarks", remark);

            ArrayList<ItemData> itemdetail = adapter.getSelectedProduct();

            JSONArray itemDetailArray = new JSONArray();
            JSONObject itemDetailObj;

            for (ItemData item : itemdetail) {

                itemDetailObj = new JSONObject();
                itemDetailObj.put("itemcode", item.getitemcode());
                itemDetailObj.put("Qty", item.getqty());
                // Line amounts are stored as strings on ItemData and are parsed to floats; a
                // non-numeric value throws and stops the loop.
                itemDetailObj.put("Amount", Float.parseFloat(item.getTotalBillprice()));
                itemDetailObj.put("netamount", item.getSaleRate());
                itemDetailObj.put("Pv", item.getBv());
                itemDetailObj.put("DP", item.getMRP());

                itemDetailObj.put("TaxPrice", item.getBillprice());
                itemDetailObj.put("HSNcode", item.getHSNCode());
                itemDetailObj.put("CGSTRate", item.getCGSTrate());
                itemDetailObj.put("CGSTAmount", Float.parseFloat(item.getCgstamount()));
                itemDetailObj.put("SGSTRate", item.getSGSTrate());
                itemDetailObj.put("SGSTAmount", Float.parseFloat(item.getSgstamount()));
                itemDetailObj.put("IGSTRate", item.getIGSTrate());
                itemDetailObj.put("IGSTAmount", Float.parseFloat(item.getIgstamount()));
                // No per-line discount; the wallet discount travels only as the header's Discount.
                itemDetailObj.put("Netdiscount", 0);
                itemDetailObj.put("MRP", item.getMRP());
                itemDetailArray.put(itemDetailObj);
            }

            jsonObj.put("Data", itemDetailArray);


        } catch (Exception ex) {
            // Only logged, so the request still goes out with whatever had been filled in.
            ex.printStackTrace();

        }

        return jsonObj;
    }


    /**
     * Called by the adapter's row delete. It removes the row and the code at the same position,
     * then recomputes the labels.
     */
    @Override
    public void ItemDelete(int position) {
        adapter.removeProduct(position);
        // Removes by index, relying on productList and the adapter rows being in the same order.
        productList.remove(position);
        ifIsSameProduct = false;
        adapter.getSum(lblTotalAmount, lblTotalPrice, lblTotalQty, lblTotalBV, lblGrandTotalBV, lblGrandTotalAmount, lblCGSTAmount, lblSGSTAmount, lblIGSTAmount);

    }


    /**
     * Yes starts checkData, which runs the pending-order check before any save; No only closes the
     * dialog.
     */
    public void showDialogForFinish(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dthis);
        alertDialogBuilder.setTitle("Message");
        alertDialogBuilder.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    // checkData is called before dismiss, so its progress dialog is already
                    // requested while this dialog closes.
                    public void onClick(DialogInterface dialog, int id) {
                        checkData();
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.show();
    }
}
