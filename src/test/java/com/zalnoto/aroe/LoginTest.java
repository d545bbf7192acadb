/*
 * Checks sign-in through login, which builds a fresh LoginActivity, types the distributor id and
 * password into their TextInputLayouts, presses Sign In and returns the activity. An empty id is
 * refused on the field itself, a wrong password by a dialog, and the right one leads to
 * OtpActivity with the id passed on under the ITEM string key.
 */
package com.zalnoto.aroe;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTest {

    private LoginActivity login(String id, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputLayout) activity.findViewById(R.id.txtDistributor)).getEditText().setText(id);
        ((TextInputLayout) activity.findViewById(R.id.txtpassword)).getEditText().setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
        // The activity is returned right after the click, so checks that depend on the response
        // must wait, as waitForDialog and waitForStart do.
        return activity;
    }

    @Test
    public void emptyIdShowsFieldError() {
        LoginActivity activity = login("", "pass1001");
        EditText id = ((TextInputLayout) activity.findViewById(R.id.txtDistributor)).getEditText();
        assertEquals("Enter Distributor ID", id.getError().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        login("AR1000001", "wrong");
        waitForDialog("Unable to login please check your user name or Password");
    }

    @Test
    public void rightPasswordOpensOtp() throws Exception {
        LoginActivity activity = login("AR1000001", "pass1001");
        Intent next = waitForStart(activity, OtpActivity.class);
        assertEquals("AR1000001", next.getStringExtra(activity.getString(R.string.ITEM)));
    }
}
