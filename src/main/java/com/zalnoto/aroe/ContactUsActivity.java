/*
 * Shows the contact layout only, and leaves the click and network callbacks it overrides empty.
 */
package com.zalnoto.aroe;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;

public class ContactUsActivity extends AppActivityClass{
	
	protected ActionBar action;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
	}

	@Override
	public void onClick(View v) {
		
	}

	
	@Override
	public void WResponse(String response, String tag) {
		
	}
	@Override
	public void ErrorResponse(VolleyError error, String tag) {
		
	}
}
