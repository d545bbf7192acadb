/*
 * Shows one product described by the launching intent's extras and adds it to the local cart.
 * onCreate loads the stored cart rows (Note objects) into notesList, copies their item codes and
 * quantities into itemlist and itemqty, and picks the FranchiseState value for requests.
 * onAttachedToWindow fills the views from the same extras. The add button checks the quantity and
 * then posts an AddItem request. If the item code is already in the cart, calladdExistingItem
 * updates that row; otherwise calladdItem inserts a new row. Both then open
 * ShoppingCartActivityNew and finish this screen.
 */
package com.zalnoto.aroe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.custom.AppActivityClass;
import com.custom.DatabaseHelper;
import com.model.Note;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley replies are handled in the anonymous listeners inside calladdItem and
 * calladdExistingItem, not in the base-class WResponse hook.
 */
public class ViewProductActivity extends AppActivityClass {

    // for Share Functionality
    TextView tvShareProduct;

    ImageView productImage;
    TextView productTitle, productDescription, productPrice, itemDescription;
    EditText etQty;
    Button addToCart;
    /**
     * Filled from the "Data" object of an AddItem reply and kept as fields so the response
     * listener can pass them straight into createNote or updateRowData; each one is "" when the
     * reply lacks that key, since optString is used.
     */
    String dp, uniqueid, bv, qty, SaleRate, Cgstamount, Sgstamount, Igstamount, Pointvalue, CGSTrate, SGSTrate, IGSTrate,
            totalPointvalue, totalBillprice, HSNCode, Billprice, itemcode, itembv;

