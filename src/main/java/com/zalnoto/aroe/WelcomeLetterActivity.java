/*
 * Shows a welcome letter filled with the member's name, member ID and joining date, read from the
 * reg object of the base class. It makes no requests, so the response, error and click callbacks
 * that the base class requires are left empty.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;

public class WelcomeLetterActivity extends AppActivityClass {

    private TextView prefix,id,doj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_letter);

        prefix=(TextView)findViewById(R.id.prefix);
        id=(TextView)findViewById(R.id.id);
        doj=(TextView)findViewById(R.id.doj);

        prefix.setText("  "+reg.getMembername());
        doj.setText("Date : "+reg.getDoj());
        id.setText("  "+reg.getMemberId());
    }

    @Override
    public void WResponse(String str, String method) {

    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    @Override
    public void onClick(View v) {

    }
}
