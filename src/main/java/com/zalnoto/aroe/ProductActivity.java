/*
 * Shows a product catalog as a one-column list and lets the user add items to a cart kept in a
 * local database. When the window attaches, a GetSaleDetailNew request fills six parallel lists
 * (image, title, DP price, item code, short and full description), and the adapter is built over
 * those same list objects. Binding each row fires an AddItem request, and its reply fills the
 * rate, tax, point and id lists at that row's index; the add-to-cart tap waits for those entries.
 * A tap either raises the quantity and amounts of the matching cart note or inserts a new note,
 * then opens the shopping cart and finishes this activity. All lists are shared by reference and
 * must stay aligned by row index.
 */
package com.zalnoto.aroe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.model.ProductModel;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * reg, cart, prg and dthis are not declared here and so come from AppActivityClass; requests in
 * this class report through their own Volley listeners rather than WResponse or ErrorResponse.
 */
public class ProductActivity extends AppActivityClass {

    RecyclerView recyclerView;

    List<ProductModel> productList;
    SessionManager sessionManager;

    /**
     * Parallel lists indexed by product row. The first six are appended in order by the
     * GetSaleDetailNew reply, while HSNCode through uniqueId are filled by index from AddItem
     * replies, so they can be shorter than productPrice or hold nulls until each reply arrives.
     */
    ArrayList productImage;
    ArrayList productTitle;
    ArrayList productPrice;
    ArrayList itemCode;
    ArrayList itemcode;
    ArrayList itemDescription;
    ArrayList fullItemDescription;
    ArrayList godowncode;
    ArrayList godownname;
    ArrayList state;
    ArrayList HSNCode;
    ArrayList Billprice;
    ArrayList Pointvalue;
    ArrayList totalBillprice;
    ArrayList CGSTrate;
    ArrayList Cgstamount;
    ArrayList SGSTrate;
    ArrayList Sgstamount;
    ArrayList IGSTrate;
    ArrayList Igstamount;
    ArrayList totalPointvalue;
    ArrayList SaleRate;
    ArrayList qty;
    ArrayList dp;
    ArrayList bv;
    ArrayList itembv;
    ArrayList uniqueId;
    ProductListAdapter adapter;

    /**
     * Unique ids of the cart notes, as strings, taken once in onCreate; notes added later by
     * createNote are not added here, so the add-to-cart loop sees only what was in the cart when
     * the activity started.
     */
    private ArrayList<String> itemlist;
    private ArrayList<String> itemqty;

    String finalstate;
    String memberState;
    String cardstate;
    Note note;
    /**
     * Not reassigned in this class, so every AddItem request asks for quantity "1" and every tap
     * adds one unit.
     */
    String quantity = "1";

    /**
     * In-memory copy of the cart rows; createNote and updateRowData change it together with the
     * database so both stay in step.
     */
    private ArrayList<Note> notesList = new ArrayList<>();
    private DatabaseHelper db;
    ArrayList<Note> cartNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        db = new DatabaseHelper(this);
        // Loaded before itemlist is built from it below, so the cart snapshot reflects the
        // database at creation time.
        notesList.addAll(db.getAllNotes());

        itemlist = new ArrayList<>();

        itemqty=new ArrayList<>();

        sessionManager = new SessionManager(this);

        productImage = new ArrayList();
        productTitle = new ArrayList();
        productPrice = new ArrayList();
        itemCode = new ArrayList();
        itemDescription = new ArrayList();
        fullItemDescription = new ArrayList();
        godowncode = new ArrayList();
        godownname = new ArrayList();
        state = new ArrayList();
        HSNCode = new ArrayList();
        Billprice = new ArrayList();
        Pointvalue = new ArrayList();
        totalBillprice = new ArrayList();
        CGSTrate = new ArrayList();
        Cgstamount = new ArrayList();
        SGSTrate = new ArrayList();
        Sgstamount = new ArrayList();
        IGSTrate = new ArrayList();
        Igstamount = new ArrayList();
        totalPointvalue = new ArrayList();
        SaleRate = new ArrayList();
        qty = new ArrayList();
        dp = new ArrayList();
        bv = new ArrayList();
        itembv = new ArrayList();
        uniqueId = new ArrayList();

        productList = new ArrayList<>();

        recyclerView = findViewById(R.id.recycle);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A grid with a span of 1 lays rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // cartNotes is the same list object as notesList, not a copy.
        cartNotes = notesList;
        for (Note n : cartNotes) {
            itemlist.add(String.valueOf(n.getUniqueid()));
            itemqty.add(String.valueOf(n.getQty()));
        }

