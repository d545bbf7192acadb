/*
 * Shows a checkout screen and sends the buyer's cart to the server as a bill. onCreate binds the
 * form, reads the saved notes into notesList and takes the amount to display from the launching
 * intent. onAttachedToWindow fills the buyer fields from reg and posts GetSaleDetail, whose reply
 * goes to parsing. A click checks the delivery address, asks for confirmation, then SubmitData
 * posts the JSON that getJSONData builds from notesList to savebill. On success the result is
 * RESULT_OK, db.deleteAllData is called and the result dialog's OK button finishes the activity;
 * checkData is a separate gate that checks for a pending order and a minimum amount before
 * submitting.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.custom.DatabaseHelper;
import com.google.gson.Gson;
import com.model.ItemData;
import com.model.MemberDetail;
import com.model.Note;
import com.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutActivity extends AppActivityClass {

    EditText etName, etMobileNo, etEmailId;
    private MemberDetail MDetail;
    /**
     * Rebuilt by every getJSONData call, so it holds only the line items of the last bill built.
     */
    JSONArray arrJSON;
    TextView tvTotalAmount;
    private DatabaseHelper db;

    /**
     * Set once in onCreate and sent as DateOn, so a screen left open past midnight still sends the
     * day it was opened.
     */
    String CurrentDate;
    /**
     * Shown on screen only; the amounts sent in the bill are summed from notesList in getJSONData.
     */
    double totalAmount;

    private static final String TAG = CheckOutActivity.class.getSimpleName();
    Note note;
    /**
     * Filled once in onCreate, so the bill holds the notes as they were when the screen opened.
     */
    private ArrayList<Note> notesList = new ArrayList<>();
    /**
     * Bill totals written by getJSONData; checkData reads sumofamount, which stays 0 until
     * getJSONData has run at least once.
     */
    double sumofamount = 0, netamount = 0, tpv = 0, cgstamount = 0, sgstamount = 0, igstamount = 0;
    /**
     * Set from the "salesid" field of the savebill reply.
     */
    String downloadBillId;
    EditText etDeliveryAddress, etAddress;
    Button placeOrder;
