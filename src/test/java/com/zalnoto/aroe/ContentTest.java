/*
 * Drives the screens behind the dashboard's Others list under Robolectric: each test logs in with
 * loginAs, opens a screen by its row number with fromDrawer, acts on its widgets and checks both
 * the views and the JSON arrays that Backend.state() holds for complaints and enquiries. The
 * private helpers share one pattern: confirm a dialog and then drain the main looper, read one
 * label of a row, and wait until a RecyclerView has bound a row before touching it. Where
 * Backend.fail is called before a request, the screen that sends it is then expected to end in
 * networkError.
 */
package com.zalnoto.aroe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.model.GalleryModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Complaints, enquiries, news, photo albums, videos and the business plan, each reached from the
 * dashboard's Others list.
 */
public class ContentTest extends AppTest {

    /**
     * Clicks the positive button (android.R.id.button1), then idles the main looper so the click
     * listener and anything it posts have run before the caller goes on.
     */
    private static void ok(Dialog d) {
        d.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of the TextView with that id inside v; the id must name a TextView or the
     * cast throws.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null until the row at adapter position i has been
     * laid out, so the wait comes first and the second lookup then has a holder.
     */
    private static View row(final RecyclerView rv, final int i) throws Exception {
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Sets both dates of the complaint list to today through their pickers and shows the list. */
    private static LinearLayout showToday(ComplainListActivity list) {
        // Each picker is confirmed unchanged, keeping its preset date; the From picker is closed
        // before To is clicked because getLatestDialog only returns the newest dialog.
        for (int id : new int[]{R.id.btnFromDate, R.id.btnToDate}) {
            list.findViewById(id).performClick();
            ok(ShadowDialog.getLatestDialog());
        }
        // Rows arrive as children of linear_payment after the response, so callers wait on its
        // child count rather than on this click.
        list.findViewById(R.id.btnShowData).performClick();
        return list.findViewById(R.id.linear_payment);
    }

    @Test
    public void complaintIsFiledThenListed() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        // Row 2 of Others files a complaint and row 3 lists them; the backend's Token is what
        // links the filed record to its listed row.
        ComplainActivity form = fromDrawer(d, R.id.nav_others, 2, ComplainActivity.class);
        ((EditText) form.findViewById(R.id.txtSubject)).setText("Late delivery");
        ((EditText) form.findViewById(R.id.txtMessage)).setText("My order came a week late");
        form.findViewById(R.id.btnSubmit).performClick();
        ok(waitForDialog("Complaint posted Successfully"));
        waitForStart(form, DashboardActivity.class);
        // The list later holds exactly one row, so this complaint is the first entry of the
        // complaints array; Nature and Complaintype were never typed, so the form supplies them.
        JsonObject filed = Backend.state().getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals("Business", filed.get("Nature").getAsString());
        assertEquals("Complaint", filed.get("Complaintype").getAsString());

        // The row's tv2 is checked against the token the backend stored rather than a fixed
        // string, since the form does not choose it.
        final LinearLayout rows = showToday(fromDrawer(d, R.id.nav_others, 3, ComplainListActivity.class));
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(filed.get("Token").getAsString(), text(rows.getChildAt(0), R.id.tv2));
        assertEquals("My order came a week late", text(rows.getChildAt(0), R.id.tv3));
        assertEquals("Pending", text(rows.getChildAt(0), R.id.tv5));
    }

    @Test
    public void loadMoreShowsTheNextPage() throws Exception {
        // Formatting with Locale.US as dd/MM/yyyy makes the seeded Comdate match today whatever
        // the default locale.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        JsonArray complaints = Backend.state().getAsJsonArray("complaints");
        // Gson's JsonParser parses leniently, so unquoted keys and single-quoted values are
        // accepted; 55 rows with a first page of 50 leave exactly 5 for Load More, T51 to T55.
        for (int i = 1; i <= 55; i++) complaints.add(new JsonParser().parse(String.format(
                "{MemberId:'AR1000001',Token:'T%d',Complain:'Complaint %d',Comdate:'%s',Status:'Pending',Replay:'',Repdate:''}", i, i, today)));
        ComplainListActivity list = fromDrawer(loginAs("AR1000001", "pass1001"), R.id.nav_others, 3, ComplainListActivity.class);
        final LinearLayout rows = showToday(list);
        waitFor(() -> rows.getChildCount() == 50);
        View more = list.findViewById(R.id.btnLoadMore);
        assertEquals(View.VISIBLE, more.getVisibility());

        // After the second page the button is hidden; child 54 is the 55th row, so the seeded
        // order is kept and T55 comes last.
        more.performClick();
        waitFor(() -> rows.getChildCount() == 55);
        assertEquals("T55", text(rows.getChildAt(54), R.id.tv2));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void depositEnquiryChecksMobileAndProduct() throws Exception {
        DepositEnquaryActivity form = fromDrawer(loginAs("AR1000001", "pass1001"), R.id.nav_others, 5, DepositEnquaryActivity.class);
        EditText mobile = form.findViewById(R.id.etMobileNo);
        ((EditText) form.findViewById(R.id.etName)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.etAddress)).setText("5 Hill Road");
        // Nine digits fail the mobile check and the error is set on the field itself; the
        // ten-digit number below passes it.
        mobile.setText("980000001");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Enter Correct Mobile No.", mobile.getError().toString());

        // With a valid number the next check is the product, reported by toast, and nothing has
        // reached the enquiries array yet.
        mobile.setText("9800000011");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Deposit Product", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Backend.state().getAsJsonArray("enquiries").size());

        ((Spinner) form.findViewById(R.id.spnLoanType)).setSelection(3);
        // The selection reaches the activity through the Spinner's callback, so the test waits for
        // selectedProduct to read MIS, position 3, before submitting.
        waitFor(() -> "MIS".equals(form.selectedProduct));
        form.findViewById(R.id.btnSubmit).performClick();
        waitForDialog("Deposit Submitted Successfully");
        JsonObject sent = Backend.state().getAsJsonArray("enquiries").get(0).getAsJsonObject();
        assertEquals("9800000011", sent.get("MobileNo").getAsString());
        assertEquals("MIS", sent.get("depositproduct").getAsString());
        // Distributorid is filled from the logged-in member, as no field on the form holds it.
        assertEquals("AR1000001", sent.get("Distributorid").getAsString());
        // With DepositEnquiry made to fail, the same valid form is sent again and must end in the
        // network error.
        Backend.fail("DepositEnquiry");
        form.findViewById(R.id.btnSubmit).performClick();
        networkError(form);
    }

    @Test
    public void latestNewsIsShown() throws Exception {
        final WebView news = fromDrawer(loginAs("AR1000001", "pass1001"), R.id.nav_others, 7, LatestNewsActivity.class).findViewById(R.id.news);
        // The shadow records the last loadDataWithBaseURL call; it stays null until the news
        // response has been rendered.
        waitFor(() -> shadowOf(news).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(news).getLastLoadDataWithBaseURL().data.contains("annual members' meet"));
    }

    @Test
    public void albumShowsItsOwnImages() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        // Albums are reachable from both row 8 and row 9 of Others, and both must open
        // PhotoGallery for the same album.
        AlbumActivity albums = fromDrawer(d, R.id.nav_others, 8, AlbumActivity.class);
        // Row 1 of this list is itself a TextView; clicking it passes the album's sno, 2, as a
        // string extra.
        View meet = row((RecyclerView) albums.findViewById(R.id.album_list), 1);
        assertEquals("Annual Meet", ((TextView) meet).getText().toString());
        meet.performClick();
        assertEquals("2", waitForStart(albums, PhotoGallery.class).getStringExtra("sno"));

        AlbumList list = fromDrawer(d, R.id.nav_others, 9, AlbumList.class);
        View row = row((RecyclerView) list.findViewById(R.id.rvCateList), 1);
        assertEquals("Annual Meet", text(row, R.id.lbl1));
        row.performClick();
        final PhotoGallery gallery = startNext(list, PhotoGallery.class);
        // The adapter being set is taken as the sign that productList has been filled, so it is
        // read only after that.
        waitFor(() -> ((RecyclerView) gallery.findViewById(R.id.imagelist)).getAdapter() != null);
        List<String> images = new ArrayList<>();
        for (GalleryModel g : gallery.productList) images.add(g.getimagename());
        // The exact list means images of other albums must not appear in this gallery.
        assertEquals(Arrays.asList("gallery/meet-1.jpg", "gallery/meet-2.jpg", "gallery/meet-3.jpg"), images);
    }

