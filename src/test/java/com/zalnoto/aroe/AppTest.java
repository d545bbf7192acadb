package com.zalnoto.aroe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.Backend;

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