        // finalstate is sent as FranchiseState with each AddItem request. Either branch leaves it
        // equal to cardstate, because the first branch runs only when both names refer to the same
        // object.
        memberState = reg.getState();
        cardstate = cart.getState();
        if (memberState == cardstate) {
            finalstate = memberState;
        } else {
            finalstate = cardstate;
        }


    }

    /**
     * Left empty; the Volley listeners below handle responses and errors directly.
     */
    @Override
    public void WResponse(String response, String Tag) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String Tag) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the same list objects the activity fills, not copies. Entries put later by
     * calladdItem are therefore visible here by index.
     */
    public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<String> productImage;
        ArrayList<String> productTitle;
        ArrayList<String> productPrice;
        ArrayList<String> itemCode;
        ArrayList<String> itemDescription;
        ArrayList<String> fullItemDescription;
        ArrayList<String> state;
        ArrayList<String> HSNCode;
        ArrayList<String> Billprice;
        ArrayList<String> Pointvalue;
        ArrayList<String> totalBillprice;
        ArrayList<String> CGSTrate;
        ArrayList<String> Cgstamount;
        ArrayList<String> SGSTrate;
        ArrayList<String> Sgstamount;
        ArrayList<String> IGSTrate;
        ArrayList<String> Igstamount;
        ArrayList<String> totalPointvalue;
        ArrayList<String> SaleRate;
        ArrayList<String> qty;
        ArrayList<String> dp;
        ArrayList<String> bv;
        ArrayList<String> itembv;
        ArrayList<String> uniqueId;


        /**
         * listener is not kept. The caller passes godowncode as the state argument, and the
         * adapter never reads it. Every list is stored by reference, so lists filled later by the
         * activity are seen here.
         */
        public ProductListAdapter(Response.Listener<String> listener,
                                  ArrayList productImage,
                                  ArrayList productTitle,
                                  ArrayList productPrice,
                                  ArrayList itemCode,
                                  ArrayList itemDescription,
                                  ArrayList fullItemDescription,
                                  ArrayList state,
                                  ArrayList HSNCode,
                                  ArrayList Billprice,
                                  ArrayList Pointvalue,
                                  ArrayList totalBillprice,
                                  ArrayList CGSTrate,
                                  ArrayList Cgstamount,
                                  ArrayList SGSTrate,
                                  ArrayList Sgstamount,
                                  ArrayList IGSTrate,
                                  ArrayList Igstamount,
                                  ArrayList totalPointvalue,
                                  ArrayList SaleRate,
                                  ArrayList qty,
                                  ArrayList dp,
                                  ArrayList bv,
                                  ArrayList itembv,
                                  ArrayList uniqueId) {
            this.productImage = productImage;
            this.productTitle = productTitle;
            this.productPrice = productPrice;
            this.itemCode = itemCode;
            this.itemDescription = itemDescription;
            this.fullItemDescription = fullItemDescription;
            this.state = state;
            this.HSNCode = HSNCode;
            this.Billprice = Billprice;
            this.Pointvalue = Pointvalue;
            this.totalBillprice = totalBillprice;
            this.CGSTrate = CGSTrate;
            this.Cgstamount = Cgstamount;
            this.SGSTrate = SGSTrate;
            this.Sgstamount = Sgstamount;
            this.IGSTrate = IGSTrate;
            this.Igstamount = Igstamount;
            this.totalPointvalue = totalPointvalue;
            this.SaleRate = SaleRate;
            this.qty = qty;
            this.dp = dp;
            this.bv = bv;
            this.itembv = itembv;
            this.uniqueId = uniqueId;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // getItemViewType gives each position its own type, so one holder is inflated per
            // position rather than reused across rows.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_list_row, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder base_viewHolder, final int i) {

            final ViewHolder viewHolder = (ViewHolder) base_viewHolder;

            // The stored image value is a path appended to the URL resource; the notfound drawable
            // shows while it loads or if it fails.
            Glide.with(dthis)
                    .load(getString(R.string.URL) + productImage.get(i)).apply(new RequestOptions().placeholder(R.drawable.notfound))
                    .into(viewHolder.productImage);

            viewHolder.productTitle.setText(productTitle.get(i));
            viewHolder.productPrice.setText("Price:  Rs." + productPrice.get(i));

            // Runs on every bind, not once per row. If a row binds again, another AddItem request
            // goes out, and its reply overwrites the same index, so the lists stay aligned.
            calladdItem(i);

            viewHolder.viewdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the six catalog fields go to the detail screen; the "itemDecription"
                    // keys must match what ViewProductActivity reads. finish() removes this
                    // activity from the back stack.
                    Intent viewProductIntent = new Intent(dthis, ViewProductActivity.class);
                    viewProductIntent.putExtra("itemImage", productImage.get(i));
                    viewProductIntent.putExtra("itemTitle", productTitle.get(i));
                    viewProductIntent.putExtra("itemPrice", productPrice.get(i));
                    viewProductIntent.putExtra("itemCode", itemCode.get(i));
                    viewProductIntent.putExtra("itemDecription", itemDescription.get(i));
                    viewProductIntent.putExtra("fullItemDecription", fullItemDescription.get(i));
                    startActivity(viewProductIntent);
                    finish();
                }
            });

            viewHolder.addToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Row i's AddItem details (rates, taxes, id) may not have arrived yet; until
                    // they have, the tap does nothing.
                    if (uniqueId.size() <= i || uniqueId.get(i) == null) return;

                    // The amount keeps its fraction. For example, quantity "1" and DP "249.50"
                    // give 249.5.
                    int quantity_new = Integer.parseInt(quantity);
                    // DP comes from the catalog reply as a string; a value that is not numeric
                    // makes parseDouble throw inside the click handler.
                    double prod_price = Double.parseDouble(productPrice.get(i));
                    double productAmount = quantity_new * prod_price;

                    // flag stays true, meaning a new note is inserted, unless the loop finds this
                    // row's id already in the cart.
                    boolean flag = true;
                    note = new Note();

                   // itemlist holds ids as strings, so the match is against the string id from the
                   // AddItem reply.
                   for(String s: itemlist){
                        if (s.equals(uniqueId.get(i))) {
                            // Takes the first row the database returns for this id; the amounts
                            // are then added to that stored note.
                            note = db.getSelectNotes(uniqueId.get(i)).get(0);

                            // One more unit is added, and each amount grows by one unit's value.
                            // For example, a note with qty "2" and total bill price "500.0" plus a
                            // row total of "250.0" becomes qty "3" and "750.0".
                            String qty_new = String.valueOf(Integer.parseInt(note.getQty())+1);
                            String total_amt = String.valueOf(Double.parseDouble(note.getTotalBillprice()) + Double.parseDouble(totalBillprice.get(i)));
                            // Computed the same way as total_amt; updateRowData stores one as
                            // ptotalamount and the other as totalBillprice.
                            String base_amt = String.valueOf(Double.parseDouble(note.getTotalBillprice()) + Double.parseDouble(totalBillprice.get(i)));
                            String price = String.valueOf(Double.parseDouble(note.getSaleRate()) + Double.parseDouble(SaleRate.get(i)));
                            String bv_amt = String.valueOf(Double.parseDouble(note.getBv())+Double.parseDouble(bv.get(i)));
                            String c_gst = String.valueOf(Double.parseDouble(note.getCgstamount())+Double.parseDouble(Cgstamount.get(i)));
                            String s_gst = String.valueOf(Double.parseDouble(note.getSgstamount())+Double.parseDouble(Sgstamount.get(i)));
                            String i_gst = String.valueOf(Double.parseDouble(note.getIgstamount())+Double.parseDouble(Igstamount.get(i)));

                            updateRowData(qty_new, total_amt, base_amt, price, bv_amt, c_gst,s_gst,i_gst,uniqueId.get(i));

                            // After an update the cart screen opens and this activity finishes;
                            // continue keeps scanning the remaining ids.
                            flag=false;
                            Intent cartIntent = new Intent(dthis, ShoppingCartActivityNew.class);
                            startActivity(cartIntent);
                            finish();
                            continue;
                        }
                        if (s.isEmpty()) {
                            flag = true;
                        }
                   }
                    // Reached when no cart id matched. The id string is parsed to int for the
                    // database, so a non-numeric or empty id makes Integer.parseInt throw.
                    if (flag) {
                           Intent cartintent = new Intent(dthis, ShoppingCartActivityNew.class);
                            createNote(productImage.get(i), productTitle.get(i), productPrice.get(i), quantity, String.valueOf(productAmount)
                                    , itemCode.get(i), HSNCode.get(i), Billprice.get(i), Pointvalue.get(i), totalBillprice.get(i), CGSTrate.get(i), Cgstamount.get(i), SGSTrate.get(i),
                                    Sgstamount.get(i), IGSTrate.get(i), Igstamount.get(i), totalPointvalue.get(i), SaleRate.get(i), qty.get(i), dp.get(i), bv.get(i), itembv.get(i), Integer.parseInt(uniqueId.get(i)));
                            startActivity(cartintent);
                            finish();
                    }
                }
            });

        }



        /**
         * Each successful response puts one entry at position i of every detail list, from
         * HSNCode through uniqueId, where the add-to-cart handler reads them. A missing key
         * becomes an empty string through optString.
         */
        private void calladdItem(final int i) {

            // AddItem returns the pricing, tax and id details for one item code under the member's
            // state.
            String url = getString(R.string.BASE_URL) + "AddItem";

            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                // getJSONObject throws if "Data" is missing or not an object; the
                                // catch below then shows the parsing dialog and no entries are set
                                // for this row.
                                JSONObject data = new JSONObject(response).getJSONObject("Data");

                                set(HSNCode, i, data.optString("HSNCode"));
                                set(Billprice, i, data.optString("Billprice"));
                                set(Pointvalue, i, data.optString("Pointvalue"));
                                set(totalBillprice, i, data.optString("totalBillprice"));
                                set(CGSTrate, i, data.optString("CGSTrate"));
                                set(Cgstamount, i, data.optString("Cgstamount"));
                                set(SGSTrate, i, data.optString("SGSTrate"));
                                set(Sgstamount, i, data.optString("Sgstamount"));
                                set(IGSTrate, i, data.optString("IGSTrate"));
                                set(Igstamount, i, data.optString("Igstamount"));
                                set(totalPointvalue, i, data.optString("totalPointvalue"));
                                set(SaleRate, i, data.optString("SaleRate"));
                                set(qty, i, data.optString("qty"));
                                set(dp, i, data.optString("dp"));
                                set(bv, i, data.optString("bv"));
                                set(itembv, i, data.optString("itembv"));
                                set(uniqueId, i, data.optString("id"));

                            } catch (Exception e) {
                                e.printStackTrace();
                                prg.dismiss();
                                Util.showDialog(dthis, "Error in Data Parsing", "Error");
                            }
                            // Runs after both success and failure, so the progress dialog is
                            // dismissed either way.
                            prg.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Unlike the catalog request, a failed AddItem shows no dialog. Row i's
                    // details stay unset, and its add-to-cart button keeps doing nothing.
                    prg.dismiss();
                    volleyError.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("passwd", getString(R.string.passwd));
                    params.put("Memberid", reg.getMemberId());
                    params.put("FranchiseState", finalstate);
                    params.put("itemcode", itemCode.get(i));
                    params.put("qty", quantity);

                    return params;
                }
            };
            // The tag groups all these per-row requests under one name in the shared queue.
            AppController.getmInstance().addToRequestQueue(request, "AddItem");
        }

        @Override
        public int getItemCount() {
            // Only the catalog reply appends to productPrice, so the row count comes from the
            // catalog, not from AddItem replies.
            return productPrice.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row a distinct view type. For example, 10
            // products give types 0 to 9, so holders are never reused across positions.
            return position;
        }

        /**
         * Caches the five row views so binding does not repeat the lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView productTitle;
            private TextView productPrice;
            private ImageView productImage;
            private Button addToCart;
            private Button viewdetail;

            public ViewHolder(View v) {
                super(v);
                productTitle = v.findViewById(R.id.productTitle);
                productPrice = v.findViewById(R.id.productPrice);
                productImage = v.findViewById(R.id.productImage);
                addToCart = v.findViewById(R.id.addToCart);
                viewdetail = v.findViewById(R.id.viewdetail);


            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        prg.show();

        // GetSaleDetailNew returns the product catalog; only the password parameter is sent.
        String url = getString(R.string.BASE_URL) + "GetSaleDetailNew";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // optJSONArray gives null when "Data" is absent, and then
                            // data.length() throws; the outer catch shows the parsing dialog.
                            JSONArray data = new JSONObject(response).optJSONArray("Data");

                            for (int i = 0; i < data.length(); i++) {

                                // A malformed entry is skipped whole, since getJSONObject fails
                                // before any list gets a value, so the six lists stay aligned.
                                try {

                                    JSONObject json = data.getJSONObject(i);

                                    // optString gives an empty string for a missing key, so each
                                    // list still gets one entry per parsed product.
                                    productImage.add(json.optString("url"));
                                    productTitle.add(json.optString("itemname"));
                                    productPrice.add(json.optString("DP"));
                                    itemCode.add(json.optString("ItemCode"));
                                    itemDescription.add(json.optString("itemdescription"));
                                    fullItemDescription.add(json.optString("fullitemdescription"));

                                } catch (Exception e) {
                                    e.fillInStackTrace();
                                }

                            }
                            // Built only after every catalog entry is added. Here `this` is the
                            // anonymous Volley listener, and the lists are passed by reference, so
                            // later AddItem entries reach the adapter without rebuilding it.
                            adapter = new ProductListAdapter(this, productImage, productTitle, productPrice, itemCode, itemDescription,fullItemDescription,godowncode
                            , HSNCode, Billprice, Pointvalue, totalBillprice, CGSTrate, Cgstamount, SGSTrate,Sgstamount, IGSTrate, Igstamount, totalPointvalue,SaleRate, qty, dp, bv, itembv, uniqueId);



                            // Setting the adapter starts row binding, and with it the per-row
                            // AddItem requests.
                            recyclerView.setAdapter(adapter);


                        } catch (Exception e) {
                            e.printStackTrace();
                            prg.dismiss();
                            Util.showDialog(dthis, "Error in Data Parsing", "Error");
                        }
                        prg.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network failure dismisses the progress dialog and tells the user to check
                // the connection.
                prg.dismiss();
                volleyError.printStackTrace();
                Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("passwd", getString(R.string.passwd));
                return params;
            }
        };

        AppController.getmInstance().addToRequestQueue(request, "TAG_USER_SALE DETAIL");
    }

    /**
     * Puts v at index i of list, growing the list as needed, as AddItem replies arrive in any order.
     */
    private static void set(ArrayList list, int i, Object v) {
        while (list.size() <= i) list.add(null);
        // For example, a list of size 2 with i = 4 gets nulls at indices 2, 3 and 4, and then
        // index 4 is replaced by v. Slots 2 and 3 stay null until their own replies arrive, which
        // is why the add-to-cart guard checks for null.
        list.set(i, v);
    }

    private void createNote(String productImage, String productTitle, String productPrice, String
            quantity, String ptotalAmount, String itemCode, String HSNCode, String Billprice, String Pointvalue,
                            String totalBillprice, String CGSTrate, String Cgstamount, String SGSTrate, String Sgstamount,
                            String IGSTrate, String Igstamount, String totalPointvalue, String SaleRate, String qty,
                            String dp, String bv, String itembv, int uniqueId) {
        // The database returns the new row's id, which is then used to read back the stored note.
        long id = db.insertNote(productImage, productTitle, productPrice, quantity, ptotalAmount,
                itemCode, HSNCode, Billprice, Pointvalue, totalBillprice, CGSTrate, Cgstamount, SGSTrate,
                Sgstamount, IGSTrate, Igstamount, totalPointvalue, SaleRate, qty, dp, bv, itembv, uniqueId);

        // Only a note read back from the database goes into notesList, at the front, so the list
        // matches what was stored.
        Note n = db.getNote(id);
        if (n != null) {
            notesList.add(0, n);
        }
    }

    /**
     * Writes the summed quantity and amounts into the cached note with this unique id, then saves
     * it to the database.
     */
    private void updateRowData(String qty, String ptotalAmount, String totalBillprice,
                               String SaleRate, String bv, String cgstamount, String sgstamount, String igstamount, String uniqueId1) {

        Note n = null;
        int pos = 0;
        // Scans the whole list, so if several notes share the id, the last one found is the one
        // updated.
        for (int i = 0; i < notesList.size(); i++) {
            Note ns = notesList.get(i);
            boolean flag = (ns.getUniqueid()).equals(uniqueId1);

            if ((ns.getUniqueid()).equals(uniqueId1)) {
                n = notesList.get(i);
                pos = i;
            }
        }
        // If no note matched, n is still null here and this call throws a NullPointerException.
        n.setQty(qty);
        n.setPtotalamount(ptotalAmount);
        n.setTotalBillprice(totalBillprice);
        n.setSaleRate(SaleRate);
        n.setBv(bv);
        n.setCgstamount(cgstamount);
        n.setSgstamount(sgstamount);
        n.setIgstamount(igstamount);

        // The database row is written before the cached entry is replaced, so both hold the same
        // values afterwards.
        db.updateRowData(n);
        notesList.set(pos, n);
    }
}
