/*
 * Shows a shopping cart of Note rows loaded from a local DatabaseHelper in a RecyclerView, lets
 * the user change quantities or remove rows, and hands a sale JSON built from the rows to
 * CheckOutActivity. Once the window is attached it posts to the GetSaleDetail endpoint, and
 * parsing fills MDetail from the reply; getJSONData reads MDetail, so checkout expects that reply
 * to have been parsed first. A quantity tap recomputes the row's amounts and tax from its stored
 * per-unit prices, writes the note back to the database and refreshes the row. The activity and
 * its adapter share one notesList instance, so a change made through either is seen by both.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.model.ItemData;
import com.model.MemberDetail;
import com.model.Note;
import com.unext.util.RecyclerTouchListener;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cart screen whose rows, totals and checkout payload all come from the same notesList, kept in
 * step with the database after each edit.
 */
public class ShoppingCartActivityNew extends AppActivityClass {
    /**
     * Per-line item array most recently built by getJSONData and attached to the sale object under
     * "Data".
     */
    JSONArray arrJSON;
    private DatabaseHelper db;
    /**
     * Cart rows; this same instance is passed to NotesAdapter, so adding to or removing from it
     * changes what the adapter shows.
     */
    private ArrayList<Note> notesList = new ArrayList<>();
    private NotesAdapter mAdapter;
    private TextView noNotesView;
    private Handler handler;
    private RecyclerView recyclerView;
    private ArrayList<Note> ls;
    /**
     * Member and transaction details set by parsing; stays null until a GetSaleDetail reply has
     * been parsed.
     */
    private MemberDetail MDetail;
    TextView totalAmount, continueShopping, proceedToCheckout;
    /**
     * godonstate and cardstate are compared by the row quantity handlers to choose between the
     * CGST/SGST and IGST update paths; jsondataarray holds the serialized sale sent to checkout.
     */
    String jsondataarray, godonstate, cardstate , finalstate;
    /**
     * Last note bound by onBindViewHolder; each bind overwrites it.
     */
    Note note;
    /**
     * Running totals that getJSONData adds each row's values into.
     */
    double sumofamount = 0, netamount = 0, tpv = 0, cgstamount = 0, sgstamount = 0, igstamount = 0;


    /**
     * Loads saved rows before building the adapter, so the first layout already shows them, then
     * wires the list, buttons and empty view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);

        // Opened before anything else because notesList and toggleEmptyNotes both read from it.
        db = new DatabaseHelper(this);

        /*Initializing notelist*/
        notesList.addAll(db.getAllNotes());