String  paymentID;
    CheckBox cbSameAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        etName = (EditText) findViewById(R.id.etName);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etEmailId = (EditText) findViewById(R.id.etEmailId);
        etAddress = (EditText) findViewById(R.id.etAddress);
        etDeliveryAddress = (EditText) findViewById(R.id.etDeliveryAddress);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        cbSameAddress = (CheckBox) findViewById(R.id.cbSameAddress);
        placeOrder = (Button) findViewById(R.id.placeOrder);
        // The activity itself is the listener, and onClick does not check the view id, so any view
        // wired to it acts as the place-order button.
        placeOrder.setOnClickListener(this);
        getIntent().getStringExtra("jsondataarray");

        db = new DatabaseHelper(this);
        notesList.addAll(db.getAllNotes());
        cbSameAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box copies the same reg address that fills etAddress; unchecking
                // clears the field, so the user must type an address again.
                if (isChecked) {
                    etDeliveryAddress.setText(reg.getAddress());
                } else {
                    etDeliveryAddress.setText("");
                }
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Create a date format, then a date object, then get the String
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        CurrentDate = df.format(calendar.getTime());
        // The caller must pass "amount" as a number string, such as "499.5". A missing extra makes
        // parseDouble throw.
        totalAmount = Double.parseDouble(getIntent().getStringExtra("amount"));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        etName.setText(reg.getMembername());
        etMobileNo.setText(reg.getMobile());
        etEmailId.setText(reg.getEmail());
        etAddress.setText(reg.getAddress());
        // The escape is the Indian rupee sign, so an amount of 499.5 shows as "Total: ₹ 499.5".
        tvTotalAmount.setText("Total: \u20B9 " + totalAmount);
        // The request is sent each time the window attaches, and both listeners dismiss prg, so it
        // does not stay on screen after a reply or an error.
        prg.show();
        String url = getString(R.string.BASE_URL) + "GetSaleDetail";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // parsing has its own catch, which also dismisses prg and shows a parse
                        // error, so a bad reply never reaches the network error dialog.
                        parsing(response);
                        prg.dismiss();
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();

                error.printStackTrace();
                Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                params.put("Memberid", reg.getMemberId());
                return params;
            }

        };
        AppController.getmInstance().addToRequestQueue(stringRequest, "TAG_USER_SALE DETAIL");

    }

    @Override
    public void onClick(View v) {
        // Delivery address is the only field checked, and only for emptiness, so an address of
        // spaces passes.
        if (etDeliveryAddress.getText().toString().isEmpty()) {
            // The OK action has an empty body; tapping it just closes the snackbar.
            Snackbar snackbar = Snackbar.make(etDeliveryAddress, "Please Enter Delivery Address !", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            snackbar.setActionTextColor(Color.WHITE);
            // snackbar_text is the message view inside the design library's Snackbar layout;
            // looking it up lets the message be drawn in yellow.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        } else {
        // Choosing Yes calls SubmitData directly, so this path does not go through checkData.
        showDialogForFinish("Are you Sure to Save this Invoice");
        }
    }

    /**
     * If MemberDetail is absent, optJSONArray returns null. The next line then throws, the outer
     * catch shows the parse error, and MDetail stays unset.
     */
    private void parsing(String response) {

        try {
            JSONObject jobj = new JSONObject(response);
            JSONArray jarr = jobj.optJSONArray("Data");
            JSONArray GoDownJArr = jobj.optJSONArray("GodownDetail");
            JSONArray MemberJArr = jobj.optJSONArray("MemberDetail");

            // Only the first entry of MemberDetail is read.
            JSONObject jsonObjMember1 = MemberJArr.optJSONObject(0);
            MDetail = new MemberDetail();
            MDetail.setMemberid(jsonObjMember1.optString("Memberid"));
            MDetail.setMembername(jsonObjMember1.optString("membername"));
            MDetail.setMsrno(jsonObjMember1.optInt("msrno"));
            MDetail.setIntroid(jsonObjMember1.optString("introid"));
            MDetail.setIntroname(jsonObjMember1.optString("introname"));
            MDetail.setAddress(jsonObjMember1.optString("Address"));
            MDetail.setIntroname(jsonObjMember1.optString("introname"));
            MDetail.setTransactionId(jobj.optString("TransactionId"));
            MDetail.setWalletbalance(jobj.optString("walletbalance"));


            // Each item has its own try, so a missing key read with getString throws only for that
            // item and the loop goes on; a missing Data array makes jarr null and lands in the
            // outer catch.
            for (int i = 0; i < jarr.length(); i++) {
                try {
                    JSONObject jsonObj = jarr.getJSONObject(i);
                    ItemData item = new ItemData();
                    item.setID(jsonObj.optInt("Sno"));
                    item.setItemCode(jsonObj.optString("ItemCode"));
                    item.setHsn(jsonObj.getString("HSNCode"));
                    item.setItemname(jsonObj.optString("itemname"));
                    item.setUnitcode(jsonObj.optInt("unitcode"));
                    item.setGroupcode(jsonObj.optInt("groupcode"));
                    item.setMRP(jsonObj.optDouble("MRP"));
                    item.setDp(jsonObj.optDouble("DP"));
                    item.setBv(jsonObj.optDouble("BV"));
                    item.setPv(jsonObj.optDouble("PV"));
                    item.setPurchasePrice(jsonObj.optDouble("PurchasePrice"));
                    item.setSPprice(jsonObj.optDouble("SPprice"));
                    item.setCGSTrate(jsonObj.getString("CGST"));
                    item.setSGSTrate(jsonObj.getString("SGST"));
                    item.setIGSTrate(jsonObj.getString("IGST"));
                    item.setCGSTamt(jsonObj.getString("CGSTAmt"));
                    item.setSGSTamt(jsonObj.getString("SGSTAmt"));
                    item.setIGSTamt(jsonObj.getString("IGSTAmt"));
                    item.setItemDiscount(jsonObj.getString("ItemDiscount"));
                    item.setUrl(jsonObj.getString("url"));
                    item.setItemdescription(jsonObj.getString("itemdescription"));
                    item.setFullitemdescription(jsonObj.getString("fullitemdescription"));
                } catch (Exception e) {
                    // A failed item is passed over without any message to the user.
                    e.fillInStackTrace();
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            // prg is dismissed here too because the outer catch can be reached before the caller's
            // dismiss runs.
            prg.dismiss();
            Util.showDialog(dthis, "Error in Data Parsing", "Error");
        }

    }


    /**
     * Two-argument overload asking for confirmation; the three-argument one further down shows a
     * result and finishes the activity.
     */
    public void showDialogForFinish(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dthis);

        builder.setTitle("Message");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            // SubmitData only queues the request and returns, so the dialog closes before the
            // reply arrives.
            SubmitData();

                dialog.dismiss();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void SubmitData() {
        prg.show();
        String url = getString(R.string.BASE_URL) + "savebill";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // Any reply that parses as a JSON object takes this path, whatever its
                            // msg says, and the result is set before the dialog so the caller gets
                            // RESULT_OK when OK finishes the activity.
                            setResult(RESULT_OK);
                            downloadBillId = jobj.optString("salesid");
                            showDialogForFinish(dthis, jobj.optString("msg"), "Result");
                            // The dialog does not block, so this call runs at once, before the
                            // user taps OK.
                            db.deleteAllData();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Util.showDialog(dthis, "Error in Data Parsing", "Error");
                        } finally {
                            // Runs on both the success and the parse-error path, so prg never
                            // stays up after a reply.
                            prg.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                prg.dismiss();
                // The first matching type picks the message; a VolleyError that is none of these
                // types closes prg with no dialog.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                // a1 carries the whole bill as one JSON string, built at the moment Volley asks
                // for the params rather than when SubmitData is called.
                params.put("a1", getJSONData().toString());
                return params;
            }


        };

        AppController.getmInstance().addToRequestQueue(stringRequest, "TAG_SAVEBILL");

    }

    private JSONObject getJSONData() {

        // Totals are recomputed on every call so a repeated submit does not add them up twice
        sumofamount = netamount = tpv = cgstamount = sgstamount = igstamount = 0;
        // Each Note field is a string parsed here outside the try, so a non-numeric value throws
        // out of getJSONData. Example: bill prices "100" and "250.5" give sumofamount 350.5.
        for (Note n : notesList) {
            sumofamount = sumofamount + Double.parseDouble(n.getBillprice());
            netamount = netamount + Double.parseDouble(n.getTotalBillprice());
            tpv = tpv + Double.parseDouble(n.getBv());
            cgstamount = cgstamount + Double.parseDouble(n.getCgstamount());
            sgstamount = sgstamount + Double.parseDouble(n.getSgstamount());
            igstamount = igstamount + Double.parseDouble(n.getIgstamount());
        }

        JSONObject jobj = new JSONObject();

        try {
            jobj.put("Memberid", reg.getMemberId());
            jobj.put("DateOn", CurrentDate);
            jobj.put("totalAmount", sumofamount);
            // Tax and discount are sent as constant zero, and the godown is always "1".
            jobj.put("TaxAmount", 0);
            jobj.put("NetAmount", netamount);
            jobj.put("GodownCode", "1");
            jobj.put("tPV", tpv);
            jobj.put("Discount", 0);

            jobj.put("CGSTAmount", cgstamount);
            jobj.put("SGSTAmount", sgstamount);
            jobj.put("IGSTAmount", igstamount);
            // IGST is flagged when the summed IGST is above zero; if every line has "0" IGST the
            // flag is 0.
            if (igstamount > 0) {
                jobj.put("IsIGst", 1);
            } else {
                jobj.put("IsIGst", 0);
            }
            jobj.put("Remark", "ONLINE SALE");
            jobj.put("isonline", "1");
            jobj.put("shippingaddress", etDeliveryAddress.getText().toString());
        jobj.put("paymentid", paymentID);

            arrJSON = new JSONArray();
            // One object per note, in notesList order.
            for (Note n : notesList) {
                JSONObject obj = new JSONObject();
                obj.put("itemcode", n.getItemcode());
                obj.put("Qty", n.getQty());
                // Parsed as a float and then widened to double by put, so a value such as 0.1 is
                // sent as 0.10000000149011612.
                obj.put("Amount", Float.parseFloat(n.getTotalBillprice()));
                obj.put("netamount", n.getSaleRate());
                obj.put("Pv", n.getBv());
                obj.put("DP", n.getDp());
                obj.put("TaxPrice", n.getBillprice());


                obj.put("HSNcode", n.getHSNCode());
                obj.put("CGSTRate", n.getCGSTrate());
                obj.put("CGSTAmount", Float.parseFloat(n.getCgstamount()));
                obj.put("SGSTRate", n.getSGSTrate());
                obj.put("SGSTAmount", Float.parseFloat(n.getSgstamount()));

                obj.put("IGSTRate", n.getIGSTrate());
                obj.put("IGSTAmount", Float.parseFloat(n.getIgstamount()));
                obj.put("Discount", 0);
                obj.put("Netdiscount", 0);
                obj.put("MRP", "0");
                arrJSON.put(obj);

            }


            jobj.put("Data", arrJSON);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jobj;
    }

    public void checkData() {

        // Asks the server for the member's pending order state before allowing SubmitData.
        prg.show();
        String url = getString(R.string.BASE_URL) + "CheckPendingOrder";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            // Dismissed first because SubmitData shows prg again.
                            prg.dismiss();

                            JSONObject jobj = new JSONObject(response);
                            // Submits only with no pending order; GreenYN above zero skips the
                            // minimum, otherwise sumofamount must be strictly above 500, so
                            // exactly 500 is refused and 500.01 passes.
                            if (jobj.optInt("Pendingorder")==0){
                                if (jobj.optInt("GreenYN")>0){
                                    SubmitData();

                                } else {

                                    if (sumofamount > 500){
                                         SubmitData();

                                    } else {
                                        Util.showDialog(dthis, "Minimum Amount Limit is 500", "Message");
                                    }
                                }
                            } else {
                                Util.showDialog(dthis, "Previous Order is Pending", "Message");
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            prg.dismiss();
                            // Any failure while reading the reply, including bad JSON, is shown as
                            // a network error.
                            Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();

                // On a request error prg is closed and the error logged, with no dialog.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                params.put("Memberid", reg.getMemberId());
                return params;
            }

        };
        AppController.getmInstance().addToRequestQueue(stringRequest, "TAG_CHECK");

    }

    @Override
    public void WResponse(String result, String tag) {
        // Callback from the base class; when msg is not the stock message, Data is turned into an
        // ItemData with Gson.
        prg.dismiss();
        try {
            JSONObject jobj = new JSONObject(result);
            // An exact string match, so any change in wording or case in the server message falls
            // through to the Data branch.
            if (jobj.optString("msg").equals("Insufficient Stock For Sale !")) {
                Util.showDialog(dthis, jobj.optString("msg"), "Response");
            } else {

                JSONObject jobjdata = jobj.getJSONObject("Data");
                Gson gson = new Gson();
                ItemData item = gson.fromJson(jobjdata.toString(), ItemData.class);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }


    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {

    }

            /**
             * Result dialog whose OK closes it and finishes the Activity passed in; thisc must be
             * an Activity or the cast in the listener throws ClassCastException.
             */
            public void showDialogForFinish(Context thisc, String message, String title) {

                final Context mContext = thisc;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // A null title falls back to "Message".
                if (title == null) {
                    builder.setTitle("Message");
                } else {
                    builder.setTitle(title);
                }
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setMessage(message);
                // Back cannot close the dialog, so OK is the only way out and always finishes the
                // activity.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        ((Activity) mContext).finish();

                    }
                });


                builder.show();

            }
    /**
     * Opens the bill PDF from the public Download folder; member id "A12" gives the file
     * Download/A12unext_bill.pdf.
     */
    private void openFiledo() {
        String fileNamedown = Environment.getExternalStorageDirectory()
                + "/Download/" + reg.getMemberId() +
                "unext_bill" + ".pdf";
       Uri path = Uri.fromFile(new File(fileNamedown));
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(path, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles application/pdf.
            Toast.makeText(dthis, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        }
    }
}