    SessionManager sessionManager;
    private DatabaseHelper db;
    String godonstate,cardstate;
    /**
     * Built in onCreate from the same loop as itemqty, so index i in both lists belongs to the
     * same stored Note; onClick searches this list to decide between update and insert.
     */
    private ArrayList<String> itemlist;
    private ArrayList<String> itemqty;
    ArrayList<Note> arr1;
    /**
     * In-memory copy of the database rows: createNote puts new rows at index 0 and updateRowData
     * replaces the row it finds, so the list follows each database write made here.
     */
    private ArrayList<Note> notesList = new ArrayList<>();
    /**
     * Sent as FranchiseState by both AddItem requests.
     */
    String finalstate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_product);
        // The helper must exist before getAllNotes is read on the next line.
        db = new DatabaseHelper(this);
        notesList.addAll(db.getAllNotes());
        sessionManager = new SessionManager(ViewProductActivity.this);
        itemlist = new ArrayList<>();
        itemqty = new ArrayList<>();

        tvShareProduct = (TextView) findViewById(R.id.tvShareProduct);
        productImage = (ImageView) findViewById(R.id.productImage);
        productTitle = (TextView) findViewById(R.id.productTitle);
        itemDescription = (TextView) findViewById(R.id.itemDescription);
        productPrice = (TextView) findViewById(R.id.productPrice);
        productDescription = (TextView) findViewById(R.id.productDescription);
        etQty = (EditText) findViewById(R.id.etQty);
        addToCart = (Button) findViewById(R.id.addToCart);
        addToCart.setOnClickListener(this);

        // arr1 is the same list object as notesList, so this loop sees every stored row in
        // database order.
        arr1 = notesList;
        for (Note nn : arr1) {
            itemlist.add(nn.getItemcode());
            itemqty.add(nn.getQty());
        }

        // The state from the registration record and the state from the cart object are the two
        // candidates; whichever branch runs, its value becomes finalstate.
        godonstate = reg.getState();
        cardstate = cart.getState();
        if (godonstate == cardstate){
            finalstate = godonstate;
        }else {
            finalstate = cardstate;
        }




        // Shares a plain-text link ending in the itemCode extra; the chooser lets the user pick
        // the receiving app.
        tvShareProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Referral Link");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://store.example/mobileapp/deeplink.html?&id=" +
                        getIntent().getStringExtra("itemCode"));
                startActivity(Intent.createChooser(shareIntent, "Share With"));// Starting The Activity

            }
        });


    }


    /**
     * Runs after onCreate, once the window is attached, and fills the views from the intent
     * extras; the image URL is the R.string.URL base followed by the itemImage extra.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Intent intnt = getIntent();
        String itemImage = intnt.getStringExtra("itemImage");
        String itemTitle = intnt.getStringExtra("itemTitle");
        String itemPrice = intnt.getStringExtra("itemPrice");
        String itemCode = intnt.getStringExtra("itemCode");
        String itemDecription = intnt.getStringExtra("itemDecription");
        String fullItemDecription = intnt.getStringExtra("fullItemDecription");

        if (intnt != null) {
            // The notfound drawable is shown while Glide loads the image.
            Glide.with(dthis)
                    .load(getString(R.string.URL) + itemImage)
                    .apply(new RequestOptions().placeholder(R.drawable.notfound))
                    .into(productImage);
            productTitle.setText(intnt.getStringExtra("itemTitle"));
            productPrice.setText("Price : ₹ " + intnt.getStringExtra("itemPrice"));
            // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N);
            // older devices take the one-argument form in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                itemDescription.setText(Html.fromHtml(intnt.getStringExtra("itemDecription"), Html.FROM_HTML_MODE_COMPACT));
                productDescription.setText(Html.fromHtml(intnt.getStringExtra("fullItemDecription"), Html.FROM_HTML_MODE_COMPACT));
            } else {
                itemDescription.setText(Html.fromHtml(intnt.getStringExtra("itemDecription")));
                productDescription.setText(Html.fromHtml(intnt.getStringExtra("fullItemDecription")));
            }
        }

    }

    /**
     * The base-class response hooks stay empty because this screen handles its own Volley
     * callbacks in calladdItem and calladdExistingItem.
     */
    @Override
    public void WResponse(String response, String from) {

    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String from) {

    }

    /**
     * Validation runs in order: empty text, then a value below 1, then the cart lookup. Only the
     * last branch sends a request, so at most one AddItem call is made per tap.
     */
    @Override
    public void onClick(View v) {
        boolean itemcodeexist = true;
        // An empty quantity only shows a Snackbar; the OK action has an empty handler and just
        // dismisses it.
        if (etQty.getText().toString().isEmpty()) {
            Snackbar snack = Snackbar.make(addToCart,
                    "Please Enter Quantity!",
                    Snackbar.LENGTH_LONG)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            snack.setActionTextColor(Color.WHITE);
            View snackbarView = snack.getView();
            // snackbar_text is the message view inside the Snackbar layout, recolored yellow so
            // the warning stands out.
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snack.show();
        } else if (Integer.parseInt(etQty.getText().toString()) < 1) {
            Snackbar snack = Snackbar.make(addToCart,
                    "Please Enter more than 0 !",
                    Snackbar.LENGTH_LONG)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            snack.setActionTextColor(Color.WHITE);
            View snackbarView = snack.getView();
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snack.show();
        } else {



            // The first cart row whose code equals the intent's item code is updated through
            // calladdExistingItem, and no new row is created.
            for (String itemcode : itemlist) {
                if (itemcode.equals(getIntent().getStringExtra("itemCode"))) {
                    // code exists
                    itemcodeexist = false;
                    // The break stops the scan, so a duplicate code further down never triggers a
                    // second request.
                    calladdExistingItem();
                    break;
                } else if (itemcode.isEmpty()) {
                    // empty item code
                    itemcodeexist = true;
                }

            }
            // The flag stays true when no code matches, which includes an empty cart; that case
            // takes the insert path.
            if (itemcodeexist) {
                calladdItem();
            }

        }
    }


    /**
     * Posts the same AddItem parameters as calladdItem. On success it copies the reply fields and
     * updates the local row whose uniqueid equals the reply's "id". The entered quantity is
     * stored, and the reply's totalBillprice is used both as the line total and as the bill price.
     */
    private void calladdExistingItem() {
        prg.show();
        String tag_json_obj = "AddItem";
        String url = getString(R.string.BASE_URL) + "AddItem";

        // Volley calls both listeners on the main thread, so they can touch views and start
        // activities directly.
        StringRequest addItemRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONObject throws when "Data" is missing or is not an object; the
                            // catch then shows the parsing dialog, and no cart change or
                            // navigation happens.
                            JSONObject dataobject = jsonObject.getJSONObject("Data");
                            HSNCode = dataobject.optString("HSNCode");
                            Billprice = dataobject.optString("Billprice");
                            Pointvalue = dataobject.optString("Pointvalue");
                            totalBillprice = dataobject.optString("totalBillprice");
                            CGSTrate = dataobject.optString("CGSTrate");
                            Cgstamount = dataobject.optString("Cgstamount");
                            SGSTrate = dataobject.optString("SGSTrate");
                            Sgstamount = dataobject.optString("Sgstamount");
                            IGSTrate = dataobject.optString("IGSTrate");
                            Igstamount = dataobject.optString("Igstamount");
                            totalPointvalue = dataobject.optString("totalPointvalue");
                            SaleRate = dataobject.optString("SaleRate");
                            qty = dataobject.optString("qty");
                            dp = dataobject.optString("dp");
                            bv = dataobject.optString("bv");
                            itembv = dataobject.optString("itembv");
                            uniqueid = dataobject.optString("id");

                            Intent i = new Intent(dthis, ShoppingCartActivityNew.class);
                            // The quantity comes from etQty, not from the reply's qty; only the
                            // listed fields change, and the rest of the stored row is kept.
                            updateRowData(etQty.getText().toString(), totalBillprice, totalBillprice, SaleRate, bv, Cgstamount, Sgstamount, Igstamount, uniqueid);

                            startActivity(i);
                            // Finishing removes this screen from the back stack, so Back from the
                            // cart does not return to the product.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            prg.dismiss();
                            Util.showDialog(dthis, "Error in Data Parsing", "Error");
                        }
                        // This runs after both the success path and the catch, so the progress
                        // dialog is closed either way.
                        prg.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or an error status from the server lands here; no cart data is
                // touched.
                prg.dismiss();
                error.printStackTrace();
                Util.showDialog(dthis, "Check your Internet Connection", "Network Error");

            }
        }) {

            // Volley calls getParams when it builds the form-encoded POST body, so qty is read
            // from etQty at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("passwd", getString(R.string.passwd));
                params.put("Memberid", reg.getMemberId());
                params.put("FranchiseState", finalstate);
                params.put("itemcode", getIntent().getStringExtra("itemCode"));
                params.put("qty", etQty.getText().toString());
                return params;
            }
        };
        // Queued through the shared AppController instance under the "AddItem" tag.
        AppController.getmInstance().addToRequestQueue(addItemRequest, tag_json_obj);
    }


    /**
     * Posts AddItem for an item not yet in the cart. On success it inserts a new local row built
     * from the intent extras, the computed line total, and every field of the reply.
     */
    private void calladdItem() {
        prg.show();
        String tag_json_obj = "AddItem";
        String url = getString(R.string.BASE_URL) + "AddItem";

        StringRequest addItemRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataobject = jsonObject.getJSONObject("Data");
                            HSNCode = dataobject.optString("HSNCode");
                            Billprice = dataobject.optString("Billprice");
                            Pointvalue = dataobject.optString("Pointvalue");
                            totalBillprice = dataobject.optString("totalBillprice");
                            CGSTrate = dataobject.optString("CGSTrate");
                            Cgstamount = dataobject.optString("Cgstamount");
                            SGSTrate = dataobject.optString("SGSTrate");
                            Sgstamount = dataobject.optString("Sgstamount");
                            IGSTrate = dataobject.optString("IGSTrate");
                            Igstamount = dataobject.optString("Igstamount");
                            totalPointvalue = dataobject.optString("totalPointvalue");
                            SaleRate = dataobject.optString("SaleRate");
                            qty = dataobject.optString("qty");
                            dp = dataobject.optString("dp");
                            bv = dataobject.optString("bv");
                            itembv = dataobject.optString("itembv");
                            uniqueid = dataobject.optString("id");

                            Intent i = new Intent(dthis, ShoppingCartActivityNew.class);
                            // The line total keeps its fraction: qty 3 × price "149.50" = 448.5.
                            // A missing or non-numeric intent price throws and lands in the catch
                            // below.
                            double totalamout = Integer.parseInt(etQty.getText().toString()) * Double.parseDouble(getIntent().getStringExtra("itemPrice"));

                            // Integer.parseInt on the reply's "id" throws for a blank or
                            // non-numeric id; the catch then shows the parsing dialog and no row
                            // is inserted.
                            createNote(getIntent().getStringExtra("itemImage"), getIntent().getStringExtra("itemTitle"), getIntent().getStringExtra("itemPrice"), etQty.getText().toString().trim(), String.valueOf(totalamout), getIntent().getStringExtra("itemCode"), HSNCode, Billprice, Pointvalue, totalBillprice, CGSTrate, Cgstamount, SGSTrate, Sgstamount, IGSTrate, Igstamount, totalPointvalue, SaleRate, qty, dp, bv, itembv, Integer.parseInt(uniqueid));
                            startActivity(i);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            prg.dismiss();
                            Util.showDialog(dthis, "Error in Data Parsing", "Error");
                        }
                        prg.dismiss();
                    }
                }, new Response.ErrorListener() {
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
                params.put("FranchiseState", finalstate);
                params.put("itemcode", getIntent().getStringExtra("itemCode"));
                params.put("qty", etQty.getText().toString());
                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(addItemRequest, tag_json_obj);
    }


    /**
     * Inserts the row, then reads it back by the returned id so that notesList holds the stored
     * version; the newest row goes to index 0.
     */
    private void createNote(String itemImage, String itemName, String itemPrice, String qty, String itemTotalAmount, String itemcode, String hsncode, String billprice, String pointvalue, String totalbillprice, String cgstrate, String cgstamountt, String sgstrate, String sgstamount, String igstrate, String igstamount, String totalpointvalue, String salerate, String rqty, String dp, String bvolume, String itembv, int uniqueid) {
        // inserting note in db and getting
        // newly inserted note id
        long id = db.insertNote(itemImage, itemName, itemPrice, qty, itemTotalAmount, itemcode, hsncode, billprice, pointvalue, totalbillprice, cgstrate, cgstamountt, sgstrate, sgstamount, igstrate, igstamount, totalpointvalue, salerate, rqty, dp, bvolume, itembv, uniqueid);

        // get the newly inserted note from db
        Note n = db.getNote(id);

        // When getNote returns null, the row stays in the database but not in notesList.
        if (n != null) {
            // adding new note to array list at 0 position
            notesList.add(0, n);
        }
    }

    /**
     * Scans every row without stopping, so when two rows share unique_id the last one found is the
     * one changed. The matched Note is changed in place, written with db.updateRowData, and set
     * back at its index.
     */
    private void updateRowData(String quantity, String totalamout, String totalbillprice, String salerate, String businessvolume, String cgstamount, String sgstamount, String igstamount, String unique_id) {
        int rowIndex = -1;
        Note n = null;
        for (int i = 0; i < notesList.size(); i++) {
            Note selectedneedtobeUpdated = notesList.get(i);
            selectedneedtobeUpdated.getUniqueid().equals(unique_id);
            if (selectedneedtobeUpdated.getUniqueid().equals(unique_id)) {
                n = notesList.get(i);
                rowIndex = i;
            }
        }
        n.setQty(quantity);
        n.setPtotalamount(totalamout);
        n.setTotalBillprice(totalbillprice);
        n.setSaleRate(salerate);
        n.setBv(businessvolume);
        n.setCgstamount(cgstamount);
        n.setSgstamount(sgstamount);
        n.setIgstamount(igstamount);

        // Updating note row in db
        db.updateRowData(n);
        notesList.set(rowIndex, n);
    }



    /**
     * Builds a referral text that repeats the member id from reg and opens the share chooser with
     * it.
     */
    private void ShareProduct() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Referral Link");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://store.example/mobileapp/deeplink.html?&id=" +
                reg.getMemberId() +
                "\nInstall Herbal Store (Store App) and get Registered Using My ID:- " +
                reg.getMemberId() + " to Get Registration Benefit");
        startActivity(Intent.createChooser(shareIntent, "Share With"));// Starting The Activity

    }

}
