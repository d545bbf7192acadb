/*
 * Drives the CyveRia library under Robolectric against ReferralServer, checking what its callbacks
 * deliver and what the server stores. Before each test, the server state is reset, four
 * singletons' instance fields are cleared and the fetching flag is lowered, so each test starts as
 * a fresh install with network permissions granted. Asynchronous calls go through answer(), which
 * runs a call and then idles the main looper until a callback hands its arguments to on(), failing
 * after 15 seconds.
 */
package com.cyveria;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import referral.ReferralServer;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.INTERNET;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The referral library's public calls against the referral stand-in (manifest meta-data
 * com.cyveria.sdk.ServerUrl), which is reloaded before each test; the library starts each test as
 * on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class CyveRiaTest {

    /**
     * Referrer key the server knows; joined with the code ASHA10 to form the install referrer.
     */
    static final String ASHA = "5f0c3a9e2b7d4e6f8a1b2c3d4e5f6a7b";
    Application app;
    CyveRia cyv;
    /**
     * Arguments of the last callback, or null while a call is still pending.
     */
    Object[] answer;

    @BeforeClass
    public static void startServer() {
        ReferralServer.start();
    }

    @Before
    public void freshInstall() throws Exception {
        ReferralServer.reset();
        // Each of these classes holds a static field named instance; nulling it makes the next
        // getInstance build a new object instead of reusing the last test's.
        for (Class<?> c : new Class<?>[]{CyveRia.class, SdkUtils.class, PreferenceStore.class, RequestQueue.class}) forget(c);
        // A static flag outside the singletons, so forget does not reach it and it is reset by
        // hand.
        CampaignFetchRequest.fetching = false;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(INTERNET, ACCESS_NETWORK_STATE);
        cyv = CyveRia.getInstance(app);
    }

    /** Drops a singleton, as a new process would start without it. */
    static void forget(Class<?> singleton) throws Exception {
        // Throws NoSuchFieldException, failing setup, if the class has no field called instance.
        Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        // The target is null because the field is static.
        f.set(null, null);
    }

    /** Runs the call and idles the main looper, where replies arrive, until a listener calls on(...). */
    Object[] answer(Runnable call) throws Exception {
        // Cleared first, so an earlier reply cannot end the wait at once.
        answer = null;
        call.run();
        long end = System.currentTimeMillis() + 15000;
        while (answer == null) {
            // Replies are handed over on the main looper, which only runs when idled, so without
            // this no callback would fire.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no answer", System.currentTimeMillis() < end);
            // The short sleep lets the network threads progress between idles.
            Thread.sleep(20);
        }
        return answer;
    }

    /**
     * Varargs keep each callback's arguments in order, so tests compare them with
     * assertArrayEquals.
     */
    void on(Object... args) {
        answer = args;
    }

    JSONObject init(String name) throws Exception {
        UserDetails user = new UserDetails();
        user.setUserName(name);
        user.setUserEmail(name.toLowerCase() + "@example.com");
        // The callback gives a success flag, data and an error; init must succeed, and its data is
        // a JSONObject.
        Object[] a = answer(() -> cyv.init(user, (ok, data, err) -> on(ok, data, err)));
        assertEquals(true, a[0]);
        return (JSONObject) a[1];
    }

    /**
     * Looks a user up by userKey in the server state; it returns null when none matches, so a
     * chained get would throw.
     */
    static JsonObject user(String key) {
        for (JsonElement u : ReferralServer.state().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("userKey").getAsString().equals(key)) return u.getAsJsonObject();
        return null;
    }

    @Test
    public void installReferrerAttributionAndInitRegisteringOnce() throws Exception {
        // Set before any user is registered.
        CyveRia.setReferrerKey(app, "avclk=" + ASHA + "-ASHA10");
        // With no user registered, attribution still returns the referrer's name, and the server
        // still holds one user.
        JSONObject keyless = (JSONObject) answer(() -> cyv.checkAttribution((d, e) -> on(d, e)))[0];
        assertEquals("Asha Rao", keyless.getString("referrerName"));
        assertEquals(1, ReferralServer.state().getAsJsonArray("users").size());

        // init registers Ravi, and the server records the referrer key taken from the install
        // referrer.
        String key = init("Ravi").getString("userKey");
        assertEquals("Ravi", user(key).get("name").getAsString());
        assertEquals(ASHA, user(key).get("referrer").getAsString());
        // After init, attribution answers with snake_case keys, user_key and referrer_name, unlike
        // the camelCase reply before it.
        JSONObject stored = (JSONObject) answer(() -> cyv.checkAttribution((d, e) -> on(d, e)))[0];
        assertEquals(key, stored.getString("user_key"));
        assertEquals("Asha Rao", stored.getString("referrer_name"));

        // A new CyveRia instance on the same app acts like a restart; init returns the same key
        // and the user count stays 2, so registration happens once.
        forget(CyveRia.class);
        cyv = CyveRia.getInstance(app);
        assertEquals(key, init("Ravi").getString("user_key"));
        assertEquals(2, ReferralServer.state().getAsJsonArray("users").size());
    }

    @Test
    public void campaignsByTypeTheirTermsAndSharing() throws Exception {
        init("Ravi");
        // Word_of_Mouth yields only campaign 101, Product_Sharing yields 102, and a null type
        // yields both.
        List<?> mouth = (List<?>) answer(() -> cyv.getCampaigns(Constants.GrowthHackType.Word_of_Mouth, (l, r, e) -> on(l, e)))[0];
        assertEquals(1, mouth.size());
        CampaignDetail campaign = (CampaignDetail) mouth.get(0);
        assertEquals("101", campaign.campaignId);
        assertEquals("Give 50, get 100", campaign.offerTitle);
        assertEquals("CV1001-wm01", campaign.shortCode);
        assertEquals("102", ((CampaignDetail) ((List<?>) answer(() -> cyv.getCampaigns(Constants.GrowthHackType.Product_Sharing,
                (l, r, e) -> on(l, e)))[0]).get(0)).campaignId);
        assertEquals(2, ((List<?>) answer(() -> cyv.getCampaigns(null, (l, r, e) -> on(l, e)))[0]).size());
        assertEquals("Rewards are credited once per friend, after the friend signs up with your code.",
                answer(() -> cyv.getCampaignTerms("101", (t, e) -> on(t, e)))[0]);

        // invokeInvite starts the share activity synchronously, so the intent is read without
        // waiting; its text carries a link with the campaign's shortCode, and no stream is
        // attached.
        cyv.invokeInvite(campaign, "com.pinterest", new ComponentName("com.pinterest", "com.pinterest.Share"), true, null);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals("Pin this: http://r.referral-service.example/CV1001-wm01/14", share.getStringExtra(Intent.EXTRA_TEXT).trim());
        assertEquals("text/plain", share.getType());
        assertNull(share.getExtras().get(Intent.EXTRA_STREAM));
    }

    @Test
    public void referralCodeEarnsARewardToRedeem() throws Exception {
        init("Ravi");
        // The first code submission succeeds, and repeating it fails with the already-attributed
        // message.
        assertArrayEquals(new Object[]{true, null}, answer(() -> cyv.submitReferralCode("ASHA10", (ok, e) -> on(ok, e))));
        assertArrayEquals(new Object[]{false, "User already attributed."}, answer(() -> cyv.submitReferralCode("ASHA10", (ok, e) -> on(ok, e))));
        // The SignUp conversion on campaign 101 succeeds, and the reward then reads back as a
        // balance of 50.
        assertArrayEquals(new Object[]{true, "Hurray..! You will receive the reward shortly.", null}, answer(() ->
                cyv.saveConversionEvent("SignUp", "0", "", "101", Constants.GrowthHackType.Word_of_Mouth, (ok, m, ev) -> on(ok, m, ev))));
        assertEquals(50, ((JSONObject) answer(() -> cyv.getUserRewardDetail("101", (d, e) -> on(d, e)))[0]).getInt("balance"));
        JSONObject pools = (JSONObject) answer(() -> cyv.getCouponPools("101", (d, e) -> on(d, e)))[0];
        assertEquals("P50", pools.getJSONArray("pools").getJSONObject(0).getString("poolId"));
        // Redeeming from P50 succeeds and from P500 fails with a null error, leaving exactly one
        // coupon.
        assertArrayEquals(new Object[]{true, null}, answer(() -> cyv.redeemFromPool("P50", (ok, e) -> on(ok, e))));
        assertArrayEquals(new Object[]{false, null}, answer(() -> cyv.redeemFromPool("P500", (ok, e) -> on(ok, e))));
        // getUserCoupons gives success, coupons and error, so index 1 is the coupon array.
        JSONArray coupons = (JSONArray) answer(() -> cyv.getUserCoupons((ok, c, e) -> on(ok, c, e)))[1];
        assertEquals(1, coupons.length());
        assertEquals("SAVE10-K7Q2", coupons.getJSONObject(0).getString("couponCode"));
    }

    @Test
    public void userInfoCustomCodeFriendsAndProductLinks() throws Exception {
        // A UserDetails with only a new name is enough to change the stored name.
        String key = init("Ravi").getString("userKey");
        UserDetails changed = new UserDetails();
        changed.setUserName("Ravi Kumar");
        assertArrayEquals(new Object[]{true, null}, answer(() -> cyv.updateAppUserInfo(changed, (ok, e) -> on(ok, e))));
        assertEquals("Ravi Kumar", user(key).get("name").getAsString());

        // Claiming the existing code ASHA10 fails with no error text, while RAVI7 succeeds.
        assertArrayEquals(new Object[]{false, null}, answer(() -> cyv.customizeReferralCode("ASHA10", (ok, e) -> on(ok, e))));
        assertArrayEquals(new Object[]{true, null}, answer(() -> cyv.customizeReferralCode("RAVI7", (ok, e) -> on(ok, e))));
        SdkUtils settings = SdkUtils.getInstance(app);
        // Registers a friend over plain HTTP on the register endpoint, using the library's own
        // server URL and API key, so the friend is referred by RAVI7 without a second library
        // instance.
        HttpURLConnection friend = (HttpURLConnection) new URL(settings.getServerUrl() + "/sdk/v2_0/register/" + settings.getApiKey()).openConnection();
        friend.setDoOutput(true);
        friend.getOutputStream().write("{\"name\":\"Meera\",\"ReferrerCode\":\"RAVI7\"}".getBytes(UTF_8));
        assertEquals(200, friend.getResponseCode());
        JSONObject friends = (JSONObject) answer(() -> cyv.getFriends((f, e) -> on(f, e)))[0];
        assertEquals("Meera", friends.getJSONArray("friends").getJSONObject(0).getString("UserName"));

        // A product link containing ASHA10 is attributed to that code's owner.
        JSONObject product = (JSONObject) answer(() -> cyv.recordProductAttribution("http://r.example/ASHA10-ps01-SKU42", (d, e) -> on(d, e)))[0];
        assertEquals("Asha Rao", product.getString("referrerName"));
    }

    @Test
    public void initWithoutApiKeyOrServerAnswersItsError() throws Exception {
        // Edits the manifest meta-data in place; the test relies on init reading it at call time.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String apiKey = meta.getString("com.cyveria.sdk.CyveRiaApiKey");
        meta.remove("com.cyveria.sdk.CyveRiaApiKey");
        assertArrayEquals(new Object[]{false, null, "CyveRia Api Key cannot be null. Make sure you have provided the Api Key in the Manifest"},
                answer(() -> cyv.init(new UserDetails(), (ok, d, e) -> on(ok, d, e))));
        // The key is restored before ServerUrl is removed, so the second failure comes only from
        // the missing server, which the library reports as no internet connection.
        meta.putString("com.cyveria.sdk.CyveRiaApiKey", apiKey);
        meta.remove("com.cyveria.sdk.ServerUrl");
        assertArrayEquals(new Object[]{false, null, "Internet connection not available."},
                answer(() -> cyv.init(new UserDetails(), (ok, d, e) -> on(ok, d, e))));
    }
}
