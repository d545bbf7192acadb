/*
 * Shows a three-level member tree in seven fixed slots: slot 1 is the root, slots 2 and 3 are its
 * left and right children, slots 4 and 5 are the children of slot 2, and slots 6 and 7 are the
 * children of slot 3. onAttachedToWindow binds the views, reads the root from the intent and
 * requests "TreeFirst". WResponse routes each reply by its tag. The TreeFirst handler fills slots
 * 2 and 3 and then issues "TreeLeft" and "TreeRight" requests that fill the lower slots. apiCount
 * is shared by every request path so a single progress dialog covers them all. Tapping a slot's
 * button fetches member details into CustomDialog, and tapping a slot's row opens a new instance
 * of this activity rooted at that member.
 */
package com.zalnoto.aroe;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.BinaryTreeAdapter;
import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.model.BinaryTreeData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BinaryTreeActivity extends AppActivityClass implements BinaryTreeAdapter.SelectedData {

    private Context context;
    private ArrayList<BinaryTreeData> arrTree;
    private RecyclerView recycler;

    /**
     * Number of requests sent but not yet answered. The dialog is shown when the count leaves 0
     * and dismissed when it returns to 0. Trace: TreeFirst raises it 0→1 and shows the dialog. Its
     * reply drops it to 0 and dismisses the dialog. setTreeFirst then sends TreeLeft (0→1, shown
     * again) and TreeRight (1→2). The two replies bring it to 1 and then 0, which dismisses the
     * dialog.
     */
    private int apiCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binary_tree_layout);
        context=this;
        recycler= (RecyclerView) findViewById(R.id.recycle);
        arrTree=new ArrayList<>();
    }
    /**
     * Suffixes 1–7 are the slot numbers described above. The set* methods write into these fields,
     * so setView must have run before any response arrives.
     */
    private TextView txtId1,txtId2,txtId3,txtId4,txtId5,txtId6,txtId7;
    private TextView txtName1,txtName2,txtName3,txtName4,txtName5,txtName6,txtName7;
    private Button btn1,btn2,btn3,btn4,btn5,btn6,btn7;
    private ImageView img1,img2,img3,img4,img5,img6,img7;
    private LinearLayout lin1,lin2,lin3,lin4,lin5,lin6,lin7;
    /**
     * Binds every slot view and attaches the two shared listeners. It then puts the root's id and
     * name into slot 1 and tags btn1 with the root id so the root's details can be opened.
     */
    private void setView(){
        try{
            txtName1= (TextView) findViewById(R.id.txtName1);
            txtName2= (TextView) findViewById(R.id.txtName2);
            txtName3= (TextView) findViewById(R.id.txtName3);
            txtName4= (TextView) findViewById(R.id.txtName4);
            txtName5= (TextView) findViewById(R.id.txtName5);
            txtName6= (TextView) findViewById(R.id.txtName6);
            txtName7= (TextView) findViewById(R.id.txtName7);


            txtId1= (TextView) findViewById(R.id.txtId1);
            txtId2= (TextView) findViewById(R.id.txtId2);
            txtId3= (TextView) findViewById(R.id.txtId3);
            txtId4= (TextView) findViewById(R.id.txtId4);
            txtId5= (TextView) findViewById(R.id.txtId5);
            txtId6= (TextView) findViewById(R.id.txtId6);
            txtId7= (TextView) findViewById(R.id.txtId7);

            btn1= (Button) findViewById(R.id.btn1);
            btn2= (Button) findViewById(R.id.btn2);
            btn3= (Button) findViewById(R.id.btn3);
            btn4= (Button) findViewById(R.id.btn4);
            btn5= (Button) findViewById(R.id.btn5);
            btn6= (Button) findViewById(R.id.btn6);
            btn7= (Button) findViewById(R.id.btn7);

            img1= (ImageView) findViewById(R.id.img1);
            img2= (ImageView) findViewById(R.id.img2);
            img3= (ImageView) findViewById(R.id.img3);
            img4= (ImageView) findViewById(R.id.img4);
            img5= (ImageView) findViewById(R.id.img5);
            img6= (ImageView) findViewById(R.id.img6);
            img7= (ImageView) findViewById(R.id.img7);

            lin1= (LinearLayout) findViewById(R.id.lin1);
            lin2= (LinearLayout) findViewById(R.id.lin2);
            lin3= (LinearLayout) findViewById(R.id.lin3);
            lin4= (LinearLayout) findViewById(R.id.lin4);
            lin5= (LinearLayout) findViewById(R.id.lin5);
            lin6= (LinearLayout) findViewById(R.id.lin6);
            lin7= (LinearLayout) findViewById(R.id.lin7);

            View.OnClickListener clickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button's tag holds a member id. Buttons 2–7 get a tag only when a response
                    // fills their slot, so tapping an empty slot does nothing here.
                    if(v.getTag()!=null && !v.getTag().toString().equalsIgnoreCase("")){
                        String introId=v.getTag().toString();

                        openPopup(introId,"popup");
                    }
                }
            };

            // A row's tag is "id:name", set by the set* methods. lin1 is never tagged in this
            // class, so tapping the root row does nothing.
            View.OnClickListener linClickListener=new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(v.getTag()!=null && !v.getTag().toString().equalsIgnoreCase("")){
                        String introId=v.getTag().toString();
                        // A limit of -1 keeps trailing empty parts, so "A12:" splits to ["A12",
                        // ""] and arrys[1] still exists. A name that itself contains ':' is cut at
                        // that colon: "7:Ann:B" yields the name "Ann".
                        String arrys[]=introId.split(":", -1);
                        // Launches another copy of this activity with the tapped member as root,
                        // so moving down the tree stacks activities that Back unwinds.
                        Intent intent=new Intent(context,BinaryTreeActivity.class);
                        intent.putExtra(getString(R.string.ITEM2),arrys[0]);
                        intent.putExtra("membername",arrys[1]);
                        startActivity(intent);
                    }
                }
            };

            btn1.setOnClickListener(clickListener);
            btn2.setOnClickListener(clickListener);
            btn3.setOnClickListener(clickListener);
            btn4.setOnClickListener(clickListener);
            btn5.setOnClickListener(clickListener);
            btn6.setOnClickListener(clickListener);
            btn7.setOnClickListener(clickListener);

            lin1.setOnClickListener(linClickListener);
            lin2.setOnClickListener(linClickListener);
            lin3.setOnClickListener(linClickListener);
            lin4.setOnClickListener(linClickListener);
            lin5.setOnClickListener(linClickListener);
            lin6.setOnClickListener(linClickListener);
            lin7.setOnClickListener(linClickListener);
            try{
                // The root is taken from two intent extras. onItemSelect supplies only the ITEM2
                // extra, so memberName can be null when the screen is opened from there.
                memberId=getIntent().getStringExtra(getString(R.string.ITEM2));
                memberName=getIntent().getStringExtra("membername");
                btn1.setTag(memberId);

                txtId1.setText(memberId);
                txtName1.setText(memberName);
            }catch (Exception e){
                e.fillInStackTrace();
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }
    private String memberId,memberName;


    /**
     * The view setup and the first request run here rather than in onCreate. setView must come
     * first because it reads memberId from the intent before getData sends it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setView();
        getData(memberId,"TreeFirst");
    }

    /**
     * Every tree request goes to the same BinaryTree endpoint with the member id as "introid".
     * apiname only tags the request so that WResponse can pick the slot handler.
     */
    private void getData(String memid,String apiname){
        if(apiCount==0)
        prg.show();
        apiCount++;
        String u = getString(R.string.BASE_URL)+"BinaryTree";
        HashMap<String, String> params = new HashMap<>();
        params.put("passwd", getString(R.string.passwd));
        params.put("introid",memid);
        Webrequest(u,apiname,params,new ServerResponse(context));
    }

    /**
     * Unlike getData, apiname here is both the URL suffix and the reply tag. The only caller
     * passes "popup".
     */
    private void openPopup(String memid,String apiname){
        if(apiCount==0)
            prg.show();
        apiCount++;
        String u = getString(R.string.BASE_URL)+apiname;
        HashMap<String, String> params = new HashMap<>();
        params.put("passwd", getString(R.string.passwd));
        params.put("introid",memid);
        Webrequest(u,apiname,params,new ServerResponse(context));
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * Reads only element 0 of the "Left" and "Right" arrays. A missing or empty array leaves that
     * slot untouched and sends no follow-up request, so its subtree stays empty. optString gives
     * "" for an absent key, which leaves the button tag blank and makes taps on it ignored.
     */
    private void setTreeFirst(JSONObject jsonObject){
        try {
            JSONArray arrLeft = jsonObject.optJSONArray("Left");
            if (arrLeft != null && arrLeft.length() > 0) {
                JSONObject jsonO = arrLeft.getJSONObject(0);
                String id = jsonO.optString("memberid");
                String name = jsonO.optString("membername");
                txtId2.setText(id);
                txtName2.setText(name);
                lin2.setTag(id+":"+name);
                btn2.setTag(id);
                // The children of slot 2 are requested before slot 3 is read, so the TreeLeft and
                // TreeRight requests can be in flight together. Their replies are matched by tag,
                // not by arrival order.
                getData(id, "TreeLeft");
                img2.setImageResource(R.mipmap.tree_icon);
                btn2.setVisibility(View.VISIBLE);
            }
            JSONArray arrRight = jsonObject.optJSONArray("Right");
            if (arrRight != null && arrRight.length() > 0) {
                JSONObject jsonO = arrRight.getJSONObject(0);
                String id = jsonO.optString("memberid");
                String name = jsonO.optString("membername");
                txtId3.setText(id);
                txtName3.setText(name);

                lin3.setTag(id+":"+name);
                btn3.setTag(id);
                img3.setImageResource(R.mipmap.tree_icon);
                btn3.setVisibility(View.VISIBLE);
                getData(id, "TreeRight");

            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Fills slots 4 and 5 from the reply about slot 2's member. It sends no further requests, so
     * the tree stops at three levels.
     */
    private void setTreeLeft(JSONObject jsonObject){
        try {
            JSONArray arrLeft = jsonObject.optJSONArray("Left");
            if (arrLeft != null && arrLeft.length() > 0) {
                JSONObject jsonO = arrLeft.getJSONObject(0);
                String id = jsonO.optString("memberid");
                String name = jsonO.optString("membername");
                txtId4.setText(id);
                txtName4.setText(name);

                btn4.setTag(id);
                img4.setImageResource(R.mipmap.tree_icon);
                lin4.setTag(id+":"+name);
                btn4.setVisibility(View.VISIBLE);
            }
            JSONArray arrRight = jsonObject.optJSONArray("Right");
            if (arrRight != null && arrRight.length() > 0) {
                JSONObject jsonO = arrRight.getJSONObject(0);
                String id = jsonO.optString("memberid");
                String name = jsonO.optString("membername");
                lin5.setTag(id+":"+name);
                txtId5.setText(id);
                txtName5.setText(name);
                btn5.setTag(id);
                img5.setImageResource(R.mipmap.tree_icon);
                btn5.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Fills slots 6 and 7 from the reply about slot 3's member. Like setTreeLeft, it ends the
     * request chain.
     */
    private void setTreeRight(JSONObject jsonObject){
        try {
            JSONArray arrLeft = jsonObject.optJSONArray("Left");
            if (arrLeft != null && arrLeft.length() > 0) {
                JSONObject jsonO = arrLeft.getJSONObject(0);
                String id = jsonO.optString("memberid");
                String name = jsonO.optString("membername");
                txtId6.setText(id);
                txtName6.setText(name);
                btn6.setTag(id);
                img6.setImageResource(R.mipmap.tree_icon);
                lin6.setTag(id+":"+name);
                btn6.setVisibility(View.VISIBLE);
            }
            JSONArray arrRight = jsonObject.optJSONArray("Right");
            if (arrRight != null && arrRight.length() > 0) {
                JSONObject jsonO = arrRight.getJSONObject(0);
                String id = jsonO.optString("memberid");
                String name = jsonO.optString("membername");
                txtId7.setText(id);
                txtName7.setText(name);
                lin7.setTag(id+":"+name);
                btn7.setTag(id);
                img7.setImageResource(R.mipmap.tree_icon);
                btn7.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }
    @Override
    public void WResponse(String Response, String apiName) {
            try{
                // The count drops before the reply is handled. This lets setTreeFirst's new
                // requests start from 0 and show the dialog again.
                apiCount--;
                if(apiCount==0)
                prg.dismiss();
                JSONObject jsonObject = new JSONObject(Response);
                // A "Data" value equal to "No Data", compared without case, skips every handler.
                // Any other value, including an absent key (which optString turns into ""), goes
                // on to the tag switch.
                if (!jsonObject.optString("Data").equalsIgnoreCase("No Data")) {
                    switch (apiName){
                        case "TreeFirst":
                            setTreeFirst(jsonObject);
                            break;
                        case "TreeLeft":
                            setTreeLeft(jsonObject);
                            break;
                        case "TreeRight":
                            setTreeRight(jsonObject);
                            break;
                        // For this tag "Data" must be an array. Only its first element is mapped
                        // by Gson into BinaryTreeData. If it is not an array or is empty, the
                        // exception is caught and no dialog appears.
                        case "popup":
                            try {
                                JSONObject jObjD = new JSONObject(Response);
                                JSONArray jsonA = jObjD.getJSONArray("Data");
                                JSONObject jObj = jsonA.getJSONObject(0);

                                BinaryTreeData user = new Gson().fromJson(jObj.toString(), BinaryTreeData.class);
                                Dialog dialog = new CustomDialog(context,user);
                                dialog.show();
                            } catch (Exception e) {
                               e.printStackTrace();
                            }
                            break;
                    }
                }
            }catch (Exception e){
                e.fillInStackTrace();
            }

    }

    @Override
    public void ErrorResponse(VolleyError error, String apiName) {
        // Failures must also decrement the count, or the dialog would stay up whenever the last
        // outstanding request fails.
        apiCount--;
        if(apiCount==0)
        prg.dismiss();
    }

    /**
     * Adapter callbacks from BinaryTreeAdapter.SelectedData. Here the data is already in hand, so
     * the dialog opens without a network request.
     */
    @Override
    public void onButtonClick(int pos, BinaryTreeData user) {
        Dialog dialog = new CustomDialog(context,user);
        dialog.show();
    }

    @Override
    public void onItemSelect(int pos, BinaryTreeData user) {
        Intent intent=new Intent(context,BinaryTreeActivity.class);
        // Only the id extra is set, so the new screen's slot 1 shows the id with no name.
        intent.putExtra(getString(R.string.ITEM2),user.getDistributorId());
        startActivity(intent);
    }

    /**
     * Detail dialog for one member. Views are bound in onCreate and values are written in
     * onAttachedToWindow. That order holds because the dialog is attached when shown, after
     * onCreate has built its content.
     */
    private class CustomDialog extends Dialog {
        private BinaryTreeData btd;
        private Context mcon;
        public CustomDialog(Context con, BinaryTreeData btd) {
            super(con);
            mcon=con;
            this.btd=btd;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                // Window features must be requested before setContentView, so this call has to
                // stay first.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.dialog_view_placement_tree);
                lbl1 = (TextView) findViewById(R.id.lbl1);
                lbl2 = (TextView) findViewById(R.id.lbl2);
                lbl3 = (TextView) findViewById(R.id.lbl3);
                lbl4 = (TextView) findViewById(R.id.lbl4);
                lbl5 = (TextView) findViewById(R.id.lbl5);
                lbl6 = (TextView) findViewById(R.id.lbl6);
                lbl7 = (TextView) findViewById(R.id.lbl7);
                lbl8 = (TextView) findViewById(R.id.lbl8);
                lbl9 = (TextView) findViewById(R.id.lbl9);
                lbl10= (TextView) findViewById(R.id.lbl10);
                lbl11= (TextView) findViewById(R.id.lbl11);
                lbl12= (TextView) findViewById(R.id.lbl12);
                lbl13= (TextView) findViewById(R.id.lbl13);
                lbl14= (TextView) findViewById(R.id.lbl14);
                lbl15= (TextView) findViewById(R.id.lbl15);
                lbl16= (TextView) findViewById(R.id.lbl16);
                lbl17= (TextView) findViewById(R.id.lbl17);
                lbl18= (TextView) findViewById(R.id.lbl18);
                lbl19= (TextView) findViewById(R.id.lbl19);
                lbl20= (TextView) findViewById(R.id.lbl20);
                lbl21= (TextView) findViewById(R.id.lbl21);
                lbl22= (TextView) findViewById(R.id.lbl22);
                lbl23= (TextView) findViewById(R.id.lbl23);

            }catch (Exception e){
                e.fillInStackTrace();
            }
        }

        private TextView lbl1,lbl2,lbl3,lbl4,lbl5,lbl6,lbl7,lbl8,lbl9,
        lbl11,lbl12,lbl13,lbl14,lbl15,lbl16,lbl17,lbl18,lbl19,lbl20,lbl21,lbl22,lbl23,lbl10;
        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            try{
                lbl1.setText(btd.getDistributorId());
                lbl2.setText(btd.getDitributorName());
                lbl3.setText(btd.getSponserid());
                lbl4.setText(btd.getSponserName());
                lbl5.setText(btd.getDateOfJoin());
                lbl6.setText(btd.getBinaryId());
                lbl7.setText(btd.getBinaryName());
                // Concatenating with "" yields a String whatever the getter returns. A numeric
                // value is therefore shown as text instead of going to the setText overload that
                // takes a resource id.
                lbl8.setText(btd.getLCount()+"");
                lbl9.setText(btd.getRCount()+"");

                lbl12.setText(btd.getSelfBv()+"");
                lbl13.setText(btd.getPtotBv()+"");
                lbl14.setText(btd.getTotLeftBV()+"");
                lbl15.setText(btd.getTotrightBV()+"");
                lbl16.setText(btd.getTotLeftCurrBv()+"");
                lbl17.setText(btd.getTotrightCurrBv()+"");
                lbl19.setText(btd.getTotrightRPV()+"");
                lbl20.setText(btd.getSelfPV()+"");
                lbl21.setText(btd.getTotalPV()+"");
                lbl22.setText(btd.getTotLeftPV()+"");
                lbl23.setText(btd.getTotrightPV()+"");

            }catch (Exception e){
                e.fillInStackTrace();
            }
        }
    }
}
