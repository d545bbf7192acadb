/*
 * Shows vendors for a service picked from a spinner. onCreate wires the views and requests the
 * service master list. WResponse fills the spinner from that reply's Data array and keeps the
 * array in arrJ; each spinner selection maps its position back to arrJ and requests the vendors
 * for that service name. The vendor reply is either shown as a dialog when Data is "No data" or
 * parsed with Gson into VendorList objects and bound through VendorListAdapter, whose first row
 * repeats the column headers. Tapping a vendor's godown name opens VendorListOffer with its godown
 * code.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.VendorList;
import com.util.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorListActivity extends AppActivityClass implements AdapterView.OnItemSelectedListener
{
    private String fromDate, toDate;
    private Button btnFromDate, btnToDate, btnSubmit;
    private RecyclerView recycle;
    /**
     * Vendor rows parsed from the latest vendor-list reply; a new list is assigned on each reply.
     */
    private ArrayList arrls;
    Context dthis;
    private int pageIndex = 1;
    private boolean End = false;
    String service;
    Spinner spnService;
    /**
     * Column titles reloaded from the header_vendor_list array on each vendor reply; their count
     * sets how many lbl views each row looks up.
     */
    private String headers[];
    /**
     * Parallel lists filled from the service master reply: index i of each holds the id and name
     * of arrJ entry i, and servicename backs the spinner, so spinner positions line up with arrJ
     * indexes.
     */
    ArrayList ids,servicename;
    /**
     * Raw service master Data array read by getName; it stays null until that reply has been
     * parsed.
     */
    JSONArray arrJ;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_list);
        dthis = this;
        recycle = (RecyclerView) findViewById(R.id.recycle);
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        btnSubmit = (Button) findViewById(R.id.btnShowData);
        ids=new ArrayList();
        servicename=new ArrayList();
        spnService=(Spinner)findViewById(R.id.spnService);
        // Once WResponse sets the adapter, the spinner reports its initial selection at position
        // 0, which sends the first vendor request without a user tap.
        spnService.setOnItemSelectedListener(this);
        callApi();
    }
    /**
     * Shows the progress dialog and sends servicemaster with no parameters; the reply comes back
     * to WResponse under the same request name, which its switch keys on.
     */
    private void callApi() {
        prg.show();
        HashMap<String,String> parmetrs= new HashMap<>();
        Webrequest("servicemaster",parmetrs,new ServerResponse(dthis));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This activity is the click listener for all three buttons.
        btnFromDate.setOnClickListener(this);
        btnToDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnFromDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text change on the from-date button, including clearing it, enables the
                // to-date button.
                btnToDate.setEnabled(true);

            }
        });
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void WResponse(String Response, String request)
    {
            // The progress dialog is dismissed first for every reply, including request names the
            // switch does not handle.
            prg.dismiss();
        switch (request) {

            case "servicemaster":

                try
                {
                    JSONObject jobj=new JSONObject(Response);
                    // getJSONArray throws if Data is missing or not an array, and the catch then
                    // leaves the spinner without an adapter.
                    arrJ=jobj.getJSONArray("Data");

                    for(int i=0;i<arrJ.length();i++)
                    {
                        JSONObject job=arrJ.getJSONObject(i);
                        String servid=job.optString("id");
                        String servname=job.optString("servicename");
                        ids.add(servid);
                        servicename.add(servname);
                    }
                    // The adapter wraps servicename itself, so spinner position i shows the name
                    // from arrJ entry i.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,servicename);


                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spnService.setAdapter(dataAdapter);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case "GetvendorlistServiceise":
                try
                {
                    headers = getResources().getStringArray(R.array.header_vendor_list);
                    JSONObject jobj =new JSONObject(Response);
                    // The server reports an empty result as the string "No data" in Data instead
                    // of an array; optString lets this check run without throwing when Data is an
                    // array, and the match ignores case.
                    if(jobj.optString("Data").equalsIgnoreCase("No data")){
                        recycle.setVisibility(View.GONE);
                        Util.showDialog(dthis,jobj.optString("Data"),"response");

                    }else {
                        recycle.setVisibility(View.VISIBLE);
                        JSONArray jsonObject = jobj.getJSONArray("Data");
                        // TypeToken keeps the generic ArrayList<VendorList> type so Gson builds
                        // VendorList objects rather than maps.
                        Type listType = new TypeToken<ArrayList<VendorList>>() {
                        }.getType();

                        arrls = new Gson().fromJson(jsonObject.toString(), listType);
                        // Each reply gets a fresh adapter using the item_downline row layout,
                        // replacing whatever list was shown before.
                        VendorListAdapter adapter = new VendorListAdapter(dthis, R.layout.item_downline, arrls, headers);
                        recycle.setAdapter(adapter);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    @Override
    public void ErrorResponse(VolleyError VE, String request) {
        prg.dismiss();
        // Every Volley error, whatever the request, is reported as a connectivity problem.
        Util.showDialog(dthis, "Check your Internet Connection", "Network Error");
    }
    /**
     * Reads the name straight from arrJ at the spinner position. It returns the "dk" fallback when
     * arrJ is null or the index is out of range, because getJSONObject then throws JSONException,
     * which is caught. Example: position 2 with three services gives the servicename of arrJ entry
     * 2.
     */
    private String getName(int spinnerIndex)
    {
        String name="dk";

        try
        {
            if(arrJ!=null)
            {
                JSONObject serviceJobj = arrJ.getJSONObject(spinnerIndex);
                name=serviceJobj.optString("servicename");
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        service=getName(position);
        // Skips the vendor request when getName fell back to "dk"; the service name, not its id,
        // is sent as the service parameter.
        if(service!="dk") {
            prg.show();
            HashMap<String, String> parmetrs = new HashMap<>();

            parmetrs.put("service", service);
            Webrequest("GetvendorlistServiceise", parmetrs, new ServerResponse(dthis));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Row holder that finds its labels by resource name: label i is the view whose id is lbl(i+1),
     * so the row layout must contain lbl1 to lblN for N headers. If an id is missing, the
     * resulting NullPointerException is caught and the later labels stay null.
     */
    public class VendorList_Holder extends RecyclerView.ViewHolder {
        private TextView[] labels;
        private String[] headers;
        private Context context;
        private int Type = 0;

        public VendorList_Holder(Context con, View item, String[] headers) {
            super(item);
            context = con;
            labels = new TextView[headers.length];
            this.headers = headers;
            try {
                for (int i = 0; i < headers.length; i++) {
                    Resources resources = con.getResources();
                    labels[i] = (TextView) item.findViewById(resources.getIdentifier("lbl" + (i + 1), "id", con.getPackageName()));
                    labels[i].setVisibility(View.VISIBLE);
                    labels[i].setText(headers[i]);
                }

            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        /**
         * Label 0 shows the adapter position, which equals the 1-based vendor number because row 0
         * is the header row. Labels 1 to 4 are written unconditionally, so at least five headers
         * are needed or labels[4] is out of bounds.
         */
        public void setVendorList(final VendorList vendor,int position)
        {
            labels[0].setText(position+"");
            labels[1].setText(vendor.getGodownName());
            labels[2].setText(vendor.getAddress());
            labels[3].setText(vendor.getOwner());
            labels[4].setText(vendor.getMobile());
            // The godown name is coloured and made clickable as the link to that vendor's offers.
            labels[1].setTextColor(Color.parseColor("#000066"));
            labels[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, VendorListOffer.class);
                    // VendorListOffer reads this extra to build its offer request.
                    intent.putExtra("godowncode",vendor.getGodownCode());
                    context.startActivity(intent);
                }
            });

        }

        /**
         * Puts the header text back on a holder that may have been recycled from a data row.
         */
        public void setHeaders() {
            for (int i = 0; i < headers.length; i++) {
                labels[i].setText(headers[i]);
            }
        }

    }
    /**
     * Adds one header row in front of the vendors: position p > 0 shows vendor p - 1. With three
     * vendors, positions 0 to 3 render the header, then vendors 0, 1 and 2.
     */
    public class VendorListAdapter extends RecyclerView.Adapter<VendorList_Holder> {

        private Context context;
        private ArrayList arrls;
        private int res;
        int type;
        private String[] header;

        public VendorListAdapter(Context con, int res, ArrayList arr, String[] header) {
            this.context = con;
            this.res = res;
            arrls = arr;
            this.header = header;
        }

        @Override
        public VendorList_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(res, parent, false);
            return new VendorList_Holder(context, view, header);
        }

        @Override
        public void onBindViewHolder(VendorList_Holder holder, int position) {

            // Row 0 shows the column headers, data rows follow
            if (position > 0) {
                holder.setVendorList((VendorList) arrls.get(position - 1),position);
            } else {
                holder.setHeaders();
            }
        }

        @Override
        public int getItemCount() {

            // The extra item is the header row, so an empty vendor list still shows one row.
            return arrls.size() + 1;
        }


    }


}
