/*
 * Fills fourteen text views with values already held by the inherited reg and otherDetail objects,
 * with no network request. onCreate binds the views and onAttachedToWindow writes the values into
 * them, so the views are never null when they are filled. The request and click callbacks are
 * empty.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;

public class MyDetailsActivity extends AppActivityClass {
    TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_details);

        tv1=findViewById(R.id.tv1);
        tv2=findViewById(R.id.tv2);
        tv3=findViewById(R.id.tv3);
        tv4=findViewById(R.id.tv4);
        tv5=findViewById(R.id.tv5);
        tv6=findViewById(R.id.tv6);
        tv7=findViewById(R.id.tv7);
        tv8=findViewById(R.id.tv8);
        tv9=findViewById(R.id.tv9);
        tv10=findViewById(R.id.tv10);
        tv11=findViewById(R.id.tv11);
        tv12=findViewById(R.id.tv12);
        tv13=findViewById(R.id.tv13);
        tv14=findViewById(R.id.tv14);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The views are filled in order from tv1 to tv14. Each takes one getter's value, except
        // tv11, which is set to empty text.
        tv1.setText(otherDetail.getSelfSale());
        tv2.setText(otherDetail.getPtotalBvInv());
        tv3.setText(otherDetail.getSelfBv());
        tv4.setText(otherDetail.getPtotBv());
        tv5.setText(otherDetail.getDateOfJoin());
        tv6.setText(reg.getPackage());
        tv7.setText(reg.getPanNo());
        tv8.setText(otherDetail.getTotalGreenMembers());
        tv9.setText(reg.getGreendate());
        tv10.setText(reg.getWalletbalance());
        tv11.setText("");
        tv12.setText(reg.getMobile());
        tv13.setText(reg.getLastpay());
        tv14.setText(reg.getTotalpay());

    }

    @Override
    public void WResponse(String response, String url_part) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String tag) {

    }
}