        handler = new Handler();
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        mAdapter = new NotesAdapter(this, notesList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        noNotesView = findViewById(R.id.empty_notes_view);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


        // A single tap does nothing; a long press opens the delete dialog for that row.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
                showActionsDialog(position);
            }
        }));


        continueShopping = findViewById(R.id.continueShopping);
        // Goes back to ProductActivity and finishes this screen, so Back from there does not
        // return to the cart.
        continueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                startActivity(intent);
                finish();

            }
        });

        proceedToCheckout = findViewById(R.id.proceedToCheckout);
        proceedToCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getJSONData also writes the net amount into totalAmount, so the "amount" extra
                // on the next lines carries the value it has just set; for rows with total bill
                // prices 270 and 130 the extra reads "400.0".
                jsondataarray = getJSONData().toString();
                Intent intent = new Intent(getApplicationContext(), CheckOutActivity.class);
                intent.putExtra("amount", totalAmount.getText().toString());
                intent.putExtra("jsondataarray", jsondataarray);
                startActivity(intent);
                finish();
            }
        });

        // Assigned after the listeners are set but before any click can run, so the checkout
        // handler finds it non-null.
        totalAmount = findViewById(R.id.totalAmount);


        // Shows the empty-cart view when the database holds no notes.
        toggleEmptyNotes();


        // Both states are read once here; the row handlers compare these stored copies on every
        // quantity change.
        godonstate = reg.getState();
        cardstate = cart.getState();
    }

    /**
     * Starts the sale-detail request each time the activity's window is attached.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Endpoint URL is the BASE_URL string resource with the method name appended.
        final String url = getString(R.string.BASE_URL)+"GetSaleDetail" ;

        // Both listeners dismiss prg, so the progress indicator closes on success and on failure
        // alike.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parsing(response);
                prg.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
            }
        }) {
            // Sent as POST form fields: the passwd string resource and the member id.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> params = new HashMap<>();
                params.put("passwd", getString(R.string.passwd));
                params.put("Memberid", reg.getMemberId());
                return params;
            }
        };

        // The tag names this request in the shared queue held by AppController.
        AppController.getmInstance().addToRequestQueue(request, "TAG_USER_SALE DETAIL");
    }

    /**
     * Reads the reply with org.json, where optJSONArray and optJSONObject return null for a
     * missing key, so a reply without MemberDetail throws on the first member read and lands in
     * the outer catch, which shows the parsing error dialog.
     */
    private void parsing(String response) {

        try {
            JSONObject joResponse = new JSONObject(response);
            JSONArray jaData = joResponse.optJSONArray("Data");
            JSONArray GodownArray = joResponse.optJSONArray("GodownDetail");
            JSONArray memberArray = joResponse.optJSONArray("MemberDetail");

            JSONObject memberDetail = memberArray.optJSONObject(0);
            MDetail = new MemberDetail();
            MDetail.setMemberid(memberDetail.optString("Memberid"));
            MDetail.setMembername(memberDetail.optString("membername"));
            MDetail.setMsrno(memberDetail.optInt("msrno"));
            MDetail.setIntroid(memberDetail.optString("introid"));
            MDetail.setIntroname(memberDetail.optString("introname"));
            MDetail.setAddress(memberDetail.optString("Address"));
            MDetail.setIntroname(memberDetail.optString("introname"));
            // TransactionId and walletbalance come from the top-level object, not from the member
            // entry.
            MDetail.setTransactionId(joResponse.optString("TransactionId"));
            MDetail.setWalletbalance(joResponse.optString("walletbalance"));

            // Builds one ItemData per entry; getString throws on a missing key, and the inner
            // catch keeps one bad entry from stopping the rest of the loop.
            for (int i = 0; i < jaData.length(); i++) {
                try {
                    JSONObject jo_inside = jaData.getJSONObject(i);
                    ItemData item = new ItemData();
                    item.setID(jo_inside.optInt("Sno"));
                    item.setItemCode(jo_inside.optString("ItemCode"));
                    item.setHsn(jo_inside.getString("HSNCode"));
                    item.setItemname(jo_inside.optString("itemname"));
                    item.setUnitcode(jo_inside.optInt("unitcode"));
                    item.setGroupcode(jo_inside.optInt("groupcode"));
                    item.setMRP(jo_inside.optDouble("MRP"));
                    item.setDp(jo_inside.optDouble("DP"));
                    item.setBv(jo_inside.optDouble("BV"));
                    item.setPv(jo_inside.optDouble("PV"));
                    item.setPurchasePrice(jo_inside.optDouble("PurchasePrice"));
                    item.setSPprice(jo_inside.optDouble("SPprice"));
                    item.setCGSTrate(jo_inside.getString("CGST"));
                    item.setSGSTrate(jo_inside.getString("SGST"));
                    item.setIGSTrate(jo_inside.getString("IGST"));
                    item.setCGSTamt(jo_inside.getString("CGSTAmt"));
                    item.setSGSTamt(jo_inside.getString("SGSTAmt"));
                    item.setIGSTamt(jo_inside.getString("IGSTAmt"));

                    item.setItemDiscount(jo_inside.getString("ItemDiscount"));
                    item.setUrl(jo_inside.getString("url"));
                    item.setItemdescription(jo_inside.getString("itemdescription"));
                    item.setFullitemdescription(jo_inside.getString("fullitemdescription"));


                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }


        } catch (Exception e) {
            // Any failure outside the item loop, including a non-JSON reply, also dismisses prg
            // and tells the user parsing failed.
            e.printStackTrace();
            prg.dismiss();
            Util.showDialog(dthis, "Error in Data Parsing", "Error");
        }

    }


    /**
     * Used for the IGST path: sets quantity, totals, sale rate, bv and the IGST amount on the note
     * at position, saves it with db.updateNote and redraws only that row.
     */
    private void updateNote(final String qty, final String pTotalAmount, final String totalbillprice,
                            final String saleRate, final String bv, final String cgstamount, final String sgstamount, final String IgstAmount, final int position) {

        Note n = notesList.get(position);
        /*Updating note text*/
        n.setQty(qty);
        n.setPtotalamount(pTotalAmount);
        n.setTotalBillprice(totalbillprice);
        n.setSaleRate(saleRate);
        n.setBv(bv);
        n.setIgstamount(IgstAmount);

        db.updateNote(n);
        // Writes the same object back; the list entry was already changed in place through n.
        notesList.set(position, n);

        // The click handlers that call this already run on the UI thread, where runOnUiThread runs
        // the task at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position);
            }
        });

    }

    /**
     * CGST/SGST counterpart of updateNote: same fields, but it stores the CGST and SGST amounts in
     * place of IGST.
     */
    private void updateNote1(final String qty, final String pTotalAmount, final String totalbillprice,
                             final String saleRate, final String bv, final String cgstamount, final String sgstamount, final String IgstAmount, final int position) {

        Note n = notesList.get(position);
        /*Updating note text*/
        n.setQty(qty);
        n.setPtotalamount(pTotalAmount);
        n.setTotalBillprice(totalbillprice);
        n.setSaleRate(saleRate);
        n.setBv(bv);
        n.setCgstamount(cgstamount);
        n.setSgstamount(sgstamount);

        db.updateNote(n);
        notesList.set(position, n);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position);
            }
        });

    }

    /**
     * Removes the note from the database first, then from the list, so the database row is found
     * by the note still held at position; any exception, such as a position past the end, is
     * printed and nothing more is removed.
     */
    private void deleteNote(int position) {
        /*deleting the note from db*/
        try {
            db.deleteNote(notesList.get(position));
            /*removing the note from arraylist*/
            notesList.remove(position);
            mAdapter.notifyItemRemoved(position);
            // The full refresh rebinds every row, so each row's button handlers capture their new
            // position after the shift; without it, rows below the removed one would act on the
            // wrong index.
            mAdapter.notifyDataSetChanged();

            toggleEmptyNotes();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Offers a single "Delete" item, which arrives as index 0 in the click callback.
     */
    private void showActionsDialog(final int position) {
        CharSequence options[] = new CharSequence[]{"Delete"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    deleteNote(position);
                }
            }
        });
        builder.show();
    }

    /**
     * Adds each note's stored strings into the running totals, then builds the sale header and one
     * item object per row; Double.parseDouble throws on a null or non-numeric value, and that
     * happens here before the try block, so such a throw reaches the caller.
     */
    private JSONObject getJSONData() {
        for (Note cn : notesList) {
            sumofamount += Double.parseDouble(cn.getBillprice());
            netamount += Double.parseDouble(cn.getTotalBillprice());
            tpv += Double.parseDouble(cn.getTotalPointvalue());
            cgstamount += Double.parseDouble(cn.getCgstamount());
            sgstamount += Double.parseDouble(cn.getSgstamount());
            igstamount += Double.parseDouble(cn.getIgstamount());
        }

        // Shows the net total as a raw double string, for example 270.0 plus 130.0 gives "400.0".
        totalAmount.setText("" + netamount);
        JSONObject SaleJson = new JSONObject();
        try {
            SaleJson.put("Memberid", MDetail.getMemberid());
            SaleJson.put("DateOn", MDetail.getCurrent_date());
            SaleJson.put("totalAmount", sumofamount);
            SaleJson.put("TaxAmount", 0);
            SaleJson.put("NetAmount", netamount);
            // Godown code, tax and discount are fixed values here rather than computed from the
            // rows.
            SaleJson.put("GodownCode", "1");
            SaleJson.put("tPV", tpv);
            SaleJson.put("Discount", 0);
            SaleJson.put("CGSTAmount", cgstamount);
            SaleJson.put("SGSTAmount", sgstamount);
            SaleJson.put("IGSTAmount", igstamount);
            // IsIGst is 1 only when the IGST sum is above zero.
            if (igstamount > 0) {
                SaleJson.put("IsIGst", 1);
            } else {
                SaleJson.put("IsIGst", 0);
            }
            SaleJson.put("Remark", "ONLINE SALE");
            SaleJson.put("isonline", "1");
            SaleJson.put("shippingaddress", "NA");

            // Local name for the same list instance, not a copy.
            ArrayList<Note> notesList = this.notesList;
            arrJSON = new JSONArray();

            for (Note cn : notesList) {

                JSONObject obj = new JSONObject();
                obj.put("itemcode", cn.getItemcode());
                obj.put("Qty", cn.getQty());
                // Amounts are stored on the note as strings and parsed to float for the item
                // object.
                obj.put("Amount", Float.parseFloat(cn.getTotalBillprice()));
                obj.put("netamount", cn.getSaleRate());
                obj.put("Pv", cn.getBv());
                obj.put("DP", "");
                obj.put("TaxPrice", cn.getBillprice());
                obj.put("HSNcode", cn.getHSNCode());
                obj.put("CGSTRate", cn.getCGSTrate());
                obj.put("CGSTAmount", Float.parseFloat(cn.getCgstamount()));
                obj.put("SGSTRate", cn.getSGSTrate());
                obj.put("SGSTAmount", Float.parseFloat(cn.getSgstamount()));
                obj.put("IGSTRate", cn.getIGSTrate());
                obj.put("IGSTAmount", Float.parseFloat(cn.getIgstamount()));
                obj.put("Discount", 0);
                obj.put("Netdiscount", 0);
                obj.put("MRP", "");
                arrJSON.put(obj);
            }

            SaleJson.put("Data", arrJSON);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even if a put failed midway, in which case it holds only the fields added
        // before the exception.
        return SaleJson;
    }

    /**
     * Sets pqty, totals, sale rate and bv on the note, saves them with db.updateRowData and
     * refreshes every row.
     */
    private void updateRowData(String pqty, String pTotalAmount, String totalbillprice, String saleRate, String bv, final int position) {
        Note n = notesList.get(position);
        /*Updating note text*/
        n.setPqty(pqty);
        n.setPtotalamount(pTotalAmount);
        n.setTotalBillprice(totalbillprice);
        n.setSaleRate(saleRate);
        n.setBv(bv);

        db.updateRowData(n);

        /*Refresh Adapter*/
        notesList.set(position, n);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Decides visibility from the database count, which deleteNote has already reduced by the time
     * it calls this.
     */
    private void toggleEmptyNotes() {
        // you can check notesList.size() > 0

        if (db.getNotesCount() > 0) {
            noNotesView.setVisibility(View.GONE);
        } else {
            noNotesView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Base-class response callback left empty; the request in this class uses its own listeners.
     */
    @Override
    public void WResponse(String response, String TAG) {

    }

    /**
     * Base-class error callback, also left empty for the same reason.
     */
    @Override
    public void ErrorResponse(VolleyError error, String TAG) {

    }

    /**
     * Base-class click callback left empty; each button here has its own listener.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Binds each Note to a cart row and wires its remove, minus and plus buttons to the activity's
     * update and delete methods.
     */
    public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.MyViewHolder> {

        private Context context;
        private List<Note> notesList;

        /**
         * Keeps the list reference it is given, which for this activity is its own notesList.
         */
        public NotesAdapter(Context context, List<Note> notesList) {
            this.context = context;
            this.notesList = notesList;
            ls = new ArrayList<>();
        }

        /**
         * Caches the row's views so binding does not search the layout again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private ImageView itemImage, ivRemove, ivMinus, ivPlus;
            private TextView itemTitle, itemPrice, totalAmount, tvqty;
            private EditText etQty;

            public MyViewHolder(View view) {
                super(view);

                itemImage = view.findViewById(R.id.itemImage);
                ivRemove = view.findViewById(R.id.ivRemove);
                itemTitle = view.findViewById(R.id.itemTitle);
                itemPrice = view.findViewById(R.id.itemPrice);
                totalAmount = view.findViewById(R.id.totalAmount);
                tvqty = view.findViewById(R.id.tvqty);
                ivMinus = view.findViewById(R.id.ivMinus);
                ivPlus = view.findViewById(R.id.ivPlus);

            }
        }


        /**
         * Inflates with attachToRoot false because RecyclerView attaches rows itself.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.shopping_cart_row, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Each listener set here captures this bind's position, which is why deleteNote forces a
         * full rebind after a removal.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            note = this.notesList.get(position);

            holder.itemTitle.setText(note.getPtitle());
            holder.itemPrice.setText("Price: " + " Rs." + note.getPprice());
            holder.tvqty.setText(note.getQty());
            holder.totalAmount.setText("Total: ₹ " + String.valueOf(note.getTotalBillprice()));
            // Image URL is the URL string resource plus the note's image path; the notfound
            // drawable shows while loading.
            Glide.with(dthis).load(getString(R.string.URL) + note.getPimage()).apply(new RequestOptions().placeholder(R.drawable.notfound)).into(holder.itemImage);

            // Removes the row at once, whatever its quantity.
            holder.ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteNote(position);
                    toggleEmptyNotes();
                }
            });

            // Reads the current quantity from the shown text rather than the note; at 1 the new
            // quantity is 0 and the row is deleted instead of updated.
            holder.ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int pqty = Integer.parseInt(holder.tvqty.getText().toString()) - 1;
                        if (pqty == 0) {
                            deleteNote(position);
                            toggleEmptyNotes();
                        } else {
                            // same state: CGST/SGST, otherwise IGST
                            if(TextUtils.equals(godonstate, cardstate)){
                                // Every amount is the new quantity times a per-unit value:
                                // quantity shown 3, bill price 100 and DP 90 give pqty 2, total
                                // 200.0, bill total 180.0, CGST and SGST 12.0 each and IGST 24.0.
                                String pTotalAmount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()));
                                String totalbillprice = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getDp()));
                                String saleRate = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()));
                                String cgstamount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                                String sgstamount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                                String igstamount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()) * 12 / 100);
                                updateNote1(String.valueOf(pqty), pTotalAmount, totalbillprice, saleRate, String.valueOf(pqty * Double.parseDouble(notesList.get(position).getItembv())), cgstamount, sgstamount, igstamount, position);
                            } else {
                                // Same amounts as the branch above; only the update method
                                // differs, and updateNote stores the IGST figure from this set.
                                String pTotalAmount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()));
                                String totalbillprice = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getDp()));
                                String saleRate = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()));
                                String cgstamount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                                String sgstamount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                                String igstamount = String.valueOf(pqty * Double.parseDouble(notesList.get(position).getBillprice()) * 12 / 100);
                                updateNote(String.valueOf(pqty), pTotalAmount, totalbillprice, saleRate, String.valueOf(pqty * Double.parseDouble(notesList.get(position).getItembv())), cgstamount, sgstamount, igstamount, position);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Adds one to the shown quantity; the row is never deleted from here.
            holder.ivPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int pqty = Integer.parseInt(holder.tvqty.getText().toString());
                        // same state: CGST/SGST, otherwise IGST
                        if(TextUtils.equals(godonstate, cardstate)){
                            // Worked case: quantity shown 2, bill price 100 and DP 90 give new
                            // quantity 3, total 300.0, bill total 270.0, CGST and SGST 18.0 each
                            // and IGST 36.0.
                            String pTotalAmount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()));
                            String totalbillprice = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getDp()));
                            String saleRate = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()));
                            String cgstamount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                            String sgstamount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                            String igstamount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()) * 12 / 100);
                            updateNote1(String.valueOf(pqty + 1), pTotalAmount, totalbillprice, saleRate, String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getItembv())), cgstamount, sgstamount, igstamount, position);
                    }
                        else {
                            // Same figures as the branch above, saved through updateNote.
                            String pTotalAmount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()));
                            String totalbillprice = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getDp()));
                            String saleRate = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()));
                            String cgstamount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                            String sgstamount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()) * 6 / 100);
                            String igstamount = String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getBillprice()) * 12 / 100);
                            updateNote(String.valueOf(pqty + 1), pTotalAmount, totalbillprice, saleRate, String.valueOf((pqty + 1) * Double.parseDouble(notesList.get(position).getItembv())), cgstamount, sgstamount, igstamount, position);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }

        /**
         * Row count follows the shared list directly, so removals show once the adapter is
         * notified.
         */
        @Override
        public int getItemCount() {
            return notesList.size();
        }
    }


}
