package com.zalnoto.aroe;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.model.Registration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {

    /** The host's gallery: content://gallery/<path> answers the DATA column and the file's bytes. */
    public static class Gallery extends ContentProvider {
        /**
         * There is nothing to set up, because every answer is derived from the URI alone.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returns one row whose DATA value is the URI path, which pick makes equal to the temp
            // file's absolute path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens that same temp file read-only, so readers receive the real PNG bytes.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Every URI reports a PNG type; the insert, delete and update methods below do nothing.
         */
        public String getType(Uri uri) { return "image/png"; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A picker that hands out its images by name only, with no file path. */
    public static class Cloud extends Gallery {
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Returns only DISPLAY_NAME, taken from the last path segment; the cursor has no DATA
            // column, so a path lookup finds nothing.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{uri.getLastPathSegment()});
            return c;
        }
    }

    /** Clicks the screen's pick button and hands it back a picked image, as the gallery does. */
    private static void pick(Activity a, int button, int color) throws Exception {
        // Uses the Gallery provider under authority "gallery", which does serve a file path.
        pick(a, button, color, Gallery.class, "gallery");
    }

    private static void pick(Activity a, int button, int color, Class<? extends Gallery> provider, String authority) throws Exception {
        Robolectric.buildContentProvider(provider).create(authority);
        // Builds a 40x30 image and sets one pixel to the given color. Picks with different colors,
        // such as 0xFF0000 and 0x00FF00, therefore produce different files.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, color);
        File f = File.createTempFile("pick", ".png");
        // The file stays on disk until the JVM exits, so the screen can still read it after this
        // method returns.
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        a.findViewById(button).performClick();
        // The button must have started an activity for result. Its request Intent is passed back,
        // so the result is delivered to that request.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + authority + f.getPath())));
    }

    private static JsonObject member(String id) {
        // Scans the backend's members array by MemberId and returns null when no member matches.
        for (JsonElement e : Backend.state().getAsJsonArray("members"))
            if (e.getAsJsonObject().get("MemberId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static String url() {
        return RuntimeEnvironment.getApplication().getString(R.string.URL);
    }

    private static byte[] get(String url) throws Exception {
        // Downloads the whole body, to confirm that a stored image URL really serves content.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static Registration reg() {
        return AppController.getReg(RuntimeEnvironment.getApplication());
    }

    @Test
    public void profileUpdateChangesTheMember() throws Exception {
        final ProfileActivity p = fromDrawer(loginAs("AR1000002", "pass1002"), R.id.nav_EditProfile, -1, ProfileActivity.class);
        final Spinner city = p.findViewById(R.id.spn_City), bank = p.findViewById(R.id.spn_BankName);
        // City and bank are filled from the server; the form counts as loaded once both show the
        // member's saved values.
        waitFor(() -> "Mumbai".equals(city.getSelectedItem()) && "HDFC Bank".equals(bank.getSelectedItem()));
        waitFor(() -> "Ravi Sharma".equals(((EditText) p.findViewById(R.id.txtSponserName)).getText().toString()));
        assertEquals("Service", ((Spinner) p.findViewById(R.id.spn_profession)).getSelectedItem());
        ((EditText) p.findViewById(R.id.txtAddress)).setText("9 Hill Road");
        ((EditText) p.findViewById(R.id.txtNominee_name)).setText("Raj K Verma");
        ((EditText) p.findViewById(R.id.txtWhatsappNo)).setText("9811111111");
        ((Spinner) p.findViewById(R.id.spn_MatrialStatus)).setSelection(0);
        // After the edits are saved, the backend must hold the new fields, the unchanged city with
        // its state, and the new address in the local Registration.
        p.findViewById(R.id.btnUpdate).performClick();
        waitForDialog("Profile Updated Successfully");
        JsonObject m = member("AR1000002");
        assertEquals("9 Hill Road", m.get("Address").getAsString());
        assertEquals("Raj K Verma", m.get("NName").getAsString());
        assertEquals("9811111111", m.get("WhatsApp").getAsString());
        assertEquals("Single", m.get("MStatus").getAsString());
        assertEquals("Mumbai", m.get("City").getAsString());
        assertEquals("Maharashtra", m.get("State").getAsString());
        assertEquals("9 Hill Road", reg().getAddress());
    }

    @Test
    public void profileUpdateKeepsAStateTheListLacks() throws Exception {
        // Setting Goa before login makes the loaded profile carry a state that the State spinner's
        // list lacks.
        member("AR1000002").addProperty("State", "Goa");
        final ProfileActivity p = fromDrawer(loginAs("AR1000002", "pass1002"), R.id.nav_EditProfile, -1, ProfileActivity.class);
        final Spinner state = p.findViewById(R.id.spn_State), bank = p.findViewById(R.id.spn_BankName);
        waitFor(() -> state.getAdapter() != null && "HDFC Bank".equals(bank.getSelectedItem()));
        ((EditText) p.findViewById(R.id.txtAddress)).setText("9 Hill Road");
        p.findViewById(R.id.btnUpdate).performClick();
        waitForDialog("Profile Updated Successfully");
        JsonObject m = member("AR1000002");
        // One comparison confirms that the state stayed Goa while the edited address was saved
        // next to the city.
        assertEquals("Goa Mumbai 9 Hill Road", m.get("State").getAsString() + " " + m.get("City").getAsString() + " " + m.get("Address").getAsString());
    }

    @Test
    public void pickWithoutAFilePathIsReported() throws Exception {
        DashboardActivity d = loginAs("AR1000003", "pass1003");
        UploadProfilePhoto u = fromDrawer(d, R.id.nav_profile_pic, -1, UploadProfilePhoto.class);
        // Cloud gives no file path, so the photo screen must show the generic error.
        pick(u, R.id.btnPhoto, 0x0000FF, Cloud.class, "cloud");
        waitForDialog("Something went wrong! Please try again later.");

        // Dashboard list item 3 opens the KYC upload screen.
        d.onListItemClick(3, 0);
        UploadKYCActivity k = startNext(d, UploadKYCActivity.class);
        // Waits for the screen's own dialog to close before picking, so the later dialog check
        // sees the pick's result.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        pick(k, R.id.btnPanCard, 0x00FF00, Cloud.class, "cloud");
        waitForDialog("Something went wrong! Please try again later.");
    }

    @Test
    public void failingPhotoRefreshAfterAnUploadIsReported() throws Exception {
        DashboardActivity d = loginAs("AR1000003", "pass1003");
        UploadProfilePhoto u = fromDrawer(d, R.id.nav_profile_pic, -1, UploadProfilePhoto.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The failure is armed only after the screen has loaded, so only requests from the upload
        // onward are affected.
        Backend.fail("GetPhotograph");
        pick(u, R.id.btnPhoto, 0x0000FF);
        u.findViewById(R.id.btnSignIn).performClick();
        networkError(u);

        // Clears the armed failure so the KYC screen loads normally; the failure is armed again
        // once that screen is idle.
        Backend.reset();
        d.onListItemClick(3, 0);
        UploadKYCActivity k = startNext(d, UploadKYCActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Backend.fail("GetPhotograph");
        pick(k, R.id.btnAddressProff, 0xFF0000);
        k.findViewById(R.id.btnSubmit).performClick();
        networkError(k);
    }

    @Test
    public void kycUploadOfTwoImagesIsReported() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        d.onListItemClick(3, 0);
        final UploadKYCActivity k = startNext(d, UploadKYCActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText pan = k.findViewById(R.id.etPanNo);
        // A lowercase PAN must fail the screen's check, which shows the dialog and clears the
        // field.
        pan.setText("abcde1234f");
        waitForDialog("Invalid Pan No");
        assertEquals("", pan.getText().toString());

        pick(k, R.id.btnAddressProff, 0xFF0000);
        pick(k, R.id.btnPanCard, 0x00FF00);
        ((EditText) k.findViewById(R.id.etAddres_proof_no)).setText("VOTER-7788");
        // The uppercase form of the same PAN passes, once both images are picked and the address
        // proof number is typed.
        pan.setText("ABCDE1234F");
        k.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("Images Uploaded Successfully");

        JsonObject m = member("AR1000001"), kyc = m.getAsJsonObject("Kyc");
        assertEquals("ABCDE1234F", m.get("Panno1").getAsString());
        assertEquals("VOTER-7788", m.get("Addressproofno").getAsString());
        // The local Registration holds each image as R.string.URL followed by the path the backend
        // stored under Kyc.
        assertEquals(url() + kyc.get("address").getAsString(), reg().getImg_address());
        assertEquals(url() + kyc.get("pan").getAsString(), reg().getImg_pan());
        assertEquals("ABCDE1234F", reg().getPanno1());
        // Both stored URLs must serve a non-empty body.
        assertTrue(get(reg().getImg_address()).length > 0);
        assertTrue(get(reg().getImg_pan()).length > 0);
    }

    @Test
    public void profilePhotoUploadShowsOnTheDashboard() throws Exception {
        DashboardActivity d = loginAs("AR1000003", "pass1003");
        UploadProfilePhoto u = fromDrawer(d, R.id.nav_profile_pic, -1, UploadProfilePhoto.class);
        pick(u, R.id.btnPhoto, 0x0000FF);
        u.findViewById(R.id.btnSignIn).performClick();
        waitForDialog("Images Uploaded Successfully");
        String photo = member("AR1000003").getAsJsonObject("Kyc").get("photo").getAsString();
        assertEquals(url() + photo, reg().getImageurl());
        // A fresh dashboard built from the same Intent must load the new photo into userImagesc.
        final DashboardActivity again = Robolectric.buildActivity(DashboardActivity.class, d.getIntent()).setup().get();
        waitFor(() -> ((ImageView) again.findViewById(R.id.userImagesc)).getDrawable() != null);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneThenTakesTheRightOne() throws Exception {
        DashboardActivity d = loginAs("AR1000004", "pass1004");
        // Drawer group nav_others, item 0, opens Change Password.
        ChangePasswordActivity c = fromDrawer(d, R.id.nav_others, 0, ChangePasswordActivity.class);
        EditText old = c.findViewById(R.id.password);
        old.setText("nope");
        ((EditText) c.findViewById(R.id.conPassword)).setText("fresh44");
        ((EditText) c.findViewById(R.id.conPassword1)).setText("fresh44");
        c.findViewById(R.id.btnSubmit).performClick();
        // The wrong old password is refused, and the same screen then accepts the right one.
        waitForDialog("Old password is incorrect. Please Enter Correct Password And Try Again.");
        old.setText("pass1004");
        c.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("Your password has been changed successfully");

        // After the change, the old password must fail on a new login screen and the new password
        // must succeed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextInputLayout) login.findViewById(R.id.txtDistributor)).getEditText().setText("AR1000004");
        ((TextInputLayout) login.findViewById(R.id.txtpassword)).getEditText().setText("pass1004");
        login.findViewById(R.id.btnSignIn).performClick();
        waitForDialog("Unable to login please check your user name or Password");
        assertEquals("AR1000004", loginAs("AR1000004", "fresh44").reg.getMemberId());
    }

    @Test
    public void qrCodeAndDetailsShowTheMembersValues() throws Exception {
        DashboardActivity d = loginAs("AR1000002", "pass1002");
        d.onListItemClick(4, 0);
        final ShowQrCodeActivity q = startNext(d, ShowQrCodeActivity.class);
        waitFor(() -> { // Picasso batches its results 200 ms on the host's clock
            // Advances the main looper's clock by 200 ms on each check, so Picasso's batched
            // delivery runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ((ImageView) q.findViewById(R.id.ivQrCode)).getDrawable() != null;
        });
        // The QR drawable is expected to be 84 pixels wide.
        assertEquals(84, ((ImageView) q.findViewById(R.id.ivQrCode)).getDrawable().getIntrinsicWidth());
        // The stored qrcode path must serve the same bytes as qr/AR1000002.png.
        assertArrayEquals(get(url() + "qr/AR1000002.png"), get(url() + reg().getQrcode()));

        MyDetailsActivity m = fromDrawer(d, R.id.nav_my_details, -1, MyDetailsActivity.class);
        // Looks up the details views tv1 to tv14 by name; i = 0 reads tv1.
        String[] shown = new String[14];
        for (int i = 0; i < 14; i++)
            shown[i] = ((TextView) m.findViewById(m.getResources().getIdentifier("tv" + (i + 1), "id", m.getPackageName()))).getText().toString();
        assertArrayEquals(new String[]{"600", "1500", "700", "2200", "20/02/2023", "Silver", "BCDPV2345L", "1", "25/02/2023",
                "800", "", "9800000002", "600", "2100"}, shown);

        WelcomeLetterActivity w = fromDrawer(d, R.id.nav_welcomeletter, -1, WelcomeLetterActivity.class);
        // The welcome letter prefixes the name and the id with two spaces, and the joining date
        // with "Date : ".
        assertEquals("  Anita Verma", ((TextView) w.findViewById(R.id.prefix)).getText().toString());
        assertEquals("  AR1000002", ((TextView) w.findViewById(R.id.id)).getText().toString());
        assertEquals("Date : 20/02/2023", ((TextView) w.findViewById(R.id.doj)).getText().toString());
    }
}
