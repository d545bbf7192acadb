/*
 * Shows a seven-slot view of one member's binary tree: the root, its two children and their four
 * children. onAttachedToWindow binds the views, reads the root member from the launching intent
 * and requests the root's children tagged "TreeFirst". WResponse routes each reply by tag:
 * setTreeFirst fills slots 2 and 3 and requests their children as "TreeLeft" and "TreeRight",
 * whose replies fill slots 4–5 and 6–7. The shared apiCount field keeps one progress bar up while
 * any request is pending. A slot's button fetches that member's details into a full-screen dialog,
 * and a slot's row opens a new instance of this activity rooted at that member.
 */
package com.zalnoto.aroe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.TreeAdapter1;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.model.BinaryTreeData1;
import com.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Slots are numbered like a heap: slot 1 is the root, 2 and 3 are its left and right children, 4
 * and 5 sit under slot 2, and 6 and 7 sit under slot 3.
 */
public class TreeActivity extends AppActivityClass implements TreeAdapter1.SelectedData {

    /**
     * Holds the activity itself; used for intents, the progress bar, ServerResponse and the detail
     * dialogs.
     */
    private Context context;
    private RecyclerView recycler;
    /**
     * Each field group suffixed 1 to 7 belongs to the slot of that number: name text, id text,
     * icon, details button and clickable row.
     */
    private TextView txtName1;
    private TextView txtName2;
    private TextView txtName3;
    private TextView txtName4;
    private TextView txtName5;
    private TextView txtName6;
    private TextView txtName7;
    private TextView txtId1;
    private TextView txtId2;
    private TextView txtId3;
    private TextView txtId4;
    private TextView txtId5;
    private TextView txtId6;
    private TextView txtId7;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private LinearLayout lin1;
    private LinearLayout lin2;
    private LinearLayout lin3;
    private LinearLayout lin4;
    private LinearLayout lin5;
    private LinearLayout lin6;
    private LinearLayout lin7;
    /**
     * Number of requests sent but not yet answered. The progress bar is shown when this rises from
     * 0 and hidden when it falls back to 0, so every request must end in WResponse or
     * ErrorResponse for the bar to clear.
     */
    private int apiCount = 0;
    /**
     * Root member id from the intent extra keyed by R.string.ITEM2; it stays null until setView
     * runs.
     */
    private String memberId;
    private String memberName;
    private ArrayList<BinaryTreeData1> arrTree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binary_tree_layout);
        context = this;
        recycler = (RecyclerView) findViewById(R.id.recycle);
        arrTree = new ArrayList<>();
    }

    /**
     * Binds every slot view, attaches the click listeners and fills slot 1 from the intent. It
     * must run before the first getData, because it sets memberId. The outer catch swallows any
     * failure, so a missing view leaves the later fields unset.
     */
    private void setView(){
        try {
            txtName1 = (TextView)findViewById(R.id.txtName1);
            txtName2 = (TextView)findViewById(R.id.txtName2);
            txtName3 = (TextView)findViewById(R.id.txtName3);
            txtName4 = (TextView)findViewById(R.id.txtName4);
            txtName5 = (TextView)findViewById(R.id.txtName5);
            txtName6 = (TextView)findViewById(R.id.txtName6);
            txtName7 = (TextView)findViewById(R.id.txtName7);
            txtId1   = (TextView)findViewById(R.id.txtId1);
            txtId2   = (TextView)findViewById(R.id.txtId2);
            txtId3   = (TextView)findViewById(R.id.txtId3);
            txtId4   = (TextView)findViewById(R.id.txtId4);
            txtId5   = (TextView)findViewById(R.id.txtId5);
            txtId6   = (TextView)findViewById(R.id.txtId6);
            txtId7   = (TextView)findViewById(R.id.txtId7);
            btn1 = (Button)findViewById(R.id.btn1);
            btn2 = (Button)findViewById(R.id.btn2);
            btn3 = (Button)findViewById(R.id.btn3);
            btn4 = (Button)findViewById(R.id.btn4);
            btn5 = (Button)findViewById(R.id.btn5);
            btn6 = (Button)findViewById(R.id.btn6);
            btn7 = (Button)findViewById(R.id.btn7);
            img1 = (ImageView)findViewById(R.id.img1);
            img2 = (ImageView)findViewById(R.id.img2);
            img3 = (ImageView)findViewById(R.id.img3);
            img4 = (ImageView)findViewById(R.id.img4);
            img5 = (ImageView)findViewById(R.id.img5);
            img6 = (ImageView)findViewById(R.id.img6);
            img7 = (ImageView)findViewById(R.id.img7);
            lin1 = (LinearLayout)findViewById(R.id.lin1);
            lin2 = (LinearLayout)findViewById(R.id.lin2);
            lin3 = (LinearLayout)findViewById(R.id.lin3);
            lin4 = (LinearLayout)findViewById(R.id.lin4);
            lin5 = (LinearLayout)findViewById(R.id.lin5);
            lin6 = (LinearLayout)findViewById(R.id.lin6);
            lin7 = (LinearLayout)findViewById(R.id.lin7);

            // Details listener for buttons. A null or empty tag means no member has been placed in
            // that slot yet, so nothing is requested.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag() != null && !v.getTag().toString().equalsIgnoreCase("")){
                        String id = v.getTag().toString();
                        openPopup(id, "popup");
                    }
                }
            };

            // Tag holds "memberid:membername"; opens the tree rooted at that member
            View.OnClickListener openTreeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag() != null && !v.getTag().toString().equalsIgnoreCase("")){
                        // The limit of -1 keeps trailing empty strings, so a tag such as "12:"
                        // still gives two entries. Every tag set in this class contains the colon.
                        String data[] = v.getTag().toString().split(":", -1);
                        Intent intent = new Intent(context, TreeActivity.class);
                        // Uses the same extra keys that setView reads, so the new screen shows
                        // this member as its slot 1.
                        intent.putExtra(getString(R.string.ITEM2), data[0]);
                        intent.putExtra("membername", data[1]);
                        startActivity(intent);
                    }
                }
            };

            btn1.setOnClickListener(onClickListener);
            btn2.setOnClickListener(onClickListener);
            btn3.setOnClickListener(onClickListener);
            btn4.setOnClickListener(onClickListener);
            btn5.setOnClickListener(onClickListener);
            btn6.setOnClickListener(onClickListener);
            btn7.setOnClickListener(onClickListener);

            // lin1 never receives a tag in this class, so tapping the root row does nothing.
            lin1.setOnClickListener(openTreeListener);
            lin2.setOnClickListener(openTreeListener);
            lin3.setOnClickListener(openTreeListener);
            lin4.setOnClickListener(openTreeListener);
            lin5.setOnClickListener(openTreeListener);
            lin6.setOnClickListener(openTreeListener);
            lin7.setOnClickListener(openTreeListener);

            try {
                memberId = getIntent().getStringExtra(getString(R.string.ITEM2));
                memberName = getIntent().getStringExtra("membername");
                // Only the root button is tagged here, so its details work at once. Buttons 2–7
                // get tags only after the server returns the member for that slot.
                btn1.setTag(memberId);
                txtId1.setText(memberId);
                txtName1.setText(memberName);
            }catch (Exception ex){
                ex.fillInStackTrace();
            }
        }catch (Exception ex){ex.fillInStackTrace();}
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setView();
        getData(memberId, "TreeFirst");
    }

    /**
     * Posts the member id to the BinarySpillTreeNew endpoint. The tag is handed back with the
     * reply and tells WResponse which slots to fill.
     */
    private void getData(String id, String tag) {
        // Only the first request of a batch shows the bar. For example, while two child requests
        // are pending the count is 2, and a third call just raises it to 3.
        if (apiCount == 0) {
            Util.showProgressBar(context);
        }
        apiCount++;
        String url = getString(R.string.BASE_URL) + "BinarySpillTreeNew";
        HashMap<String, String> params = new HashMap<>();
        params.put("passwd", getString(R.string.passwd));
        params.put("Memberid", id);
        Webrequest(url, tag, params, new ServerResponse(context));
    }

    /**
     * The tag is also the endpoint name. With "popup" the URL is BASE_URL plus "popup", and the
     * reply comes back to WResponse under the same tag. The parameter key here is lowercase
     * "memberid", unlike getData's "Memberid".
     */
    private void openPopup(String id, String tag){
        if (apiCount == 0) {
            Util.showProgressBar(context);
        }
        apiCount++;
        String url = getString(R.string.BASE_URL) + tag;
        HashMap<String, String> params = new HashMap<>();
        params.put("passwd", getString(R.string.passwd));
        params.put("memberid", id);
        Webrequest(url, tag, params, new ServerResponse(context));
    }

    /**
     * Reads only the first element of the "Left" and "Right" arrays. A missing or empty array
     * leaves that slot as the layout defined it.
     */
    private void setTreeFirst(JSONObject object){
        try {
            String id, name;
            JSONArray left = object.optJSONArray("Left");
            if(left != null && left.length() > 0){
                id = left.getJSONObject(0).optString("memberid");
                name = left.getJSONObject(0).optString("membername");
                txtId2.setText(id);
                txtName2.setText(name);
                // The row tag packs id and name joined by a colon; openTreeListener splits them
                // back apart.
                lin2.setTag(id+":"+name);
                btn2.setTag(id);
                // Asks for this child's own children. The reply, tagged TreeLeft, fills slots 4
                // and 5.
                getData(id, "TreeLeft");
                img2.setImageResource(R.mipmap.tree_icon);
                btn2.setVisibility(View.VISIBLE);
            }
            JSONArray right = object.optJSONArray("Right");
            if(right != null && right.length() > 0){
                id = right.getJSONObject(0).optString("memberid");
                name = right.getJSONObject(0).optString("membername");
                txtId3.setText(id);
                txtName3.setText(name);
                lin3.setTag(id+":"+name);
                btn3.setTag(id);
                img3.setImageResource(R.mipmap.tree_icon);
                btn3.setVisibility(View.VISIBLE);
                // The reply, tagged TreeRight, fills slots 6 and 7.
                getData(id, "TreeRight");
            }
        }catch (Exception ex){
            ex.fillInStackTrace();
        }
    }

    /**
     * Fills slots 4 and 5 from the reply for slot 2's member. It sends no further requests, so the
     * view stops at three levels.
     */
    private void setTreeLeft(JSONObject object){
        try {
            String id, name;
            JSONArray left = object.optJSONArray("Left");
            if(left != null && left.length() > 0){
                id = left.getJSONObject(0).optString("memberid");
                name = left.getJSONObject(0).optString("membername");
                txtId4.setText(id);
                txtName4.setText(name);
                lin4.setTag(id+":"+name);
                btn4.setTag(id);
                img4.setImageResource(R.mipmap.tree_icon);
                btn4.setVisibility(View.VISIBLE);
            }
            JSONArray right = object.optJSONArray("Right");
            if(right != null && right.length() > 0){
                id = right.getJSONObject(0).optString("memberid");
                name = right.getJSONObject(0).optString("membername");
                txtId5.setText(id);
                txtName5.setText(name);
                lin5.setTag(id+":"+name);
                btn5.setTag(id);
                img5.setImageResource(R.mipmap.tree_icon);
                btn5.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            ex.fillInStackTrace();
        }
    }

    /**
     * Fills slots 6 and 7 from the reply for slot 3's member, with the same first-element rule as
     * setTreeFirst.
     */
    private void setTreeRight(JSONObject object){
        try {
            String id, name;
            JSONArray left = object.optJSONArray("Left");
            if(left != null && left.length() > 0){
                id = left.getJSONObject(0).optString("memberid");
                name = left.getJSONObject(0).optString("membername");
                txtId6.setText(id);
                txtName6.setText(name);
                lin6.setTag(id+":"+name);
                btn6.setTag(id);
                img6.setImageResource(R.mipmap.tree_icon);
                btn6.setVisibility(View.VISIBLE);
            }
            JSONArray right = object.optJSONArray("Right");
            if(right != null && right.length() > 0){
                id = right.getJSONObject(0).optString("memberid");
                name = right.getJSONObject(0).optString("membername");
                txtId7.setText(id);
                txtName7.setText(name);
                lin7.setTag(id+":"+name);
                btn7.setTag(id);
                img7.setImageResource(R.mipmap.tree_icon);
                btn7.setVisibility(View.VISIBLE);
            }
        }catch (Exception ex){
            ex.fillInStackTrace();
        }
    }

    /**
     * Slot clicks are handled by the listeners set up in setView, not by this method.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void WResponse(String response, String tag) {
        try {
            apiCount--;
            if (apiCount == 0) {
                Util.hideProgressBar();
            }
            JSONObject object = new JSONObject(response);
            // optString gives "" when "Data" is absent, so tree replies without that key pass. A
            // value of "No Data", in any case, skips every branch.
            if(!object.optString("Data").equalsIgnoreCase("No Data")) {
                // A tag not listed below is ignored after the counter update.
                switch (tag) {
                    case "TreeFirst":
                        setTreeFirst(object);
                        break;
                    case "TreeLeft":
                        setTreeLeft(object);
                        break;
                    case "TreeRight":
                        setTreeRight(object);
                        break;
                    case "popup":
                        JSONObject object1 = null;
                        try {
                            // Parses the body again and takes the first entry of the "Data" array.
                            // Gson fills BinaryTreeData1 by matching JSON keys to its field names.
                            object1 = new JSONObject(response).getJSONArray("Data").getJSONObject(0);
                            BinaryTreeData1 binaryTreeData1 = new Gson().fromJson(object1.toString(), BinaryTreeData1.class);
                            CustomDialog customDialog = new CustomDialog(context, binaryTreeData1);
                            customDialog.show();
                        }catch (Exception ex){ex.printStackTrace();}
                        break;
                }
            }
        }catch (Exception ex){ex.fillInStackTrace();}
    }


    @Override
    public void ErrorResponse(VolleyError error, String tag) {
        apiCount--;
        if (apiCount == 0) Util.hideProgressBar();
    }

    @Override
    public void onButtonClick(int pos, BinaryTreeData1 binaryTreeData1) {
        CustomDialog customDialog = new CustomDialog(context, binaryTreeData1);
        customDialog.show();
    }

    @Override
    public void onItemSelect(int pos, BinaryTreeData1 binaryTreeData1) {
        Intent intent = new Intent(context, TreeActivity.class);
        intent.putExtra(getString(R.string.ITEM2), binaryTreeData1.getDistributorId());
        startActivity(intent);
    }

    /**
     * Full-screen dialog listing sixteen fields of one BinaryTreeData1, bound in onCreate and
     * filled on attach.
     */
    private class CustomDialog extends Dialog {
        private Context mcon;
        private BinaryTreeData1 btd;
        private TextView lbl1,lbl2,lbl3,lbl4,lbl5,lbl6,lbl7,lbl8,lbl9,
                                lbl10,lbl11,lbl12,lbl13,lbl14,lbl15,lbl16;
        public CustomDialog(Context mcon, BinaryTreeData1 binaryTreeData1) {
            super(mcon);
            this.mcon = mcon;
            this.btd = binaryTreeData1;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try{
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                // The title feature must be requested before setContentView, or the framework
                // rejects it.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.tree_dialog_view);
                lbl1  = (TextView) findViewById(R.id.lbl1);
                lbl2  = (TextView) findViewById(R.id.lbl2);
                lbl3  = (TextView) findViewById(R.id.lbl3);
                lbl4  = (TextView) findViewById(R.id.lbl4);
                lbl5  = (TextView) findViewById(R.id.lbl5);
                lbl6  = (TextView) findViewById(R.id.lbl6);
                lbl7  = (TextView) findViewById(R.id.lbl7);
                lbl8  = (TextView) findViewById(R.id.lbl8);
                lbl9  = (TextView) findViewById(R.id.lbl9);
                lbl10 = (TextView) findViewById(R.id.lbl10);
                lbl11 = (TextView) findViewById(R.id.lbl11);
                lbl12 = (TextView) findViewById(R.id.lbl12);
                lbl13 = (TextView) findViewById(R.id.lbl13);
                lbl14 = (TextView) findViewById(R.id.lbl14);
                lbl15 = (TextView) findViewById(R.id.lbl15);
                lbl16 = (TextView) findViewById(R.id.lbl16);

            }catch (Exception ex){ex.fillInStackTrace();}
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            try{
                // Appending "" turns numbers into text and a null field into the text "null".
                lbl1.setText(btd.getDistributorId() +"");
                lbl2.setText(btd.getDitributorName()+"");
                lbl3.setText(btd.getSponserid()+"");
                lbl4.setText(btd.getSponserName()+"");
                lbl5.setText(btd.getDateOfJoin()+"");
                lbl6.setText(btd.getBinaryId()+"");
                lbl7.setText(btd.getBinaryName()+"");
                lbl8.setText(btd.getLCount()+"");
                lbl9.setText(btd.getRCount()+"");
                lbl10.setText(btd.getLGCount()+"");
                lbl11.setText(btd.getRGCount()+"");
                lbl12.setText(btd.getStatus()+"");
                lbl13.setText(btd.getPaidDate()+"");
                lbl14.setText(btd.getTotalMembers()+"");
                lbl15.setText(btd.getTotalGreenMembers()+"");
                lbl16.setText(btd.getTotalRedMembers()+"");
            }catch (Exception ex){ex.fillInStackTrace();}
        }
    }
}
