/*
 * Runs the member's home screen. onCreate sets up the toolbar, navigation drawer, profile header
 * and a grid built from paired resource arrays, and reads the cart's row count from the local
 * database. onResume and onAttachedToWindow post three POST requests whose replies fill the offer
 * and advertisement lists and an auto-advancing banner pager. Drawer items and list clicks either
 * start an activity or open a single-choice dialog: a Fields constant names the list, Selection
 * holds the checked row, and SendToActivity turns that pair into an Intent. Three wallet rows send
 * a report request instead, and WResponse opens ReportsActivity from its reply.
 */
package com.zalnoto.aroe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adapter.DashAdvertisementAdapter;
import com.adapter.DashOfferAdapter;
import com.adapter.HomeGridRecyclerAdapter;
import com.adapter.SlidingImage_Adapter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.custom.AppActivityClass;
import com.custom.DatabaseHelper;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.interfaces.onItemClickListener;
import com.model.ClubIncome;
import com.model.GridData;
import com.model.PrefrencesShared;
import com.model.RoundIncome;
import com.model.SingleLeg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.util.Util;
import com.viewpagerindicator.CirclePageIndicator;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own drawer listener, so drawer taps arrive in onNavigationItemSelected, and
 * its own onItemClickListener, so list clicks arrive in onListItemClick.
 */
@SuppressWarnings("ALL")
public class DashboardActivity extends AppActivityClass implements NavigationView.OnNavigationItemSelectedListener, onItemClickListener {
    /** The requests behind the wallet list's rows 9 to 11, and the row class of each reply; index = ReportsActivity TYPE. */
    private static final String[] REPORTS = {"RoundIncome", "SingleLeg", "ClubIncome"};
    /**
     * Must keep the same length and order as REPORTS. WResponse finds the reply's clicktype in
     * REPORTS and reads the Gson element class at that same index, so a "SingleLeg" reply, index
     * 1, is parsed as a list of SingleLeg.
     */
    private static final Class[] REPORT_ROWS = {RoundIncome.class, SingleLeg.class, ClubIncome.class};

    /**
     * The profile_ pair sits in the activity layout and the sprofile_ pair in the drawer header;
     * onCreate fills both pairs with the same member name and member id from reg.
     */
    private TextView profile_titlesc, profile_subtitlesc, sprofile_titlesc, sprofile_subtitlesc;
    /**
     * imageView is the drawer-header picture and userImagesc the one in the main layout; onCreate
     * and onRestart load the member image into both through Glide.
     */
    private ImageView imageView, userImagesc;
    /**
     * One GridData per entry of the arr_Grid resource, each with the icon at the same index in
     * arr_Grid_icon.
     */
    private ArrayList<GridData> arrGrid;
    private RecyclerView recyler;
    /**
     * Each gets a new adapter every time callOffer or callAdvertisement receives a reply.
     */
    private RecyclerView rvCompanyOffer, rvAdvertisement;
    /**
     * OfferUrl and offerid are parallel lists: index i in both comes from row i of the offer
     * reply, and callOffer clears both before refilling them.
     */
    ArrayList OfferUrl;
    ArrayList offerid;
    /**
     * Parallel to AdvertisementUrl in the same way that offerid is parallel to OfferUrl;
     * callAdvertisement clears and refills both.
     */
    ArrayList advid;
    ArrayList AdvertisementUrl;
    /**
     * Image URLs for the banner pager; callBanner clears and refills it, and its size becomes
     * NUM_PAGES.
     */
    ArrayList BannerUrl;
    /**
     * Static, so the field belongs to the class rather than to one screen; callBanner assigns it
     * on every banner reply before giving it a new adapter.
     */
    private static ViewPager mPager;
    /**
     * The page the auto-advance task shows on its next tick. The task increments it after each
     * move, and the indicator's listener sets it to whichever page becomes selected.
     */
    private static int currentPage = 0;
    /**
     * Number of banner images. When currentPage reaches it, the task restarts at page 0: with 3
     * banners, a tick that finds currentPage at 3 resets it to 0 and shows the first banner again.
     */
    private static int NUM_PAGES = 0;
    /**
     * Drives the banner auto-advance. callBanner cancels any previous timer before creating a new
     * one, and onDestroy cancels the last.
     */
    private Timer swipeTimer;

    /**
     * The row checked in the open single-choice dialog. Callers reset it to 0 before each dialog
     * because the dialog starts with row 0 checked and its listener runs only when the user taps a
     * row.
     */
    private int Selection = 0;
    CardView cvAdvertisement, cvOffer;
    /**
     * Created in onCreate and read by getCartCount; onCreate and onResume close it right after
     * counting.
     */
    DatabaseHelper db;
    /**
     * Log tag used by shareLink.
     */
    private static final String TAG = "DynamicLinks";
    /**
     * Built by getLink at the end of onCreate and read by shareLink; it stays null until getLink
     * has run.
     */
    private Uri dynamicLink = null;
    /**
     * Holds the last message built by getInvitationMessage.
     */
    String invitationId;
    /**
     * Row count of the local notes table. It is refreshed in onCreate and onResume, and
     * onCreateOptionsMenu shows it as the cart badge.
     */
    int cart_count;

