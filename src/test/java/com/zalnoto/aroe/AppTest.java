package com.zalnoto.aroe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on the address strings.xml names, its state
 * is reloaded before each test, and no member is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void resetState() {
        Backend.reset();
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        AppController.setReg(null, app);
        AppController.setCart(null, app);
        AppController.setOtherDetails(null, app);
    }

    /** Signs in on the launcher screen and returns the intent it opens the OTP screen with. */
    protected static Intent signIn(String id, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputLayout) login.findViewById(R.id.txtDistributor)).getEditText().setText(id);
        ((TextInputLayout) login.findViewById(R.id.txtpassword)).getEditText().setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        return waitForStart(login, OtpActivity.class);
    }

    /** The last SMS text the backend sent. */
    protected static String lastSms() {
        List<String[]> outbox = Backend.outbox();
        return outbox.get(outbox.size() - 1)[1];
    }

    protected static String lastOtp() {
        String sms = lastSms();
        return sms.substring(sms.lastIndexOf("is ") + 3);
    }

    /** Logs in through the login and OTP screens, as a member does, and returns the dashboard. */
    protected static DashboardActivity loginAs(String id, String password) throws Exception {
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, signIn(id, password)).setup().get();
        ((TextInputLayout) otp.findViewById(R.id.txtOtp)).getEditText().setText(lastOtp());
        otp.findViewById(R.id.btnSubmit).performClick();
        Intent dashboard = waitForStart(otp, DashboardActivity.class);
        return Robolectric.buildActivity(DashboardActivity.class, dashboard).setup().get();
    }

    /** An SMS-DELIVER PDU (GSM 7-bit) from the number with the text, as the phone network hands it on. */
    protected static byte[] smsPdu(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        pdu.write(0);
        pdu.write(0x04);
        pdu.write(digits.length());
        pdu.write(0x91);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            pdu.write(high << 4 | (digits.charAt(i) - '0'));
        }
        pdu.write(0);
        pdu.write(0);
        for (int b : new int[]{0x42, 0x10, 0x10, 0, 0, 0, 0}) pdu.write(b);
        pdu.write(body.length());
        int bits = 0, acc = 0;
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>>= 8) pdu.write(acc & 0xFF);
        }
        if (bits > 0) pdu.write(acc);
        return pdu.toByteArray();
    }

    /** Runs the main looper, where Volley hands its replies, until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for a dialog showing the message and returns it. */
    protected static Dialog waitForDialog(final String message) throws Exception {
        waitFor(() -> message.equals(dialogMessage()));
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView v = d == null || !d.isShowing() ? null : (TextView) d.findViewById(android.R.id.message);
        return v == null ? null : v.getText().toString();
    }

    /** Waits for the network error dialog, checks that the screen's progress dialog is closed, and closes it. */
    protected static void networkError(Activity screen) throws Exception {
        Dialog error = waitForDialog("Check your Internet Connection");
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(p -> p instanceof ProgressDialog && ((ContextWrapper) p.getContext()).getBaseContext() == screen && p.isShowing()));
        error.findViewById(android.R.id.button1).performClick();
    }

    /** Waits until the activity starts the screen, then starts it from the intent it used. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, waitForStart(from, screen)).setup().get();
    }

    /** Picks the row of the choice list on show and presses OK. */
    protected static void chooseRow(int row) {
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(null, row, row);
        list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Selects the drawer item and picks the row of the list it shows (none if row < 0). */
    protected static void fromDrawer(DashboardActivity d, int item, int row) {
        d.onNavigationItemSelected(((NavigationView) d.findViewById(R.id.nav_view)).getMenu().findItem(item));
        if (row >= 0) chooseRow(row);
    }

    /** As fromDrawer, then starts the screen opened. */
    protected static <T extends Activity> T fromDrawer(DashboardActivity d, int item, int row, Class<T> screen) throws Exception {
        fromDrawer(d, item, row);
        return startNext(d, screen);
    }

    /** Waits until the activity starts the given screen and returns the intent it used. */
    protected static Intent waitForStart(final Activity activity, final Class<?> screen) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null
                    && screen.getName().equals(started[0].getComponent().getClassName());
        });
        return started[0];
    }
}
