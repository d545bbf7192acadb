/*
 * Exercises the OTP screen that follows sign-in: filling the code from an incoming SMS, accepting
 * the right code, refusing a wrong one, resending, and storing the member photo URL before the
 * dashboard opens. Each test builds OtpActivity from the Intent that signIn returns for member
 * AR1000001. The expected code comes from lastOtp or lastSms, which reflect what the backend sent.
 */
package com.zalnoto.aroe;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtpTest extends AppTest {

    private OtpActivity otpScreen() throws Exception {
        return Robolectric.buildActivity(OtpActivity.class, signIn("AR1000001", "pass1001")).setup().get();
    }

    private static EditText otpField(OtpActivity otp) {
        return ((TextInputLayout) otp.findViewById(R.id.txtOtp)).getEditText();
    }

    @Test
    public void smsFillsOtpAndRightOtpOpensDashboard() throws Exception {
        final OtpActivity otp = otpScreen();
        // The broadcast carries one PDU built from the last SMS text the backend sent, in the pdus
        // extra format that SMS_RECEIVED receivers read.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("+919800000001", lastSms())});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        waitFor(() -> otpField(otp).getText().toString().equals(lastOtp()));

        otp.findViewById(R.id.btnSubmit).performClick();
        waitForStart(otp, DashboardActivity.class);
        assertEquals("Ravi Sharma", AppController.getReg(otp).getMembername());
        assertEquals("Pune Central Store", AppController.getCart(otp).getGodownName());
    }

    @Test
    public void photoIsStoredBeforeTheDashboardOpens() throws Exception {
        JsonObject kyc = new JsonObject();
        kyc.addProperty("photo", "uploads/AR1000001/photo-1.png");
        // The first member gets a Kyc photo path before the OTP screen is built, so the
        // verification that follows can read it.
        Backend.state().getAsJsonArray("members").get(0).getAsJsonObject().add("Kyc", kyc);
        OtpActivity otp = otpScreen();
        otpField(otp).setText(lastOtp());
        otp.findViewById(R.id.btnSubmit).performClick();
        // One main-looper task at a time, so the reply that starts the dashboard is the last one run.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        // Start requests whose Intent has no component are consumed and skipped, and polling
        // continues until a real activity start appears; the loop fails after 15 seconds.
        for (Intent started; (started = shadowOf(otp).getNextStartedActivity()) == null || started.getComponent() == null; ) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            if (main.isIdle()) Thread.sleep(5); else main.runOneTask();
        }
        // The stored URL is the R.string.URL prefix followed by the Kyc path, here
        // uploads/AR1000001/photo-1.png.
        assertEquals(otp.getString(R.string.URL) + "uploads/AR1000001/photo-1.png", AppController.getReg(otp).getImageurl());
    }

    @Test
    public void wrongOtpIsRefused() throws Exception {
        OtpActivity otp = otpScreen();
        // Always differs from the real code: 2222 when the code is 1111, otherwise 1111.
        otpField(otp).setText(lastOtp().equals("1111") ? "2222" : "1111");
        otp.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("Please enter correct OTP");
    }

    @Test
    public void resendSendsNewOtp() throws Exception {
        OtpActivity otp = otpScreen();
        // Records the outbox size before the resend, so the test can require exactly one new
        // message.
        int sent = Backend.outbox().size();
        otp.findViewById(R.id.btnResendOtp).performClick();
        waitForDialog("We Sent a New otp to your mobile Number");
        assertEquals(sent + 1, Backend.outbox().size());
    }
}