    /**
     * Sets up views in a fixed order: the layout first, since every findViewById call below needs
     * it, then the toolbar and drawer, the image loader, the header texts, the grid, the lists,
     * the pictures, the cart count and finally the share link.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the screen; every later findViewById call in onCreate returns null without it.
        setContentView(R.layout.activity_dashboard);
        Window w = getWindow();
        // Dropping the translucent status flag and asking the window to draw the system bar
        // backgrounds lets the window paint the status bar with its own colour instead of showing
        // the layout beneath it.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        // Making the toolbar the action bar is what places the cart item from onCreateOptionsMenu
        // inside it.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Links the toolbar's navigation icon to the drawer; the two strings are the descriptions
        // announced when the drawer opens and closes.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Registered as a drawer listener so the icon follows the drawer while it slides.
        drawer.addDrawerListener(toggle);
        // Sets the icon to match the drawer's current open or closed state.
        toggle.syncState();

        db = new DatabaseHelper(this);
        // Defaults for Universal Image Loader: an empty image URI shows the user_icon mipmap, and
        // loaded images are cached in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.user_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .defaultDisplayImageOptions(defaultOptions)
                        .build();

        // Configures the process-wide ImageLoader singleton before anything displays an image
        // through it.
        ImageLoader.getInstance().init(config);

        profile_titlesc = (TextView) findViewById(R.id.profile_titlesc);
        profile_subtitlesc = (TextView) findViewById(R.id.profile_subtitlesc);
        userImagesc = (ImageView) findViewById(R.id.userImagesc);
        profile_titlesc.setText(reg.getMembername());
        profile_subtitlesc.setText(reg.getMemberId());

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Header 0 of the navigation view is the drawer header; the sprofile_ views and imageView
        // are looked up inside it.
        View hView = navigationView.getHeaderView(0);

        sprofile_titlesc = (TextView) hView.findViewById(R.id.sprofile_titlesc);
        sprofile_subtitlesc = (TextView) hView.findViewById(R.id.sprofile_subtitlesc);
        imageView = (ImageView) hView.findViewById(R.id.imageView);
        sprofile_subtitlesc.setText(reg.getMemberId());
        sprofile_titlesc.setText(reg.getMembername());
        // A failure while building the grid is printed, and the rest of onCreate still runs.
        try {

            // Names and icons are paired by index, so the name at position 2 gets the icon at
            // position 2. getResourceId returns the default -1 when the icon array has no resource
            // at that index.
            String[] arr_Grid = getResources().getStringArray(R.array.arr_Grid);
            TypedArray array = getResources().obtainTypedArray(R.array.arr_Grid_icon);
            arrGrid = new ArrayList<>();

            for (int i = 0; i < arr_Grid.length; i++) {
                GridData gridData = new GridData();
                gridData.setName(arr_Grid[i]);
                gridData.setIconid(array.getResourceId(i, -1));
                arrGrid.add(gridData);
            }

            recyler = (RecyclerView) findViewById(R.id.recycle);
            // With nested scrolling off, the grid scrolls along with its parent instead of on its
            // own.
            recyler.setNestedScrollingEnabled(false);
            // dthis is the context handed to the adapter along with the grid_item layout and the
            // list just built.
            HomeGridRecyclerAdapter adapter = new HomeGridRecyclerAdapter(dthis, R.layout.grid_item, arrGrid);

            recyler.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // These lists start empty here; the three request methods clear and refill these same
        // objects, so the adapters built in their replies receive them directly.
        BannerUrl = new ArrayList();

        OfferUrl = new ArrayList();
        offerid = new ArrayList();

        advid = new ArrayList();
        AdvertisementUrl = new ArrayList();


        rvCompanyOffer = (RecyclerView) findViewById(R.id.rvCompanyOffer);
        // Fixed size tells the RecyclerView that item changes don't alter its own size, so it can
        // skip a re-layout of itself.
        rvCompanyOffer.setHasFixedSize(true);
        rvCompanyOffer.setNestedScrollingEnabled(false);

        rvAdvertisement = (RecyclerView) findViewById(R.id.rvAdvertisement);
        rvAdvertisement.setHasFixedSize(true);
        rvAdvertisement.setNestedScrollingEnabled(false);

        cvAdvertisement = (CardView) findViewById(R.id.cvAdvertisement);

        cvOffer = (CardView) findViewById(R.id.cvOffer);


        // Skipping both the memory cache and the disk cache makes Glide fetch the member's image
        // from its source on each load, so a changed picture shows up.
        Glide.with(dthis)
                .load(reg.getImageurl())
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(imageView);

        Glide.with(dthis)
                .load(reg.getImageurl())
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(userImagesc);

        // Counts the notes rows for the cart badge, then closes the helper; onResume counts again
        // in the same way.
        cart_count = getCartCount();
        db.close();
        // Builds dynamicLink, which shareLink needs.
        getLink();
    }

    /**
     * On returning to a stopped screen, reloads both pictures; unlike onCreate, the memory cache
     * may be used here, while the disk cache is still bypassed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Glide.with(dthis)
                .load(reg.getImageurl())
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(imageView);

        Glide.with(dthis)
                .load(reg.getImageurl())
                .apply(RequestOptions.skipMemoryCacheOf(false))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(userImagesc);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on each return to the foreground, so the cart badge and the three server lists are
     * refreshed every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The menu is rebuilt so onCreateOptionsMenu picks up the cart_count set just below.
        invalidateOptionsMenu();
        cart_count = getCartCount();
        db.close();

        // Each request shows prg before it is queued, and each of its listeners dismisses prg.
        callOffer();
        callAdvertisement();
        callBanner();
    }

    /**
     * Cancelling the timer stops its background thread from posting page changes after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (swipeTimer != null) swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Also fires the three requests when the window attaches, which on a first launch is in
     * addition to onResume. Each reply clears its list before refilling it, so a later reply
     * replaces an earlier one instead of adding to it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        callOffer();
        callAdvertisement();
        callBanner();

    }

    /**
     * Back first closes an open drawer; only when the drawer is already closed does it leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the drawer, then either starts an activity directly or opens a choice dialog for a
     * group of screens; the final true marks the tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        switch (id) {
            case R.id.nav_welcomeletter:
                Intent welcomeLetterIntent = new Intent(dthis, WelcomeLetterActivity.class);
                // The extra's key is the R.string.TITLE text, and the value is the heading passed
                // to the opened screen.
                welcomeLetterIntent.putExtra(getString(R.string.TITLE), "Welcome Letter");
                startActivity(welcomeLetterIntent);
                break;
            case R.id.nav_Genealogy:
                String[] Geneology = getResources().getStringArray(R.array.Geneology);
                // Reset before each dialog; see Selection. The Fields constant tells
                // SendToActivity which inner switch to use.
                Selection = 0;
                showDialogList(Geneology, Fields.Genealogy);
                break;

            case R.id.nav_downline:
                String[] downline = getResources().getStringArray(R.array.downline);
                Selection = 0;
                showDialogList(downline, Fields.DOWNLINE);
                break;

            case R.id.nav_kyc_details:
                Intent kycIntent = new Intent(dthis, UploadKYCActivity.class);
                kycIntent.putExtra(getString(R.string.TITLE), "KYC Details");
                startActivity(kycIntent);
                break;

            case R.id.nav_vendor_list:
                Intent vendorListIntent = new Intent(dthis, VendorListActivity.class);
                startActivity(vendorListIntent);
                break;

            case R.id.nav_fund_transfer:
                Intent vendorTransferIntent = new Intent(dthis, WalletTransferToVendorActivity.class);
                startActivity(vendorTransferIntent);
                break;

            case R.id.nav_myaccount:
                Intent myAccountIntent = new Intent(dthis, MyAccountActivity.class);
                myAccountIntent.putExtra("accounttype", "myAccount");
                startActivity(myAccountIntent);
                break;
            case R.id.nav_EditProfile:
                Intent profileIntent = new Intent(dthis, ProfileActivity.class);
                profileIntent.putExtra(getString(R.string.TITLE), "Profile");
                startActivity(profileIntent);
                break;
            case R.id.nav_my_details:
                Intent myDetailsIntent = new Intent(dthis, MyDetailsActivity.class);
                myDetailsIntent.putExtra(getString(R.string.TITLE), "My Details");
                startActivity(myDetailsIntent);

                break;
            case R.id.nav_others:
                String[] other = getResources().getStringArray(R.array.other);
                Selection = 0;
                showDialogList(other, Fields.OTHER);
                break;

            case R.id.nav_user_sale:
                String[] user_sale = getResources().getStringArray(R.array.user_sale);
                Selection = 0;
                showDialogList(user_sale, Fields.SALELIST);
                break;

            case R.id.nav_contact_us:
                Intent contactUsIntent = new Intent(dthis, ActivityContactUs.class);
                contactUsIntent.putExtra(getString(R.string.TITLE), "Contact us");
                startActivity(contactUsIntent);

                break;
            case R.id.nav_wallet_panel:
                String[] wallet = getResources().getStringArray(R.array.wallet);
                Selection = 0;
                showDialogList(wallet, Fields.WALLETPANEL);
                break;
            case R.id.nav_wallet_fund:
                String[] wallet_fund = getResources().getStringArray(R.array.wallet_fund);
                Selection = 0;
                showDialogList(wallet_fund, Fields.WALLETFUND);
                break;
            case R.id.nav_referal_link:
                // The referral item shares the text built by shareApp.
                shareApp();
                break;

            case R.id.nav_profile_pic:
                Intent profilePhotoIntent = new Intent(dthis, UploadProfilePhoto.class);
                profilePhotoIntent.putExtra(getString(R.string.TITLE), "Change Profile Picture");
                startActivity(profilePhotoIntent);
                break;

            case R.id.nav_logout:
                // Asks for confirmation first; the actual sign-out happens in the dialog's Yes
                // handler.
                logOut();
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dthis, ReportsActivity.class);

    }


    /**
     * Positions 0 to 2 open the same dialogs as the drawer's Genealogy, downline and user-sale
     * items, positions 3 to 5 start activities directly, and any other position does nothing.
     * subPosition is not read.
     */
    @Override
    public void onListItemClick(int position, int subPosition) {
        switch (position) {
            case 0: //Genealogy
                String[] Geneology = getResources().getStringArray(R.array.Geneology);
                Selection = 0;
                showDialogList(Geneology, Fields.Genealogy);
                break;

            case 1:
                String[] downline = getResources().getStringArray(R.array.downline);
                Selection = 0;
                showDialogList(downline, Fields.DOWNLINE);
                break;


            case 2:
                String[] user_sale = getResources().getStringArray(R.array.user_sale);
                Selection = 0;
                showDialogList(user_sale, Fields.SALELIST);
                break;

            case 3:
                Intent intent = new Intent(dthis, UploadKYCActivity.class);
                intent.putExtra(getString(R.string.TITLE), "KYC Detail");
                startActivity(intent);
                break;

            case 4:
                startActivity(new Intent(dthis, ShowQrCodeActivity.class));
                break;

            case 5:
                startActivity(new Intent(dthis, ProductActivity.class));
                break;


        }
    }