    @Test
    public void videosOfTheChosenCategoryPlay() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        // Row 11 lists video categories; the category at row 1 opens TestimonialCategoryList1 for
        // that category alone.
        TestimonialCategoryList categories = fromDrawer(d, R.id.nav_others, 11, TestimonialCategoryList.class);
        View reviews = row((RecyclerView) categories.findViewById(R.id.rvCateList), 1);
        assertEquals("Product Reviews", text(reviews, R.id.lbl1));
        reviews.performClick();
        TestimonialCategoryList1 videos = startNext(categories, TestimonialCategoryList1.class);
        RecyclerView list = videos.findViewById(R.id.rvUrlList);
        // row waits for the second item to bind, so the adapter is filled when its count of 2 is
        // checked.
        View skin = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Skin care review", text(skin, R.id.lbl1));
        skin.performClick();
        VideoActivity video = startNext(videos, VideoActivity.class);
        assertEquals("https://www.youtube.com/watch?v=sT5uV7wX9yZ", shadowOf((WebView) video.findViewById(R.id.video)).getLastLoadedUrl());

        // Row 10 lists every motivational video; its play icon starts VideoActivity with the bare
        // video id as linkname.
        MotivationalVideoActivity all = fromDrawer(d, R.id.nav_others, 10, MotivationalVideoActivity.class);
        View first = row((RecyclerView) all.findViewById(R.id.galleryGridRecycler), 0);
        assertEquals("From job to business", text(first, R.id.lbl1));
        first.findViewById(R.id.playicon).performClick();
        assertEquals("aB3dE5fG7hI", waitForStart(all, VideoActivity.class).getStringExtra("linkname"));
    }

    @Test
    public void businessPlanGoesToAViewer() throws Exception {
        BusinessPlanActivity plan = fromDrawer(loginAs("AR1000001", "pass1001"), R.id.nav_others, 12, BusinessPlanActivity.class);
        // Opening row 12 at once queues an ACTION_VIEW intent typed application/pdf, read from the
        // shadow's started-activity queue.
        Intent view = shadowOf(plan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // With checkActivities(true) Robolectric throws ActivityNotFoundException when nothing
        // resolves the PDF intent, and the fresh screen must report that with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(BusinessPlanActivity.class).setup();
        assertEquals("No Application available to view PDF", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the network error a failed request shows, with the screen's progress dialog gone, and closes it. */
    @Test
    public void failedRequestsAreReported() throws Exception {
        // Both failures are set before login, so login still works while the advisor enquiry and
        // the video list requests fail.
        Backend.fail("AdvisorEnquiry");
        Backend.fail("youtube");
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        AdvisorEnquaryActivity form = fromDrawer(d, R.id.nav_others, 4, AdvisorEnquaryActivity.class);
        ((EditText) form.findViewById(R.id.etName)).setText("Asha Rao");
        ((EditText) form.findViewById(R.id.etMobileNo)).setText("9800000011");
        ((EditText) form.findViewById(R.id.etAddress)).setText("5 Hill Road");
        ((EditText) form.findViewById(R.id.etEnquiryMessage)).setText("Please call me");
        form.findViewById(R.id.btnSubmit).performClick();
        networkError(form);

        // The motivational video screen fails as soon as it opens, with no input.
        networkError(fromDrawer(d, R.id.nav_others, 10, MotivationalVideoActivity.class));
        // TestimonialCategoryList1 is built directly with sno 2, skipping the category screen.
        networkError(Robolectric.buildActivity(TestimonialCategoryList1.class, new Intent().putExtra("sno", "2")).setup().get());
    }
}
