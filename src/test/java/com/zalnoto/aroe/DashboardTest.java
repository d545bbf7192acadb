/*
 * Checks the dashboard that loginAs returns: its header and grid, every route out of it, the cart
 * badge, logout and the banner slideshow's timer. WAYS drives the route test: choose clicks a grid
 * tile for values 0-5 and performs a drawer menu action for anything else, then, when the entry
 * gives a row, the AlertDialog choice list it opened is answered, and the started Intent's extras
 * are compared pair by pair. One dashboard serves all routes in turn, so each route must leave it
 * ready for the next click.
 */
package com.zalnoto.aroe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    /**
     * Where the dashboard leads: {drawer item, or grid tile 0-5; row of the choice list it shows, or
     * -1; screen started; extras it carries, as key (string resource id or literal) and value}.
     */
    private static final Object[][] WAYS = {
            {R.id.nav_welcomeletter, -1, WelcomeLetterActivity.class, R.string.TITLE, "Welcome Letter"},
            {R.id.nav_Genealogy, 0, GenealogyActivity.class, R.string.TITLE, "Direct Tree", R.string.ITEM2, "AR1000001"},
            {R.id.nav_Genealogy, 1, LevelInformation.class, R.string.TITLE, "Level detail", R.string.ITEM2, "AR1000001"},
            {R.id.nav_Genealogy, 2, BinaryTreeActivity.class, R.string.ITEM2, "AR1000001", "membername", "Ravi Sharma"},
            {R.id.nav_Genealogy, 3, TreeActivity.class, R.string.ITEM2, "AR1000001", "membername", "Ravi Sharma"},
            {R.id.nav_downline, 0, DownlineDirectActivity.class, R.string.METHOD_NAME, "UserDownlineDirect", "TYPE", 0},
            {R.id.nav_downline, 1, DownlineDirectActivity.class, R.string.METHOD_NAME, "UserDownlineDirectAll", "TYPE", 1},
            {R.id.nav_downline, 2, DownlineDirectActivity.class, R.string.METHOD_NAME, "LeftTeam", "TYPE", 2},
            {R.id.nav_downline, 3, DownlineDirectActivity.class, R.string.METHOD_NAME, "RightTeam", "TYPE", 3},
            {R.id.nav_downline, 4, DownlineDirectActivity1.class, "Memberid", "AR1000001", "url_part", "UserDownlineDirect"},
            {R.id.nav_downline, 5, DownlineDirectActivity2.class, "TYPE", 1},
            {R.id.nav_kyc_details, -1, UploadKYCActivity.class, R.string.TITLE, "KYC Details"},
            {R.id.nav_vendor_list, -1, VendorListActivity.class},
            {R.id.nav_fund_transfer, -1, WalletTransferToVendorActivity.class},
            {R.id.nav_myaccount, -1, MyAccountActivity.class, "accounttype", "myAccount"},
            {R.id.nav_EditProfile, -1, ProfileActivity.class, R.string.TITLE, "Profile"},
            {R.id.nav_my_details, -1, MyDetailsActivity.class, R.string.TITLE, "My Details"},
            {R.id.nav_others, 0, ChangePasswordActivity.class, R.string.TITLE, "Change Password"},
            {R.id.nav_others, 1, RegistrationActivity.class},
            {R.id.nav_others, 2, ComplainActivity.class},
            {R.id.nav_others, 3, ComplainListActivity.class},
            {R.id.nav_others, 4, AdvisorEnquaryActivity.class},
            {R.id.nav_others, 5, DepositEnquaryActivity.class},
            {R.id.nav_others, 6, ContactUsActivity.class},
            {R.id.nav_others, 7, LatestNewsActivity.class},
            {R.id.nav_others, 8, AlbumActivity.class, R.string.METHOD_NAME, "albumlist"},
            {R.id.nav_others, 9, AlbumList.class},
            {R.id.nav_others, 10, MotivationalVideoActivity.class},
            {R.id.nav_others, 11, TestimonialCategoryList.class},
            {R.id.nav_others, 12, BusinessPlanActivity.class},
            {R.id.nav_user_sale, 0, UserSaleActivity.class, R.string.TITLE, "Purchase Order"},
            {R.id.nav_user_sale, 1, PendingOrderListActivity.class, "type", 0},
            {R.id.nav_user_sale, 2, PendingOrderListActivity.class, "type", 1},
            {R.id.nav_user_sale, 3, OrderDetailActivity.class, "orderId", "AR1000001", "url_part", "Orders"},
            {R.id.nav_contact_us, -1, ActivityContactUs.class, R.string.TITLE, "Contact us"},
            {R.id.nav_wallet_panel, 0, MyWalletActivity.class, R.string.TITLE, "Wallet Statement"},
            {R.id.nav_wallet_panel, 1, PaymentWithdraw.class, R.string.TITLE, "Payment Withdrawal"},
            {R.id.nav_wallet_panel, 2, MyAccountActivity.class, R.string.TITLE, "Payment Details", "accounttype", "myAccount"},
            {R.id.nav_wallet_panel, 3, WalletTransferToVendorActivity.class},
            {R.id.nav_wallet_panel, 4, PaymentWithdrawalActivity.class},
            {R.id.nav_wallet_panel, 5, FundTransferActivity.class},
            {R.id.nav_wallet_panel, 6, WalletFundTransfer.class},
            {R.id.nav_wallet_panel, 7, ProductFundTransfer.class},
            {R.id.nav_wallet_panel, 8, MyAccountActivity.class, "accounttype", "paidNeft"},
            {R.id.nav_wallet_panel, 9, ReportsActivity.class, "TYPE", 0},
            {R.id.nav_wallet_panel, 10, ReportsActivity.class, "TYPE", 1},
            {R.id.nav_wallet_panel, 11, ReportsActivity.class, "TYPE", 2},
            {R.id.nav_wallet_panel, 12, RewardActivity.class},
            {R.id.nav_wallet_fund, 0, BankDepositeActivity.class, "accounttype", "Wallet Fund Request"},
            {R.id.nav_wallet_fund, 1, BankDepositActivity1.class},
            {R.id.nav_profile_pic, -1, UploadProfilePhoto.class, R.string.TITLE, "Change Profile Picture"},
            {0, 1, LevelInformation.class, R.string.ITEM2, "AR1000001"},
            {1, 1, DownlineDirectActivity.class, R.string.METHOD_NAME, "UserDownlineDirectAll"},
            {2, 0, UserSaleActivity.class, R.string.TITLE, "Purchase Order"},
            {3, -1, UploadKYCActivity.class, R.string.TITLE, "KYC Detail"},
            {4, -1, ShowQrCodeActivity.class},
            {5, -1, ProductActivity.class},
    };

    /**
     * Gives -1 while the RecyclerView has no adapter, so a wait on a count cannot pass before the
     * list is set up; an attached empty adapter gives 0.
     */
    private static int rows(DashboardActivity d, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) d.findViewById(id)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * item is a grid position or a menu item id; resource ids are large positive numbers, so item
     * < 6 tells the two apart.
     */
    private static void choose(int item, DashboardActivity d) throws Exception {
        if (item < 6) {
            RecyclerView grid = d.findViewById(R.id.recycle);
            // The tile's view holder exists only after layout, so the test waits before clicking
            // it.
            waitFor(() -> grid.findViewHolderForAdapterPosition(item) != null);
            grid.findViewHolderForAdapterPosition(item).itemView.performClick();
        } else {
            // performIdentifierAction returns false for an id absent from the menu, so such an
            // item fails here rather than as a later timeout.
            assertTrue(((NavigationView) d.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0));
        }
    }

    @Test
    public void opensForTheLoggedInMember() throws Exception {
        final DashboardActivity d = loginAs("AR1000001", "pass1001");
        assertEquals("Ravi Sharma", ((TextView) d.findViewById(R.id.profile_titlesc)).getText().toString());
        assertEquals("AR1000001", ((TextView) d.findViewById(R.id.profile_subtitlesc)).getText().toString());
        NavigationView nav = d.findViewById(R.id.nav_view);
        assertEquals("Ravi Sharma", ((TextView) nav.getHeaderView(0).findViewById(R.id.sprofile_titlesc)).getText().toString());
        // Exactly six tiles, the 0-5 range that choose and WAYS use for the grid.
        assertEquals(6, rows(d, R.id.recycle));

        // Offers and advertisements come from their own requests; rows' -1 keeps the condition
        // false until both adapters exist.
        waitFor(() -> rows(d, R.id.rvCompanyOffer) == 2 && rows(d, R.id.rvAdvertisement) == 1);
        waitFor(() -> ((ViewPager) d.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(2, ((ViewPager) d.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void everyDrawerItemTileAndChoiceRowOpensItsScreen() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        for (Object[] way : WAYS) {
            // at labels every assertion with the entry being tried, so a failure names its route.
            String at = Arrays.toString(way);
            choose((Integer) way[0], d);
            // A row of 0 or more means the click opened an AlertDialog list: the row is checked,
            // the positive button confirms it and the looper is drained so the start is queued.
            if ((Integer) way[1] >= 0) {
                AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
                ListView rows = list.getListView();
                // For drawer items the list must have as many rows as WAYS has entries with that
                // id, e.g. nav_downline has 6 entries so its list needs 6 rows; grid tiles are
                // skipped since WAYS lists only one of their rows.
                if ((Integer) way[0] >= 6)
                    assertEquals(at, Arrays.stream(WAYS).filter(w -> w[0].equals(way[0])).count(), rows.getCount());
                rows.performItemClick(null, (Integer) way[1], 0);
                list.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent started = waitForStart(d, (Class<?>) way[2]);
            // Extras run as key/value pairs from index 3; an Integer key is a string resource id
            // resolved with getString, a String key is used as is. Values compare with equals, so
            // an Integer 0 matches only an int extra, not the string "0".
            for (int i = 3; i < way.length; i += 2) {
                String key = way[i] instanceof Integer ? d.getString((Integer) way[i]) : (String) way[i];
                assertEquals(at, way[i + 1], started.getExtras().get(key));
            }
        }

        // The referral item is checked apart from WAYS because it starts a chooser, not a screen;
        // the shared text must carry the member id as referrer followed by a newline.
        choose(R.id.nav_referal_link, d);
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("referrer=AR1000001\n"));
    }

    @Test
    public void cartBadgeCountsTheCartRowsAndOpensTheCart() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Two rows go into the cart database before login, so the badge must count stored rows,
        // giving 2.
        for (int i = 1; i <= 2; i++)
            db.insertNote("", "Item " + i, "100", "1", "100", "P00" + i, "3004", "100", "10", "100",
                    "0", "0", "0", "0", "0", "0", "10", "100", "1", "90", "5", "5", i);
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        Toolbar bar = d.findViewById(R.id.toolbar1);
        // The cart item appears only once the toolbar menu has been built, hence the wait.
        waitFor(() -> bar.getMenu().findItem(R.id.action_cart) != null);
        View cart = bar.getMenu().findItem(R.id.action_cart).getActionView();
        TextView badge = cart.findViewById(R.id.actionbar_notifcation_textview);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        // The click goes to ivCart inside the action view, which is what opens
        // ShoppingCartActivityNew.
        cart.findViewById(R.id.ivCart).performClick();
        assertEquals(ShoppingCartActivityNew.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenReturnsToLoginLoggedOut() throws Exception {
        DashboardActivity d = loginAs("AR1000001", "pass1001");
        // The default passed to getBoolean is the opposite of the expected value, so an absent
        // isLogin key fails both checks.
        assertTrue(d.getSharedPreferences("aroe", 0).getBoolean("isLogin", false));
        choose(R.id.nav_logout, d);
        // Logout first asks for confirmation; only the positive button finishes the dashboard and
        // returns to LoginActivity.
        Dialog ask = waitForDialog("Are you sure?");
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(d, LoginActivity.class);
        assertTrue(d.isFinishing());
        assertFalse(d.getSharedPreferences("aroe", 0).getBoolean("isLogin", true));
    }

    /**
     * java.util.Timer names its thread Timer-n by default, so each live Timer adds one to this
     * count.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void bannerSlideshowKeepsOneTimerUntilTheDashboardCloses() throws Exception {
        // A one-element array lets the listener lambda change the counter, as captured locals must
        // be effectively final.
        int[] banners = {0};
        // Every finished request whose URL ends in /Banner adds one, whichever dashboard sent it.
        AppController.getmInstance().getRequestQueue().addRequestFinishedListener(r -> banners[0] += r.getUrl().endsWith("/Banner") ? 1 : 0);
        Intent open = loginAs("AR1000001", "pass1001").getIntent();
        // Two Banner requests from the first dashboard must finish before the thread baseline is
        // taken.
        waitFor(() -> banners[0] == 2);
        long before = timers();
        // A second dashboard is created, paused and resumed against the same intent.
        ActivityController<DashboardActivity> d = Robolectric.buildActivity(DashboardActivity.class, open).setup();
        d.pause().resume();
        // Five Banner requests in all, yet only one timer more than the baseline: resuming must
        // not start a second slideshow timer.
        waitFor(() -> banners[0] == 5 && timers() == before + 1);
        // Destroying the dashboard must cancel its timer, bringing the count back to the baseline.
        d.pause().stop().destroy();
        waitFor(() -> timers() == before);
    }
}