    /**
     * Request errors reported here are only printed.
     */
    @Override
    public void ErrorResponse(VolleyError error, String type) {
        error.printStackTrace();
    }

    /**
     * Shows a single-choice list with row 0 checked. Each tap writes the row index into Selection,
     * OK passes the list's Fields constant to SendToActivity, and Cancel only closes the dialog.
     * Example: the wallet dialog, a tap on row 3, then OK calls SendToActivity(WALLETPANEL) with
     * Selection 3, which opens WalletTransferToVendorActivity.
     */
    private void showDialogList(String[] items, final Fields fileds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(dthis);
        builder.setTitle("Choose an Option");
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the tapped row's index, in the same order as the items array shown.
                Selection = which;
            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendToActivity(fileds);
            }
        });
        // A null listener means Cancel just dismisses the dialog; Selection keeps its value, and
        // the next dialog resets it.
        builder.setNegativeButton("Cancel", null);


        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Two-level dispatch: the outer switch picks the list from menu and the inner one picks the
     * row from Selection. Each branch builds an Intent and breaks out to the single startActivity
     * at the end, except wallet rows 9 to 11, which return early.
     */
    private void SendToActivity(Fields menu) {

        Intent intent = null;

        switch (menu) {

            case Genealogy:
                switch (Selection) {
                    case 0:
                        intent = new Intent(dthis, GenealogyActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Direct Tree");
                        // ITEM2 carries the logged-in member's id to the tree and level screens.
                        intent.putExtra(getString(R.string.ITEM2), reg.getMemberId());


                        break;

                    case 1:
                        intent = new Intent(dthis, LevelInformation.class);
                        intent.putExtra(getString(R.string.TITLE), "Level detail");
                        intent.putExtra(getString(R.string.ITEM2), reg.getMemberId());
                        break;

                    case 2:
                        intent = new Intent(dthis, BinaryTreeActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Binary Tree");
                        intent.putExtra(getString(R.string.ITEM2), reg.getMemberId());
                        intent.putExtra("membername", reg.getMembername());
                        break;

                    case 3:
                        intent = new Intent(dthis, TreeActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Spill Tree");
                        intent.putExtra(getString(R.string.ITEM2), reg.getMemberId());
                        intent.putExtra("membername", reg.getMembername());
                        break;
                }
                break;
            case DOWNLINE:
                switch (Selection) {
                    case 0:
                        intent = new Intent(dthis, DownlineDirectActivity.class);

                        intent.putExtra(getString(R.string.TITLE), "DownLine Direct List");
                        intent.putExtra(getString(R.string.METHOD_NAME), "UserDownlineDirect");
                        // TYPE repeats the chosen row, 0 to 3, next to the METHOD_NAME request
                        // name for the list screen.
                        intent.putExtra("TYPE", Selection);
                        break;

                    case 1:

                        intent = new Intent(dthis, DownlineDirectActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "DownLine All");
                        intent.putExtra(getString(R.string.METHOD_NAME), "UserDownlineDirectAll");
                        intent.putExtra("TYPE", Selection);
                        break;

                    case 2:
                        intent = new Intent(dthis, DownlineDirectActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Left Team");
                        intent.putExtra(getString(R.string.METHOD_NAME), "LeftTeam");
                        intent.putExtra("TYPE", Selection);
                        break;

                    case 3:
                        intent = new Intent(dthis, DownlineDirectActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Right Team");
                        intent.putExtra(getString(R.string.METHOD_NAME), "RightTeam");
                        intent.putExtra("TYPE", Selection);
                        break;

                    case 4:
                        // Row 4 uses a different screen and different extra keys: Memberid,
                        // url_part and type, with type given as the string "0" rather than a
                        // number.
                        intent = new Intent(dthis, DownlineDirectActivity1.class);
                        intent.putExtra(getString(R.string.TITLE), "DownLine Direct Detail");
                        intent.putExtra("Memberid", reg.getMemberId());
                        intent.putExtra("url_part", "UserDownlineDirect");
                        intent.putExtra("type", "0");
                        break;

                    case 5:
                        intent = new Intent(dthis, DownlineDirectActivity2.class);
                        intent.putExtra(getString(R.string.TITLE), "DownLine All Report");
                        // Here TYPE is the number 1, independent of Selection.
                        intent.putExtra("TYPE", 1);
                        break;

                }
                break;
            case SALELIST:
                switch (Selection) {

                    case 0:
                        intent = new Intent(dthis, UserSaleActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Purchase Order");
                        break;


                    case 1:
                        intent = new Intent(dthis, PendingOrderListActivity.class);
                        // Both rows open the same screen; the int extra type, 0 for row 1 and 1
                        // for row 2, tells them apart.
                        intent.putExtra("type", 0);
                        break;

                    case 2:
                        intent = new Intent(dthis, PendingOrderListActivity.class);
                        intent.putExtra("type", 1);
                        break;

                    case 3:
                        intent = new Intent(dthis, OrderDetailActivity.class);
                        // The orderId extra carries the member id, and type is the string "1".
                        intent.putExtra("orderId", reg.getMemberId());
                        intent.putExtra("url_part", "Orders");
                        intent.putExtra("type", "1");
                        break;
                }
                break;

            case WALLETPANEL:
                switch (Selection) {

                    case 0:
                        intent = new Intent(dthis, MyWalletActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Wallet Statement");
                        break;


                    case 1:
                        intent = new Intent(dthis, PaymentWithdraw.class);
                        intent.putExtra(getString(R.string.TITLE), "Payment Withdrawal");
                        break;


                    case 2:
                        intent = new Intent(dthis, MyAccountActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Payment Details");
                        // accounttype selects what MyAccountActivity shows; row 8 passes
                        // "paidNeft" to the same screen.
                        intent.putExtra("accounttype", "myAccount");
                        break;

                    case 3:
                        intent = new Intent(dthis, WalletTransferToVendorActivity.class);
                        break;

                    case 4:
                        intent = new Intent(dthis, PaymentWithdrawalActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Withdrawal Request");
                        break;

                    case 5:
                        intent = new Intent(dthis, FundTransferActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Fund Transfer");
                        break;

                    case 6:
                        intent = new Intent(dthis, WalletFundTransfer.class);
                        intent.putExtra(getString(R.string.TITLE), "Wallet Fund Transfer");
                        break;

                    case 7:
                        intent = new Intent(dthis, ProductFundTransfer.class);
                        intent.putExtra(getString(R.string.TITLE), "Product Fund Transfer");
                        break;

                    case 8:
                        intent = new Intent(dthis, MyAccountActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Paid NEFT");
                        intent.putExtra("accounttype", "paidNeft");
                        break;

                    case 9:
                    case 10:
                    case 11:
                        // Rows 9 to 11 map to REPORTS by Selection - 9: 9 gives RoundIncome, 10
                        // SingleLeg and 11 ClubIncome. The request carries the member id under
                        // Memberid.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Memberid", reg.getMemberId());
                        Webrequest(REPORTS[Selection - 9], map, new ServerResponse(dthis));
                        // Returns instead of breaking, because no screen opens yet; WResponse
                        // starts ReportsActivity once the report reply arrives.
                        return;

                    case 12:
                        intent = new Intent(dthis, RewardActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Rewards");
                        break;
                }
                break;

            case WALLETFUND:
                switch (Selection) {
                    case 0:
                        intent = new Intent(dthis, BankDepositeActivity.class);
                        // This screen gets its heading under accounttype, not under the TITLE key.
                        intent.putExtra("accounttype", "Wallet Fund Request");
                        break;

                    case 1:
                        intent = new Intent(dthis, BankDepositActivity1.class);
                        intent.putExtra(getString(R.string.TITLE), "Deposit Requests");
                        break;

                }
                break;


            case OTHER:
                switch (Selection) {
                    case 0:

                        intent = new Intent(dthis, ChangePasswordActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Change Password");
                        break;
                    case 1:
                        // Registration opens with no extras.
                        intent = new Intent(dthis, RegistrationActivity.class);
                        break;
                    case 2:
                        intent = new Intent(dthis, ComplainActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Complaint");
                        break;
                    case 3:
                        intent = new Intent(dthis, ComplainListActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Complaint List");
                        break;
                    case 4:
                        intent = new Intent(dthis, AdvisorEnquaryActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Advisor Enquiry");
                        break;
                    case 5:
                        intent = new Intent(dthis, DepositEnquaryActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Deposit Enquiry");
                        break;
                    case 6:
                        intent = new Intent(dthis, ContactUsActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Contact Details");
                        break;
                    case 7:
                        intent = new Intent(dthis, LatestNewsActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Latest News");
                        break;
                    case 8:
                        intent = new Intent(dthis, AlbumActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Albums");
                        intent.putExtra(getString(R.string.METHOD_NAME), "albumlist");
                        break;
                    case 9:
                        intent = new Intent(dthis, AlbumList.class);
                        intent.putExtra(getString(R.string.TITLE), "Photo Gallery");
                        break;
                    case 10:
                        intent = new Intent(dthis, MotivationalVideoActivity.class);
                        intent.putExtra(getString(R.string.TITLE), "Motivational Videos");
                        break;
                    case 11:
                        intent = new Intent(dthis, TestimonialCategoryList.class);
                        intent.putExtra(getString(R.string.TITLE), "Testimonials");
                        break;
                    case 12:
                        intent = new Intent(dthis, BusinessPlanActivity.class);
                        break;


                }
                break;
        }


        // Starts whatever the switches chose.
        startActivity(intent);
    }

    @Override
    public void onListItemSelectionCounter(int position) {
    }

    /**
     * Only replies whose clicktype is one of the REPORTS names are handled; any other reply is
     * ignored.
     */
    @Override
    public void WResponse(String response, String clicktype) {
        // The wallet list's three income reports: the reply's rows open ReportsActivity as "Ary".
        int type = Arrays.asList(REPORTS).indexOf(clicktype);
        if (type < 0) {
            return;
        }
        try {
            // "Data" is the rows, or the text "No Data" when there are none.
            JSONArray ary = new JSONObject(response).optJSONArray("Data");
            // optJSONArray returns null when Data is missing or is not an array, such as the "No
            // Data" text, so both that case and an empty array end in the same dialog.
            if (ary == null || ary.length() < 1) {
                Util.showDialog(dthis, "No Data", "");
                return;
            }
            // Gson builds an ArrayList whose elements are REPORT_ROWS[type]. For type 2, the
            // TypeToken describes ArrayList<ClubIncome>.
            ArrayList rows = new Gson().fromJson(ary.toString(), TypeToken.getParameterized(ArrayList.class, REPORT_ROWS[type]).getType());
            Intent intent = new Intent(dthis, ReportsActivity.class);
            // The heading is the wallet-list row the user picked: type 1 reads wallet[10], the
            // same row that sent the SingleLeg request.
            intent.putExtra(getString(R.string.TITLE), getResources().getStringArray(R.array.wallet)[9 + type]);
            intent.putExtra("TYPE", type);
            intent.putExtra("Ary", rows);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A result for request code 11 with RESULT_OK stores true under the LOGIN preference key; any
     * other code or result changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                new PrefrencesShared(dthis).setPrefrenceBoolean("LOGIN", true);
            }
        }
    }

    /**
     * One constant per choice dialog; callers pair each with its string array, for example
     * WALLETPANEL with R.array.wallet.
     */
    private enum Fields {
        WALLETPANEL, WALLETFUND, DOWNLINE, SALELIST, OTHER, Genealogy
    }


    /**
     * Shares a fixed text with the member id appended, through a chooser so the user picks the
     * receiving app.
     */
    private void shareIt() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "http://shop.example/userpages/UserPreRegistration.aspx?Intro=";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Referal Link");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + reg.getMemberId());
        startActivity(Intent.createChooser(sharingIntent, "Share With"));

    }

    /**
     * Shows a Yes/No confirmation. setCancelable(false) means back and outside taps don't close
     * it, so only the two buttons end it.
     */
    public void logOut() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(android.R.drawable.ic_dialog_alert).setTitle("Logout!");


        builder.setMessage("Are you sure?");
        builder.setCancelable(false);


        // Yes-button
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dial, int whichButton) {
                // The Handler is created on the main thread, and the zero delay runs the sign-out
                // after the click handling returns.
                android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        // Clears the isLogin flag, closes this screen and opens LoginActivity.
                        new PrefrencesShared(dthis).setPrefrenceBoolean("isLogin", false);
                        finish();
                        Intent intent = new Intent(dthis, LoginActivity.class);
                        startActivity(intent);

                    }
                }, 0);
            }
        });
        // No-button
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog.
                dialog.cancel();
            }
        });
        // Showing Alert message
        AlertDialog logoutDialog = builder.create();
        logoutDialog.show();

        // The dialog's buttons exist only after show(), which is why the colours are set here: red
        // for No, and green for Yes.
        Button negBtn = logoutDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negBtn.setTextColor(Color.RED);

        Button posBtn = logoutDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        posBtn.setTextColor(Color.parseColor("#008000"));
    }

    /**
     * POSTs passwd and type "Offer". The reply's Data array is turned into image URLs, each made
     * from imgpath followed by imagename, and ids; with imgpath "a/" and imagename "b.jpg" the URL
     * is "a/b.jpg".
     */
    private void callOffer() {


        prg.show();
        String url = getString(R.string.BASE_URL) + "Getvendorofferaddv";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);


                            // getJSONArray throws when Data is missing or not an array. That jumps
                            // to the outer catch before the lists are cleared, so the previous
                            // offers stay.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            OfferUrl.clear();
                            offerid.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // A row that is not a JSON object is skipped here. optString never
                                // throws, so for every other row both adds happen and the two
                                // lists stay the same length.
                                try {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    OfferUrl.add(jsonObject1.optString("imgpath") + jsonObject1.optString("imagename"));
                                    offerid.add(jsonObject1.optString("id"));
                                } catch (Exception e) {
                                    //handle exception
                                    e.fillInStackTrace();
                                }
                            }

                            // A new adapter is built for each reply, over the same two list
                            // objects.
                            DashOfferAdapter dailyOfferAdapter = new DashOfferAdapter(DashboardActivity.this, OfferUrl, offerid);
                            rvCompanyOffer.setAdapter(dailyOfferAdapter);
                            dailyOfferAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            prg.dismiss();
                        }
                        prg.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides prg and prints the error; the list keeps what it
                // had.
                prg.dismiss();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                // The passwd value comes from a string resource and is sent with every one of the
                // three requests.
                params.put("passwd", getString(R.string.passwd));
                params.put("type", "Offer");


                return params;
            }
        };
        // The offer and advertisement requests are queued under the same tag,
        // "Getvendorofferaddv".
        AppController.getmInstance().addToRequestQueue(request, "Getvendorofferaddv");

    }

    /**
     * Same endpoint and reply handling as callOffer, but with type "Advertisement", and the
     * results go into AdvertisementUrl, advid and rvAdvertisement.
     */
    private void callAdvertisement() {
        prg.show();
        String url = getString(R.string.BASE_URL) + "Getvendorofferaddv";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // As in callOffer, a missing Data array skips the clearing, so the
                            // previous advertisements remain.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            AdvertisementUrl.clear();
                            advid.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    AdvertisementUrl.add(jsonObject1.optString("imgpath") + jsonObject1.optString("imagename"));
                                    advid.add(jsonObject1.optString("id"));
                                } catch (Exception e) {
                                    //handle exception
                                    e.fillInStackTrace();
                                }
                            }

                            DashAdvertisementAdapter advertisementAdapter = new DashAdvertisementAdapter(DashboardActivity.this, AdvertisementUrl, advid);
                            rvAdvertisement.setAdapter(advertisementAdapter);
                            advertisementAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            prg.dismiss();
                        }
                        prg.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("passwd", getString(R.string.passwd));
                params.put("type", "Advertisement");


                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(request, "Getvendorofferaddv");

    }

    /**
     * POSTs only passwd to the Banner endpoint and turns each Data row into imgpath followed by
     * imagename. It then rebinds the pager and indicator and restarts the auto-advance timer.
     */
    private void callBanner() {

        prg.show();
        String url = getString(R.string.BASE_URL) + "Banner";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            // When Data is missing, the outer catch runs before BannerUrl is
                            // cleared, so the pager, the indicator and the old timer are left
                            // unchanged.
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            BannerUrl.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    BannerUrl.add(jsonObject1.optString("imgpath") + jsonObject1.optString("imagename"));
                                } catch (Exception e) {
                                    //handle exception
                                    e.fillInStackTrace();
                                }
                            }


                            // The pager is looked up on every reply and given a fresh adapter over
                            // BannerUrl.
                            mPager = (ViewPager) findViewById(R.id.pager);
                            SlidingImage_Adapter adapter = new SlidingImage_Adapter(DashboardActivity.this, BannerUrl);
                            mPager.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                            CirclePageIndicator indicator = (CirclePageIndicator)
                                    findViewById(R.id.indicator);

                            // setViewPager makes the indicator draw one dot per pager page and
                            // follow the pager's position.
                            indicator.setViewPager(mPager);

                            // Converts dp to pixels: on a screen with density 2.0, a radius of 4
                            // dp becomes 8 pixels.
                            final float density = getResources().getDisplayMetrics().density;


