/*
 * Shows the contact-us layout. The web-response and click callbacks that AppActivityClass requires
 * do nothing here, and setTitleR changes the action bar title only when action is not null.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;

public class ActivityContactUs extends AppActivityClass {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

    }

    @Override
    protected void setTitleR(String title) {
        try {
            if (action != null) {
                action.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ErrorResponse(VolleyError error, String method) {

    }

    @Override
    public void WResponse(String response, String method) {

    }

    @Override
    public void onClick(View view) {

    }
}
