/*
 * Loads member, item and godown data from the GetSaleDetail endpoint, fills the sale form, and
 * passes the data to UserSaleActivity2 once a godown is chosen. onCreate binds the views and puts
 * today's date in the date field. onAttachedToWindow sends the POST, and parsing turns the
 * response into MDetail, arrItems and arrGodown before setData fills the fields and the spinner.
 * onClick requires a real godown choice, records it and the date in MDetail, and starts the next
 * screen for a result. A RESULT_OK from that screen closes this one too.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.adapter.SpnAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.custom.AppActivityClass;
import com.model.ClosingModel;
import com.model.ItemData;
import com.model.MemberDetail;
import com.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSaleActivity extends AppActivityClass {
    private TextInputLayout indate, inTranjectionId, inDistributorName, inDistributorId, inSponserName, inAddress, inSponserId;
    private EditText txtdate, txtTranjectionId, txtDistributorName, txtDistributorId, txtSponserName, txtAddress, txtSponserId;
    private Spinner spn_franchise;
    private Context context;
    private Button btnNext;
    private MemberDetail MDetail;
    /**
     * Holds every item row parsed from Data, and is passed whole to the next screen as an extra.
     */
    private ArrayList<ItemData> arrItems;
    /**
     * Holds the spinner rows, with a Select placeholder at index 0. onClick reads a row by spinner
     * position, which relies on positions following list order.
     */
    private ArrayList<ClosingModel> arrGodown;
    TextView tvWalletBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sale);
        context = this;
        indate = (TextInputLayout) findViewById(R.id.txtdate);
        inTranjectionId = (TextInputLayout) findViewById(R.id.txtTranjectionId);
        inDistributorName = (TextInputLayout) findViewById(R.id.txtDistributorName);
        inDistributorId = (TextInputLayout) findViewById(R.id.txtDistributorId);
        inSponserId = (TextInputLayout) findViewById(R.id.txtSponserId);
        inSponserName = (TextInputLayout) findViewById(R.id.txtSponserName);
        inAddress = (TextInputLayout) findViewById(R.id.txtAddress);
        spn_franchise = (Spinner) findViewById(R.id.spn_franchise);
        tvWalletBalance = (TextView) findViewById(R.id.tvWalletBalance);

        txtdate = indate.getEditText();
        txtTranjectionId = inTranjectionId.getEditText();
        txtDistributorName = inDistributorName.getEditText();
        txtDistributorId = inDistributorId.getEditText();
        txtSponserId = inSponserId.getEditText();
        txtSponserName = inSponserName.getEditText();
        txtAddress = inAddress.getEditText();

        arrItems = new ArrayList<>();
        arrGodown = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = mdformat.format(calendar.getTime());
        // dd/MM/yyyy pads day and month to two digits, so the fifth day of the third month gives
        // 05/03 followed by the four-digit year. onClick copies this text into MDetail as the
        // current date.
        txtdate.setText(strDate);

        btnNext = (Button) findViewById(R.id.btnNext);

        btnNext.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        prg.show();

        String TAG_SALE_REQUEST = "TAG_USER_SALE DETAIL";

        String url = getString(R.string.BASE_URL) + "GetSaleDetail";
        StringRequest jr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // parsing shows its own dialog on failure, and the progress dialog is dismissed
                // here either way.
                parsing(response);
                prg.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
                Util.showDialog(context, "Check your Internet Connection", "Network Error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> hashMap = new HashMap<>();
                // The POST body carries the passwd resource and the member's id from reg.
                hashMap.put("passwd", getString(R.string.passwd));
                hashMap.put("Memberid", reg.getMemberId());
                return hashMap;
            }
        };
        AppController.getmInstance().addToRequestQueue(jr, TAG_SALE_REQUEST);
    }

    private void parsing(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            // optJSONArray returns null for a missing or non-array key. A missing MemberDetail,
            // Data or GodownDetail then throws further down and falls to the outer catch, so
            // setData is never reached.
            JSONArray jsonArrayData = jsonObject.optJSONArray("Data");
            JSONArray jsonArrayFDetail = jsonObject.optJSONArray("GodownDetail");
            JSONArray jsonArrayMember = jsonObject.optJSONArray("MemberDetail");

            JSONObject MemberObject = jsonArrayMember.optJSONObject(0);

            MDetail = new MemberDetail();

            MDetail.setMemberid(MemberObject.optString("Memberid"));
            MDetail.setMembername(MemberObject.optString("membername"));
            MDetail.setMsrno(MemberObject.optInt("msrno"));
            MDetail.setIntroid(MemberObject.optString("introid"));
            MDetail.setIntroname(MemberObject.optString("introname"));
            MDetail.setAddress(MemberObject.optString("Address"));
            // TransactionId and walletbalance come from the top-level object, not from
            // MemberDetail.
            MDetail.setTransactionId(jsonObject.optString("TransactionId"));
            MDetail.setWalletbalance(jsonObject.optString("walletbalance"));

            for (int i = 0; i < jsonArrayData.length(); i++) {
                // Each item has its own try, so one bad entry is skipped while the rest still
                // load.
                try {
                    JSONObject json = jsonArrayData.getJSONObject(i);

                    ItemData bean = new ItemData();

                    bean.setID(json.optInt("Sno"));
                    bean.setItemCode(json.optString("ItemCode"));
                    bean.setItemname(json.optString("itemname"));
                    bean.setUnitcode(json.optInt("unitcode"));
                    bean.setGroupcode(json.optInt("groupcode"));
                    // A missing key gives NaN from optDouble and 0 from optInt, so absent numeric
                    // fields do not drop the item.
                    bean.setPrice(json.optDouble("price"));
                    bean.setStock(json.optInt("stock"));
                    bean.setQtyin(json.optInt("qtyin"));
                    bean.setQtyout(json.optInt("qtyout"));
                    bean.setOpeningqty(json.optInt("openingqty"));
                    bean.setTaxRate(json.optDouble("TaxRate"));
                    bean.setMRP(json.optDouble("MRP"));
                    bean.setDp(json.optDouble("DP"));
                    bean.setBv(json.optDouble("BV"));
                    bean.setPv(json.optDouble("PV"));
                    bean.setPurchasePrice(json.optDouble("PurchasePrice"));
                    bean.setDiscount(json.optDouble("Discount"));
                    bean.setSPprice(json.optDouble("SPprice"));
                    bean.setMinQty(json.optInt("MinQty"));
                    bean.setMemberPer(json.optDouble("MemberPer"));
                    bean.setJoining(json.optInt("Joining"));

                    bean.setTax(json.optDouble("tax"));
                    // getString throws when HSNCode is missing, and that skips this item entirely.
                    bean.setHsn(json.getString("HSNCode"));
                    // The tax fields are optional as a block. The first missing one throws, the
                    // fields set before it stay, the later ones stay unset, and the item is still
                    // added.
                    try{
                        bean.setTaxprice(json.optDouble("taxprice"));
                        bean.setCGSTrate(json.getString("CGST"));
                        bean.setCGSTamt(json.getString("CGSTAmt"));
                        bean.setSGSTrate(json.getString("SGST"));
                        bean.setSGSTamt(json.getString("SGSTAmt"));
                        bean.setIGSTrate(json.getString("IGST"));
                        bean.setIGSTamt(json.getString("IGSTAmt"));
                    }catch (Exception e){
                        e.fillInStackTrace();
                    }

                    arrItems.add(bean);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            ClosingModel InitialBean = new ClosingModel();
            // This placeholder row sits at index 0 with code 0 and label Select, so spinner
            // position 0 means no choice.
            InitialBean.setClosingSno("0");
            InitialBean.setPaydate("Select");
            // arrGodown, like arrItems, is only appended to and never cleared, so another call to
            // parsing would add a second placeholder and a second copy of every row.
            arrGodown.add(InitialBean);

            for (int i = 0; i < jsonArrayFDetail.length(); i++) {

                // Unlike items, godown rows have no per-entry try. One non-object entry aborts
                // parsing and skips setData.
                JSONObject json = jsonArrayFDetail.getJSONObject(i);

                ClosingModel bean = new ClosingModel();
                // ClosingModel is reused here, with Godowncode stored in ClosingSno and GodownName
                // stored in Paydate.
                bean.setClosingSno(json.optString("Godowncode"));
                bean.setPaydate(json.optString("GodownName"));
                bean.setState(json.optString("state"));

                arrGodown.add(bean);
            }

            setData();

        } catch (Exception e) {
            e.printStackTrace();
            prg.dismiss();
            Util.showDialog(context, "Error in Data Parsing", "Error");
        }
    }

    private void setData() {
        txtDistributorName.setText(MDetail.getMembername());
        txtDistributorId.setText(MDetail.getMemberid());
        txtTranjectionId.setText(MDetail.getTransactionId());
        txtAddress.setText(MDetail.getAddress());
        txtSponserId.setText(MDetail.getIntroid());
        txtSponserName.setText(MDetail.getIntroname());
        // The wallet text shown here is what onClick later forwards as walletAmount.
        tvWalletBalance.setText(MDetail.getWalletbalance());

        SpnAdapter spnAdapter = new SpnAdapter(context, android.R.layout.simple_spinner_dropdown_item, arrGodown);
        spnAdapter.setClassName("GridData");
        spn_franchise.setAdapter(spnAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                // Position 0 is the placeholder. When parsing failed before setData, no adapter is
                // set and the spinner reports -1. Both cases show the error dialog.
                if (spn_franchise.getSelectedItemPosition() > 0) {
                    int selected = spn_franchise.getSelectedItemPosition();
                    // The state is looked up in arrGodown by the same position and sent separately
                    // as Fstate.
                    String F_state = arrGodown.get(selected).getState();
                    ClosingModel FBean = (ClosingModel) spn_franchise.getSelectedItem();
                    MDetail.setSelectedFranchise(FBean);
                    MDetail.setCurrent_date(txtdate.getText().toString());

                    Intent intent = new Intent(context, UserSaleActivity2.class);
                    // reg, tit and method are forwarded under string-resource keys. arrItems and
                    // MDetail travel as extras as well, so their types must be accepted by
                    // putExtra.
                    intent.putExtra(getString(R.string.ITEM), reg);
                    intent.putExtra(getString(R.string.ITEM1), tit);
                    intent.putExtra(getString(R.string.ITEM2), method);
                    intent.putExtra(getString(R.string.ITEM3), arrItems);
                    intent.putExtra(getString(R.string.ITEM4), MDetail);
                    intent.putExtra("Fstate", F_state);
                    intent.putExtra("walletAmount",tvWalletBalance.getText().toString());
                    // Request code 0 ties the result to onActivityResult below.
                    startActivityForResult(intent, 0);
                } else {
                    Util.showDialog(context, "Please Select a Franchies", "Data Error");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK from the next screen closes this form as well. Any other result
                // leaves it open with its loaded data.
                finish();
            }
        }
    }

    @Override
    public void WResponse(String response, String url_TAG) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String url_TAG) {

    }
}