//Set circle indicator radius
                            indicator.setRadius(4 * density);

                            // Read by the Update task on each tick, so it matches the newest
                            // reply.
                            NUM_PAGES = BannerUrl.size();

                            // Auto start of viewpager
                            final android.os.Handler handler = new android.os.Handler();
                            // Shows currentPage with a smooth scroll and then increments it; once
                            // the counter equals NUM_PAGES, it restarts from page 0.
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    if (currentPage == NUM_PAGES) {
                                        currentPage = 0;
                                    }
                                    mPager.setCurrentItem(currentPage++, true);
                                }
                            };
                            // java.util.Timer runs its task on a background thread. The task only
                            // posts Update to a Handler created on the thread that delivered the
                            // response, and that Handler changes the pager. The first advance is
                            // after 5000 ms and then every 5000 ms. Each response replaces the
                            // previous timer, and onDestroy cancels the last one.
                            if (swipeTimer != null) swipeTimer.cancel();
                            swipeTimer = new Timer();
                            swipeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, 5000, 5000);


                            // Pager listener over indicator
                            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageSelected(int position) {
                                    // Stores the newly selected page, whether a swipe or the timer
                                    // selected it, in currentPage.
                                    currentPage = position;

                                }

                                @Override
                                public void onPageScrolled(int pos, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int pos) {

                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                            prg.dismiss();
                        }
                        prg.dismiss();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                prg.dismiss();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("passwd", getString(R.string.passwd));


                return params;
            }
        };
        AppController.getmInstance().addToRequestQueue(request, "Banner");
    }

    /**
     * Builds the action bar: the cart item gets a custom view from item_count, with a count badge
     * and a clickable cart icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_detail1, menu);
        MenuItem menuItem = menu.findItem(R.id.action_cart);

        // A custom action view takes the item's taps, which is why the click listener below is
        // placed on the cart image instead.
        MenuItemCompat.setActionView(menuItem, R.layout.item_count);
        RelativeLayout notifCount = (RelativeLayout) MenuItemCompat.getActionView(menuItem);

        TextView tv = (TextView) notifCount.findViewById(R.id.actionbar_notifcation_textview);

        // A count of 0 hides the badge; otherwise it shows the number, for example "3" for three
        // rows in notes.
        if (cart_count == 0) {
            tv.setVisibility(View.GONE);
        } else {
            // Concatenation turns the int into text; setText with a bare int would treat it as a
            // string resource id.
            tv.setText("" + cart_count);
        }

        ImageView ivcart = (ImageView) notifCount.findViewById(R.id.ivCart);

        ivcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the cart image opens the shopping cart screen.
                Intent intent = new Intent(DashboardActivity.this, ShoppingCartActivityNew.class);
                startActivity(intent);
            }
        });

        return true;
    }

    /**
     * Returns true for every item, so every action bar tap counts as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        item.getItemId();

        return true;
    }

    /**
     * The shared text holds a link that carries the member id as its referrer value, plus a
     * sentence that repeats the id.
     */
    private void shareApp() {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "http://app.example/shareapp/deeplink.html?&referrer=" + reg.getMemberId() +
                "\nInstall Wellness Plus (Wellness App) and get Registered Using My ID:- " + reg.getMemberId() + " to Get Registration Benefit";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Referral Link");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share With"));
    }


    /**
     * Starts a chooser from the given context, with the text from getInvitationMessage.
     */
    public void sendReferral(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getInvitationMessage());
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Referral Link");
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share..."));
    }

    /**
     * Puts the member id after utm_source in an app-store link; the result is both stored in
     * invitationId and returned.
     */
    private String getInvitationMessage() {
        invitationId = "https://play.google.com/store/apps/details?id=com.example.shopapp&referrer=utm_source=" + reg.getMemberId();
        return invitationId;
    }

    /**
     * Counts rows by selecting every row of notes and reading the cursor's row count; with 3 rows
     * it returns 3. The cursor is closed here, and callers close db afterwards.
     */
    public int getCartCount() {
        String countQuery = "SELECT  * FROM " + "notes";
        SQLiteDatabase db1 = db.getReadableDatabase();
        Cursor cursor = db1.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    /**
     * Builds an https URI whose host is the member id followed by a fixed suffix, with path "/".
     * The link parameter holds the deep link, which ends in "?id" (the literal word id), and apn
     * holds this app's package name; the builder percent-encodes both values.
     */
    public void getLink() {

        String referreraddress = reg.getMemberId();
// Build the dynamic link.
        String deepLinkString = "http://app.example/shareapp";  // The link to your app screen

        Uri deepLink = Uri.parse(deepLinkString + "?" + "id");

        String packageName = this.getApplicationContext().getPackageName();
        dynamicLink = new Uri.Builder().scheme("https")
                .authority(referreraddress+ ".app.goo.gl")
                .path("/")
                .appendQueryParameter("link", deepLink.toString())
                .appendQueryParameter("apn", packageName)
                .build();
    }

    /**
     * Decodes the percent-encoding that the builder added to dynamicLink, then shares the text
     * directly, without a chooser. When dynamicLink is still null or the decoded text is not a
     * valid URL, the exception is only logged.
     */
    public void shareLink() {
        try {
            URL url = new URL(URLDecoder.decode(dynamicLink.toString(), "UTF-8"));
            Log.i(TAG, "URL = " + url.toString());
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Firebase Deep Link");
            shareIntent.putExtra(Intent.EXTRA_TEXT, url.toString());
            startActivity(shareIntent);
        } catch (Exception e) {
            Log.i(TAG, "Could not decode Uri: " + e.getLocalizedMessage());
        }
    }

}
