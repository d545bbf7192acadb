/*
 * Drives the dashboard's offer and advertisement lists and the vendor-list screens through
 * Robolectric against the in-process Backend, checking what each screen shows and what it passes
 * on. Each test logs in through the inherited helpers, then taps a row or drawer item and captures
 * the Intent that the tap started. It then builds the target activity from that captured Intent,
 * so the screen receives the same extras. Server-filled views are read only after waitFor, because
 * their data arrives asynchronously.
 */
package com.zalnoto.aroe;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;

public class OfferVendorTest extends AppTest {

    /**
     * Returns the TextView's text as a String, so assertEquals can compare it with literals.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list's row at position to be laid out and returns its view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // The RecyclerView binds a row only after layout and adapter setup, so the holder lookup
        // returns null until then; waiting first keeps the next call from dereferencing null.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void offerAndAdvertisementOpenTheirDetails() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        // Each entry holds: list id, adapter position to tap, expected action bar title,
        // click_action extra, date in tv1 and type in tv3. For example, offer row 1 must send
        // click_action "2" and show 05/03/2024.
        Object[][] taps = {{R.id.rvCompanyOffer, 1, "Offer Details", "2", "05/03/2024", "Offer"},
                {R.id.rvAdvertisement, 0, "Advertisement Details", "3", "10/03/2024", "Advertisement"}};
        for (Object[] tap : taps) {
            row(d.findViewById((Integer) tap[0]), (Integer) tap[1]).performClick();
            // The click only records a start request, so the details screen is built from that
            // captured Intent.
            Intent started = waitForStart(d, OfferAdvDetailsActivity.class);
            assertEquals(tap[3], started.getStringExtra("click_action"));
            OfferAdvDetailsActivity details = Robolectric.buildActivity(OfferAdvDetailsActivity.class, started).setup().get();
            assertEquals(tap[2], details.getSupportActionBar().getTitle());
            // tv1 fills when the details reply arrives, so tv2 and tv3 are read only after it.
            waitFor(() -> tap[4].equals(text(details, R.id.tv1)));
            assertEquals("Approved", text(details, R.id.tv2));
            assertEquals(tap[5], text(details, R.id.tv3));
        }
    }

    @Test
    public void vendorListShowsTheVendorsOfTheChosenServiceAndTheirOffers() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_vendor_list, 0);
        VendorListActivity list = startNext(d, VendorListActivity.class);
        Spinner services = list.findViewById(R.id.spnService);
        RecyclerView vendors = list.findViewById(R.id.recycle);
        // The services spinner and the vendor adapter both come from the server. Once three
        // services are present, the default Grocery selection has loaded its two vendors.
        waitFor(() -> services.getCount() == 3 && vendors.getAdapter() != null);
        assertEquals("Grocery", services.getSelectedItem());
        assertEquals(2, vendors.getAdapter().getItemCount());
        View vendor = row(vendors, 1);
        assertEquals("Pune Central Store", ((TextView) vendor.findViewById(R.id.lbl2)).getText().toString());
        assertEquals("Suresh Kulkarni", ((TextView) vendor.findViewById(R.id.lbl4)).getText().toString());

        // The click goes to the vendor's name label, and the Intent it starts must carry that
        // vendor's godown code.
        vendor.findViewById(R.id.lbl2).performClick();
        Intent offers = waitForStart(list, VendorListOffer.class);
        assertEquals("G001", offers.getStringExtra("godowncode"));
        VendorListOffer offer = Robolectric.buildActivity(VendorListOffer.class, offers).setup().get();
        RecyclerView images = offer.findViewById(R.id.recycle);
        waitFor(() -> images.getAdapter() != null);
        // imagepath is read straight from the activity and must hold the one offer image that the
        // single adapter row shows.
        assertEquals(Arrays.asList("offers/festive-sale.jpg"), offer.imagepath);
        assertEquals(1, images.getAdapter().getItemCount());

        // Selecting the third service, which has no vendors, must bring up the No data dialog and
        // hide the vendor list.
        services.setSelection(2);
        waitForDialog("No data");
        assertEquals(View.GONE, vendors.getVisibility());
    }

    /** Waits for the network error a failed request shows, with the screen's progress dialog gone, and closes it. */
    @Test
    public void failedRequestsAreReported() throws Exception {
        // Failures are armed for all three endpoints before any screen exists, so each screen's
        // first request fails.
        for (String method : new String[]{"Getvendorofferaddvdetail", "GetvendorlistServiceise", "Getvendoroffer"})
            Backend.fail(method);
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        networkError(Robolectric.buildActivity(OfferAdvDetailsActivity.class, new Intent().putExtra("click_action", "2")).setup().get());
        ((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_vendor_list, 0);
        networkError(startNext(d, VendorListActivity.class));
        // The offers screen is given a godown code directly, so it still sends its request, which
        // then fails.
        networkError(Robolectric.buildActivity(VendorListOffer.class, new Intent().putExtra("godowncode", "G001")).setup().get());
    }
}
