/*
 * Walks the three-step registration wizard (sponsor and leg, personal details, bank details),
 * whose steps are fragments in the container of RegistrationActivity or RegistrationActivity1.
 * Each helper fills one step and presses Next or Save, and waitForStep blocks until the container
 * holds the next step's fragment class, so the helpers must run in order. Tests check the new
 * member in the backend, the binary tree, and the SMS that carries the new password. They also
 * cover sponsor and mobile validation, a state with no cities, and opening the wizard from an
 * install referrer or a browsable deep link.
 */
package com.zalnoto.aroe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnoto.fragment.Registartion_Step_bankDetail;
import com.zalnoto.fragment.Registration_Step2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTest {

    private static void waitForStep(AppCompatActivity a, Class<? extends Fragment> step) throws Exception {
        // The current step is identified only by the fragment class in R.id.container, which
        // changes once a Next press is accepted.
        waitFor(() -> step.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.container)));
    }

    private static void type(AppCompatActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the spinner is filled from the server, then picks the item. */
    private static void choose(AppCompatActivity a, int id, String item) throws Exception {
        Spinner s = a.findViewById(id);
        // Waits for more than one entry, so the server's list has filled the spinner.
        waitFor(() -> s.getAdapter() != null && s.getAdapter().getCount() > 1);
        // Selects by equality; if nothing matches, the selection is left unchanged.
        for (int i = 0; i < s.getAdapter().getCount(); i++) if (item.equals(s.getAdapter().getItem(i))) s.setSelection(i);
    }

    /** Step 1 with the sponsor and leg, then step 2 with the given mobile number. */
    private static void personalDetails(AppCompatActivity a, String sponsor, String mobile) throws Exception {
        type(a, R.id.txtSponsorId, sponsor);
        ((RadioButton) a.findViewById(R.id.radLeft)).setChecked(true);
        a.findViewById(R.id.btnNext).performClick();
        waitForStep(a, Registration_Step2.class);
        choose(a, R.id.spn_State, "Gujarat");
        choose(a, R.id.spn_City, "Surat");
        type(a, R.id.txtName, "Neha Shah");
        type(a, R.id.txtGargionName, "Amit Shah");
        type(a, R.id.txtMobileNo, mobile);
        type(a, R.id.txtEmail, "neha@example.com");
        a.findViewById(R.id.btnNext).performClick();
    }

    private static void bankDetails(AppCompatActivity a) throws Exception {
        waitForStep(a, Registartion_Step_bankDetail.class);
        type(a, R.id.txtNomineeName, "Amit Shah");
        type(a, R.id.txtBank, "HDFC Bank");
        type(a, R.id.txtaccountno, "50100998877");
        ((CheckBox) a.findViewById(R.id.chk_terms_condition)).setChecked(true);
        // Ticks the terms box, then saves the final step.
        a.findViewById(R.id.btnSave).performClick();
    }

    @Test
    public void memberRegistersANewMemberUnderItself() throws Exception {
        DashboardActivity d = loginAs("AR1000002", "pass1002");
        RegistrationActivity r = fromDrawer(d, R.id.nav_others, 1, RegistrationActivity.class);
        assertEquals("AR1000002", ((TextView) r.findViewById(R.id.txtSponsorId)).getText().toString());

        personalDetails(r, "AR1000002", "9812345678");
        bankDetails(r);
        waitForDialog("Member Registered Successfully");
        // Index 5 is the sixth member, the one just added after the five existing members.
        JsonObject m = Backend.state().getAsJsonArray("members").get(5).getAsJsonObject();
        String[][] fields = {{"MemberId", "AR1000006"}, {"IntroId", "AR1000002"}, {"Leg", "Left"}, {"Membername", "Neha Shah"},
                {"State", "Gujarat"}, {"City", "Surat"}, {"Mobile", "9812345678"}, {"BankName", "HDFC Bank"}};
        // The field name doubles as the assertion message, so a failure names the field.
        for (String[] f : fields) assertEquals(f[0], f[1], m.get(f[0]).getAsString());

        // AR1000002's left leg is taken by AR1000004: the binary tree shows the new member below it.
        ((RecyclerView) d.findViewById(R.id.recycle)).getChildAt(0).performClick();
        chooseRow(2);
        BinaryTreeActivity tree = startNext(d, BinaryTreeActivity.class);
        // Waits until txtId4 has text before reading both tree slots.
        waitFor(() -> ((TextView) tree.findViewById(R.id.txtId4)).length() > 0);
        assertEquals("AR1000004 AR1000006", ((TextView) tree.findViewById(R.id.txtId2)).getText() + " " + ((TextView) tree.findViewById(R.id.txtId4)).getText());

        String sms = lastSms();
        assertTrue(sms, sms.contains("AR1000006"));
        // The new member's password is the last space-separated word of the SMS; for a text ending
        // "Password 4821" it is 4821.
        DashboardActivity joined = loginAs("AR1000006", sms.substring(sms.lastIndexOf(' ') + 1));
        assertEquals("Neha Shah", ((TextView) joined.findViewById(R.id.profile_titlesc)).getText().toString());
    }

    @Test
    public void signUpChecksTheMobileAndIsRefusedForAnUnknownSponsor() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSignUp).performClick();
        RegistrationActivity r = startNext(login, RegistrationActivity.class);

        // With a nine-digit mobile, the mobile check stops the wizard at step 2, before the
        // unknown sponsor is checked.
        personalDetails(r, "AR1999999", "981234567");
        assertEquals("Please Enter a Valid mobile No", ((EditText) r.findViewById(R.id.txtMobileNo)).getError().toString());
        assertTrue(r.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Registration_Step2);

        type(r, R.id.txtMobileNo, "9812345678");
        r.findViewById(R.id.btnNext).performClick();
        bankDetails(r);
        // The unknown sponsor is refused only at Save, and no member is added.
        waitForDialog("Invalid Sponsor Id");
        assertEquals(5, Backend.state().getAsJsonArray("members").size());
    }

    @Test
    public void aStateWithoutCitiesIsReported() throws Exception {
        // Adds a state that has no cities to the backend before the wizard opens.
        JsonObject goa = new JsonObject();
        goa.addProperty("state", "Goa");
        Backend.state().getAsJsonArray("states").add(goa);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSignUp).performClick();
        RegistrationActivity r = startNext(login, RegistrationActivity.class);
        type(r, R.id.txtSponsorId, "AR1000002");
        ((RadioButton) r.findViewById(R.id.radLeft)).setChecked(true);
        r.findViewById(R.id.btnNext).performClick();
        waitForStep(r, Registration_Step2.class);
        choose(r, R.id.spn_State, "Goa");
        waitForDialog("Something went wrong! Please try again later.");
        // No progress dialog may still be showing after the error.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
    }

    @Test
    public void referralsOpenTheWizardWithTheSponsorFilledIn() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // An install-referrer broadcast whose utm_source is a member id must start the
        // registration screen with that sponsor filled in.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=AR1000003"));
        // The start is recorded on the application, because a broadcast has no activity to start
        // from.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        RegistrationActivity r = Robolectric.buildActivity(RegistrationActivity.class, started).setup().get();
        assertEquals("AR1000003", ((TextView) r.findViewById(R.id.txtSponsorId)).getText().toString());

        // A browsable VIEW link with a referrer parameter and an epin extra must resolve to
        // RegistrationActivity1, which fills in the sponsor from referrer.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/shareapp/deeplink.html?&referrer=AR1000004"))
                .addCategory(Intent.CATEGORY_BROWSABLE).putExtra("epin", "EP4417");
        assertEquals(RegistrationActivity1.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        RegistrationActivity1 r1 = Robolectric.buildActivity(RegistrationActivity1.class, link).setup().get();
        assertEquals("AR1000004", ((TextView) r1.findViewById(R.id.txtSponsorId)).getText().toString());

        personalDetails(r1, "AR1000004", "9812345678");
        bankDetails(r1);
        waitForDialog("Member Registered Successfully");
        // The epin extra from the link must be stored on the newly added member.
        assertEquals("EP4417", Backend.state().getAsJsonArray("members").get(5).getAsJsonObject().get("Epin").getAsString());
    }
}
