/*
 * Runs a referral and campaign SDK as one shared object. Public calls store a one-shot listener,
 * put a request object on the shared RequestQueue and drain it. drainRequestQueue sends one head
 * request at a time through a RequestTask. Each request's onResponse or onError calls back into
 * the protected notify methods, which invoke the stored listener and then clear it. Campaign JSON
 * cached in PreferenceStore is parsed into CampaignDetail objects, whose targeting rules are
 * checked against stored launch counts and popup dates. getInstance must be called first to create
 * the singleton, and init starts the session that supplies the user key most requests rely on.
 */
package com.cyveria;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one listener per kind of call. A second call of the same kind made before the first is
 * answered replaces the earlier listener, so only the newest caller is notified.
 */
public class CyveRia {
    /**
     * Answered by notifySessionInit, which first clears initInProgress whether or not a listener
     * is set.
     */
    public interface CyveRiaSessionInitListener {
        void onInitFinished(boolean initSuccess, JSONObject resultData, String errorMsg);
    }
    public interface CheckAttributionListener {
        void onResponse(JSONObject attributionDetails, String errorMessage);
    }
    public interface ReferrerDetailsReadyListener {
        void onReferrerDetailsReady(JSONObject referrerDetails);
    }
    /**
     * refreshImages comes from a per-campaign preference flag that notifyCampaignDetails reads and
     * then clears, so it is true at most once per setting of the flag.
     */
    public interface CampaignDetailsListener {
        void onGetCampaignDetails(ArrayList<CampaignDetail> allCampaigns, boolean refreshImages, String errorMsg);
    }
    public interface CampaignTermsListener {
        void onGetCampaignTerms(String terms, String errorMessage);
    }
    public interface SubmitReferralCodeListener {
        void onResponse(boolean success, String errorMessage);
    }
    public interface ConversionEventListener {
        void onResponse(boolean success, String errorMessage, String eventName);
    }
    public interface UpdateUserInfoListener {
        void onResponse(boolean success, String errorMessage);
    }
    public interface UserCouponsListener {
        void onGetCoupons(boolean success, JSONArray coupons, String errorMessage);
    }
    public interface CustomizeRefCodeListener {
        void onCustomRefCodeSet(boolean success, String errorMessage);
    }
    public interface UserBalanceListener {
        void onGetRewardDetails(JSONObject rewardDetails, String errorMessage);
    }
    public interface CouponPoolsListener {
        void onGetCouponPools(JSONObject couponPools, String errorMessage);
    }
    public interface CouponRedeemListener {
        void onResponse(boolean success, String errorMessage);
    }
    public interface GetFriendsListener {
        void onGetFriends(JSONObject friends, String errorMessage);
    }
    public interface ProductAttributionListener {
        void onResponse(JSONObject productDetails, String errorMessage);
    }

    /**
     * Created by the first getInstance call with a non-null context. It is passed to each
     * request's callbacks, so those callbacks always reach this same object.
     */
    private static CyveRia instance;

    /**
     * Paired with growthHackType. notifyCampaignDetails clears both after answering, so a later
     * notify with no new getCampaigns call does nothing.
     */
    protected CampaignDetailsListener campaignDetailsListener;
    /**
     * Attached only to the next click record by buildImpressionParams, which then clears it so the
     * id is sent once; logout clears it too.
     */
    protected String campaignStatsId;
    /**
     * Filter set by getCampaigns. Null means every parsed campaign is returned, and any other
     * value means at most the one campaign of that type.
     */
    Constants.GrowthHackType growthHackType;

    /**
     * Keeps the first context for the whole life of the singleton and obtains the shared settings,
     * preference store, queue and HTTP client from it.
     */
    private CyveRia(Context context) {
        this.context = context;
        settings = SdkUtils.getInstance(context);
        prefs = PreferenceStore.getInstance(context);
        requestQueue = RequestQueue.getInstance(context);
        requestExecutor = new ApiClient(context);
    }

    /**
     * Maps the package to its ShareTarget name and returns the displayOrder of the first
     * configured action with that name, ignoring case. If no action matches, or anything in the
     * lookup throws, it returns 1000, so that app sorts after configured targets with smaller
     * orders.
     */
    private static int getSocialActionDisplayOrder(List<SocialAction> allActions, String packageName) {
        try {
            for (int i = 0; i < allActions.size(); i++) {
                if (allActions.get(i).socialActionName.equalsIgnoreCase(Constants.ShareTarget.fromPackageName(packageName).name())) {
                    return allActions.get(i).displayOrder;
                }
            }
        } catch (Exception e) { }
        return 1000;
    }
    private static CampaignDetail parseSocialActions(CampaignDetail campaignDetail, JSONArray socialActionsArray, String shortCode, String url) {
        ArrayList<SocialAction> socialActions = new ArrayList<>();
        try {
            for (int i = 0; i < socialActionsArray.length(); i++) {
                JSONObject socialActionObj = socialActionsArray.getJSONObject(i);
                SocialAction socialAction = new SocialAction();
                socialAction.socialActionId = socialActionObj.getString("socialActionId");
                socialAction.shareMessage = SdkUtils.urlDecode(socialActionObj.getString("shareMessage"));
                socialAction.socialActionName = socialActionObj.getString("socialActionName");
                socialAction.shareTitle = SdkUtils.urlDecode(socialActionObj.getString("shareTitle"));
                socialAction.shareImageUrl = socialActionObj.getString("shareImageUrl");
                // The order arrives as a string and is parsed here. A non-numeric value throws and
                // abandons the whole list.
                socialAction.displayOrder = Integer.parseInt(socialActionObj.getString("displayOrder"));
                socialAction.shareUrl = url + shortCode + "/" + socialAction.socialActionId;
                // Confirmation counts as not required only when the field reads "false" in any
                // case. Any other text, including an empty value, means confirmation is required.
                socialAction.confirmationNotRequired = socialActionObj.getString("isActionConfirmedReqired").equalsIgnoreCase("false");
                socialAction.shareMsgType = socialActionObj.getInt("shareMessageType");

                // The literal text "null" and the name "No-Image.png" are both treated as no
                // image, so later code only needs a null check.
                if (socialAction.shareImageUrl == null || socialAction.shareImageUrl.equals("null") || socialAction.shareImageUrl.equals("No-Image.png")) {
                    socialAction.shareImageUrl = null;
                }
                socialActions.add(socialAction);

                // add separate social actions to handle gmail and default email apps
                if (socialAction.socialActionName.equalsIgnoreCase(Constants.ShareTarget.Mail.toString())) {
                    // The GMail copy is added right after the Mail action and carries the same id,
                    // message, URL and order. A share recorded through either app therefore
                    // reports the same server action.
                    SocialAction gmailAction = new SocialAction();
                    gmailAction.socialActionName = Constants.ShareTarget.GMail.toString();
                    gmailAction.socialActionId = socialAction.socialActionId;
                    gmailAction.shareMessage = socialAction.shareMessage;
                    gmailAction.shareTitle = socialAction.shareTitle;
                    gmailAction.shareImageUrl = socialAction.shareImageUrl;
                    gmailAction.displayOrder = socialAction.displayOrder;
                    gmailAction.shareUrl = socialAction.shareUrl;
                    gmailAction.confirmationNotRequired = socialAction.confirmationNotRequired;
                    gmailAction.shareMsgType = socialAction.shareMsgType;
                    socialActions.add(gmailAction);
                }

                // A CustomLink action with an id switches buildShareItems into the mode that lists
                // every installed sharing app instead of only the configured ones.
                if (socialAction.socialActionName.equalsIgnoreCase(Constants.ShareTarget.CustomLink.toString())) {
                    if (socialAction.socialActionId != null) {
                        campaignDetail.showCustomLink = true;
                    }
                }
            }
            campaignDetail.campaignSocialActions = socialActions;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return campaignDetail;
    }
    /**
     * Copies recognised rule names, matched ignoring case, into string fields; unknown names are
     * ignored. Values stay unparsed until the targeting filters read them. An exception stops at
     * that rule, but rules already copied are kept.
     */
    private static CampaignDetail parseTargetingRules(JSONArray userTargetingDetails, CampaignDetail campaignDetail) {
        try {
            for (int i = 0; i < userTargetingDetails.length(); i++) {
                JSONObject userTargetingObj = userTargetingDetails.getJSONObject(i);
                String targetingRuleName = userTargetingObj.getString("targetName");
                String targetingValue = userTargetingObj.getString("targetValue");
                if (targetingRuleName.equalsIgnoreCase("Days_After_launch")) {
                    campaignDetail.daysAfterLaunch = targetingValue;
                }
                if (targetingRuleName.equalsIgnoreCase("Number_of_Launches")) {
                    campaignDetail.noOfLaunches = targetingValue;
                }
                if (targetingRuleName.equalsIgnoreCase("For_Every_NDays")) {
                    campaignDetail.forEveryNDays = targetingValue;
                }
                if (targetingRuleName.equalsIgnoreCase("On_RemindMeLater")) {
                    campaignDetail.onRemindMeLater = targetingValue;
                }
                if (targetingRuleName.equalsIgnoreCase("Show_Campaign_For")) {
                    campaignDetail.showCampaignFor = targetingValue;
                }
            }
        } catch (Exception e) { }

        return campaignDetail;
    }
    /**
     * Looks up the stored Product_Sharing campaign and walks its Transaction reward rules. A rule
     * counts only if the price reaches minTranValue, the category is in its CSV list and every
     * inclusion or exclusion condition holds. A later matching rule overwrites an earlier one of
     * the same user type. Any exception, such as a missing campaign, yields null.
     */
    private String buildProductSharingRewardMsg(String productName, String productCategory, int productPrice, boolean strictMode) {
        try {
            JSONArray allCampaigns = new JSONArray(prefs.getCampaignsList());
            String productSharingCampaignId = SdkUtils.getCampaignIdByType(allCampaigns, Constants.GrowthHackType.Product_Sharing);
            String campaignDetailsStr = prefs.getCampaign(productSharingCampaignId);
            JSONObject campaignDetails = new JSONObject(campaignDetailsStr);
            JSONArray rewardRules = campaignDetails.getJSONArray("rewardRules");
            // Index 0 holds the referrer's reward and index 1 the other party's; a reward of 0
            // means none was found for that side.
            int[] reward = new int[2]; String[] rewardUnit = new String[2];
            for (int i = 0; i < rewardRules.length(); i++) {
                JSONObject rewardRuleObj = rewardRules.getJSONObject(i);
                if (rewardRuleObj.getString("eventName").equalsIgnoreCase("Transaction")) {
                    if (productPrice < rewardRuleObj.getInt("minTranValue")) continue;
                    if (!SdkUtils.containsCsvValue(rewardRuleObj.getString("categories"), productCategory)) continue;
                    boolean overallStatus = true;
                    JSONArray inclusionsAndExclusions = rewardRuleObj.getJSONArray("inclusionsAndExclusions");
                    // In strict mode, a qualifying rule with no conditions returns "" at once.
                    // hasProductSharingReward counts any non-null result as a reward.
                    if (inclusionsAndExclusions.length() == 0 && strictMode) return "";
                    
                    for (int j = 0; j < inclusionsAndExclusions.length(); j++) {
                        JSONObject eachRule = inclusionsAndExclusions.getJSONObject(j);
                        // excOrInc 1 marks an inclusion, which the product must match. Any other
                        // value marks an exclusion, which the product must not match.
                        boolean isInclude = eachRule.getInt("excOrInc") == 1;
                        String value = eachRule.getString("excOrIncValue");
                        int type = eachRule.getInt("excOrIncType");
                        boolean result = false;

                        switch (type) {
                            case 1: // Contains
                                result = productName.contains(value);
                                break;
                            case 2: // Starts With
                                result = productName.startsWith(value);
                                break;
                            case 3: // Ends With
                                result = productName.endsWith(value);
                                break;
                            case 4: // Id range
                                int[] rangeAmountIdType = new int[2];
                                // The range is "low-high", and each part must be an integer. For
                                // "100-200", part 0 is 100 and part 1 is 200. More than two parts
                                // overflow the array and end the method with null.
                                String[] splitAmounts = value.split("-");
                                for (int k = 0; k < splitAmounts.length; k++) {
                                    rangeAmountIdType[k] = Integer.parseInt(splitAmounts[k]);
                                }
                                // The product name is read as a numeric id; "150" against
                                // "100-200" gives true. A non-numeric name sets result to
                                // isInclude, so the condition passes for both inclusion and
                                // exclusion.
                                try {
                                    int productId = Integer.parseInt(productName);
                                    if ((productId >= rangeAmountIdType[0]) && (productId <= rangeAmountIdType[1])) {
                                        result = true;
                                    } else { result = false; }
                                } catch (NumberFormatException nfe) { result = isInclude; }
                                break;
                            // Both bounds are inclusive, so a price of 50 matches "10-50", and 51
                            // does not.
                            case 5: // Price range
                                int[] rangeAmounts = new int[2];
                                String[] splitAmountsR = value.split("-");
                                for (int k = 0; k < splitAmountsR.length; k++) {
                                    rangeAmounts[k] = Integer.parseInt(splitAmountsR[k]);
                                }
                                // Uses the same two-part split as the id range, so a value without
                                // "-" leaves the upper bound at 0 and only matches a price of
                                // exactly 0 or a range that starts at 0 and equals it.
                                if (productPrice >= rangeAmounts[0] && productPrice <= rangeAmounts[1]) {
                                    result = true;
                                } else { result = false; }
                                break;

                            // An unknown type leaves result false, so an inclusion fails and an
                            // exclusion passes.
                            default: break;
                        }
                        // && binds tighter than ||, so this reads as an inclusion that failed or
                        // an exclusion that matched. The first such failure rejects the whole
                        // rule.
                        if (isInclude && !result || (!isInclude && result)) {
                            overallStatus = false;
                            break;
                        } else {
                            // In strict mode, passing the last condition returns "" right away
                            // instead of collecting rewards from later rules.
                            if (j == inclusionsAndExclusions.length() - 1 && strictMode) return "";
                        }
                    }
                    // Reached only when no condition failed. rewardUserType "Referrer" fills slot
                    // 0, and any other value fills slot 1.
                    if (overallStatus) {
                        if (rewardRuleObj.getString("rewardUserType").equalsIgnoreCase("Referrer")) {
                            reward[0] = rewardRuleObj.getInt("reward");
                            rewardUnit[0] = rewardRuleObj.getString("rewardUnit");
                        } else {
                            reward[1] = rewardRuleObj.getInt("reward");
                            rewardUnit[1] = rewardRuleObj.getString("rewardUnit");
                        }
                    }
                }
            }
            // With a referrer reward of 50 "pts" and a friend reward of 20 "pts", the text ends
            // "if they buy you get 50pts they get 20pts". When both slots are 0 the result is
            // null.
            if (reward[0] != 0 || reward[1] != 0) {
                String referrerReward = reward[0] != 0 ? "you get " + reward[0] + rewardUnit[0] : "";
                String refereeReward = reward[1] != 0 ? " they get " + reward[1] + rewardUnit[1] : "";
                return "Share this item with your friend, if they buy " + referrerReward + refereeReward;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Copies entries while the index is at most 5, so at most the first six items of the sorted
     * list are kept; a shorter list is copied whole.
     */
    private static ArrayList<Items> topShareItems(ArrayList<Items> allItems) {
        ArrayList<Items> topItems = new ArrayList<>();

        for (int i = 0; i < allItems.size(); i++) {
            if (i <= 5) {
                topItems.add(allItems.get(i));
            } else {
                break;
            }
        }

        return topItems;
    }
    /**
     * Lists the installed apps that accept plain-text ACTION_SEND as share items sorted by
     * displayOrder. In custom-link mode it includes every app except the known share targets the
     * campaign did not configure. Otherwise it includes only configured targets. An exception
     * returns the items gathered so far, possibly unsorted.
     */
    private ArrayList<Items> buildShareItems(List<SocialAction> configuredSocialActions, int socialActionTextColor, boolean showCustomLink) {
        ArrayList<Items> allItems = new ArrayList<>();

        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            ArrayList<String> msgConfiguredPackages = new ArrayList<>();

            try {
                for (int i = 0; i < configuredSocialActions.size(); i++) {
                    // An action name that fromName cannot map throws here. The catch keeps the
                    // packages collected before it and goes on with the rest of the method.
                    String packageName = Constants.ShareTarget.fromName(configuredSocialActions.get(i).socialActionName).packageName;
                    msgConfiguredPackages.add(packageName);
                }
            } catch (Exception e) { e.printStackTrace(); }

            // Known share targets the campaign did not configure. In custom-link mode these are
            // the only apps left out.
            ArrayList<String> allSocialPackages = new ArrayList<>();
            for (Constants.ShareTarget eachSocialMedia : Constants.ShareTarget.values()) {
                String thisSocialActionPackage = eachSocialMedia.packageName;
                if (!msgConfiguredPackages.contains(thisSocialActionPackage)) {
                    allSocialPackages.add(thisSocialActionPackage);
                }
            }

            List<ResolveInfo> availableApps = packageManager.queryIntentActivities(intent,0);
            String fbAppInvitePackage = Constants.ShareTarget.Facebook.packageName;
            for (ResolveInfo app : availableApps) {
                String packageName = app.activityInfo.packageName;
                String activityName = app.activityInfo.name;
                CharSequence label = app.loadLabel(packageManager);
                int icon = app.getIconResource();

                // In custom-link mode, unknown apps get order 1000 and configured ones keep their
                // campaign order.
                if (showCustomLink) {
                    if (!allSocialPackages.contains(packageName)) {
                        Items item = new Items(icon, label.toString(), packageName, activityName,
                                msgConfiguredPackages.contains(packageName) ? getSocialActionDisplayOrder(configuredSocialActions, packageName) : 1000, socialActionTextColor);
                        allItems.add(item);
                    }
                } else {
                    // Without a custom link, only packages of configured actions appear, each with
                    // its campaign order.
                    if (msgConfiguredPackages.contains(packageName)) {
                        Items item = new Items(icon, label.toString(), packageName, activityName, getSocialActionDisplayOrder(configuredSocialActions, packageName), socialActionTextColor);
                        allItems.add(item);
                    }
                }

                // An "App Invites" entry rides on the Facebook app's icon and activity. It is
                // added only when the campaign configures AppInvite and SdkUtils reports App Invites
                // as available.
                if (fbAppInvitePackage.equals(packageName)) {
                    // The entry uses the AppInvite package name so invokeInvite can tell it apart
                    // from a normal Facebook share, while reusing the Facebook activity and icon.
                    if (msgConfiguredPackages.contains(Constants.ShareTarget.AppInvite.packageName) && SdkUtils.canShowFacebookInvite()) {
                        Items item = new Items(icon, "App Invites", Constants.ShareTarget.AppInvite.packageName, activityName,
                                msgConfiguredPackages.contains(packageName) ? getSocialActionDisplayOrder(configuredSocialActions, packageName) : 1000, socialActionTextColor);
                        allItems.add(item);
                    }
                }
            }
            try {
                if (msgConfiguredPackages.contains(Constants.ShareTarget.Instagram.packageName)) {
                    Intent instaIntent = new Intent(Intent.ACTION_SEND);
                    instaIntent.setType("image/*");
                    instaIntent.setPackage(Constants.ShareTarget.Instagram.packageName);
                    List<ResolveInfo> instaActivities = packageManager.queryIntentActivities(instaIntent, 0);
                    ResolveInfo instaActivity = instaActivities.get(0);
                    String packageName = instaActivity.activityInfo.packageName;
                    String activityName = instaActivity.activityInfo.name;
                    CharSequence label = instaActivity.loadLabel(packageManager);
                    int icon = instaActivity.getIconResource();
                    Items item = new Items(icon, label.toString(), packageName, activityName, getSocialActionDisplayOrder(configuredSocialActions, packageName), socialActionTextColor);
                    allItems.add(item);
                }
            } catch (Exception e) { }

            // Sorts ascending by displayOrder, so configured targets with small orders come before
            // the 1000 default.
            Collections.sort(allItems, new Comparator<Items>() {
                @Override
                public int compare(Items o1, Items o2) {
                    if (o1.displayOrder <= o2.displayOrder) return -1;
                    return 1;
                }
            });
        } catch (Exception e) { }

        return allItems;
    }
    /**
     * Builds the body of a conversion event. tskey is the current time in milliseconds, raised by
     * 1 when it equals the previous event's value, so two events in the same millisecond get keys
     * such as 1000 and 1001.
     */
    private JSONObject buildConversionParams(String receivedEventName, String campaignId, Constants.GrowthHackType growthHack, String eventValue, String eventUnit) {
        JSONObject conversionParams = new JSONObject();
        try {
            conversionParams.put("userkey", prefs.getUserKey());
            conversionParams.put("campaignId", campaignId);
            // With org.json, putting a null value removes the key. A null growth hack, and the
            // null extrainfo below, are therefore absent from the body rather than sent as null.
            conversionParams.put("growthHack", growthHack != null ? growthHack.name() : null);
            conversionParams.put("eventName", receivedEventName);
            conversionParams.put("transactionValue", eventValue);
            conversionParams.put("transactionUnit", eventUnit);
            conversionParams.put("extrainfo", null);
            long timestamp = System.currentTimeMillis();
            if (lastEventTimestamp == timestamp) {
                timestamp = timestamp + 1;
            }
            lastEventTimestamp = timestamp;
            conversionParams.put("tskey", timestamp);
            // An Install event whose value is "onlyref", in any case, also carries onlyref "1";
            // the value still goes out as transactionValue.
            if (receivedEventName.equalsIgnoreCase("Install")
                    && eventValue != null && eventValue.equalsIgnoreCase("onlyref")) {
                conversionParams.put("onlyref", "1");
            }
        } catch (Exception e) { }
        return conversionParams;
    }
    /**
     * The share message is URL-encoded before it goes into the body, and the other fields go in as
     * given.
     */
    private JSONObject buildSocialActionParams(String socialActionId, String campaignId, String shortCode, String message) {
        JSONObject socialActionParams = new JSONObject();
        try {
            socialActionParams.put("userkey", prefs.getUserKey());
            socialActionParams.put("socialActionId", socialActionId);
            socialActionParams.put("campaignid", campaignId);
            socialActionParams.put("shortcode", shortCode);
            socialActionParams.put("shareMessage", SdkUtils.urlEncode(message));
        } catch (Exception e) { }
        return socialActionParams;
    }
    /**
     * referrerandproductcode is the plain concatenation, so "REF1" and "p9" give "REF1p9".
     * shareMessageType is 1 when the action was confirmed and 2 otherwise.
     */
    private JSONObject buildProductSharingParams(String referralCodeStr, String productUrlStr, String campaignIdStr,
                                                String socialActionIdStr, String msgStr, boolean isActionConfirmed) {
        JSONObject productParams = new JSONObject();
        try {
            productParams.put("userkey", prefs.getUserKey());
            productParams.put("referrercode", referralCodeStr);
            productParams.put("productcode", productUrlStr);
            productParams.put("referrerandproductcode", referralCodeStr + productUrlStr);
            productParams.put("campaignid", campaignIdStr);
            productParams.put("socialactionid", socialActionIdStr);
            productParams.put("sharemessage", msgStr);
            productParams.put("shareMessageType", isActionConfirmed ? 1 : 2);
            productParams.put("extrainfo", null);
        } catch (Exception e) { }
        return productParams;
    }
    /**
     * Impression and click flags are sent as booleans. The stats id travels only with a click and
     * is cleared at that point, so a second click sends it as absent.
     */
    private JSONObject buildImpressionParams(String campaignId, boolean isImpression, boolean isClick) {
        JSONObject impressionParams = new JSONObject();
        try {
            impressionParams.put("userkey", prefs.getUserKey());
            impressionParams.put("CampaignId", campaignId);
            impressionParams.put("impression", isImpression);
            if (isClick) {
                impressionParams.put("CampaignStatsId", campaignStatsId);
                campaignStatsId = null;
            }
            impressionParams.put("click", isClick);
        } catch (Exception e) { }
        return impressionParams;
    }

    /**
     * Held for the life of the singleton and handed to every request and helper this class
     * creates.
     */
    private Context context;
    /**
     * Shared FIFO of pending requests. Only drainRequestQueue removes the head, and it may reorder
     * the queue first.
     */
    private RequestQueue requestQueue;
    private ApiClient requestExecutor;
    private SdkUtils settings;
    private PreferenceStore prefs;
    /**
     * Each listener field below holds at most one caller and is set to null by its notify method
     * after the callback runs.
     */
    private CyveRiaSessionInitListener sessionInitListener;
    private CheckAttributionListener checkAttributionListener;
    private ConversionEventListener conversionEventListener;
    private ReferrerDetailsReadyListener referrerDetailsListener;
    private SubmitReferralCodeListener submitReferralCodeListener;
    private UpdateUserInfoListener updateUserInfoListener;
    private CampaignTermsListener campaignTermsListener;
    private UserCouponsListener userCouponsListener;
    private CustomizeRefCodeListener customizeRefCodeListener;
    private UserBalanceListener userBalanceListener;
    private CouponPoolsListener couponPoolsListener;
    private CouponRedeemListener couponRedeemListener;
    private GetFriendsListener getFriendsListener;
    private ProductAttributionListener productAttributionListener;
    /**
     * Stored by init for the RegisterRequest built in requestUserInfoSync; logout sets it to null.
     */
    private UserDetails userDetails;
    /**
     * Last tskey handed out by buildConversionParams, used to keep same-millisecond keys distinct.
     */
    private long lastEventTimestamp;
    /**
     * True while a RequestTask is in flight. It is cleared in onPostExecute and by logout.
     */
    private boolean requestTaskRunning = false;
    /**
     * Set by getReferrerDetails when a user key exists. When true, notifyReferrerDetails may
     * answer even while a session start is running.
     */
    protected boolean referrerAttributed = false;

    /**
     * Parsed campaign cache. parseCampaigns clears and refills it, and getCampaigns answers from
     * it when it is not empty.
     */
    protected ArrayList<CampaignDetail> campaignDetails = new ArrayList<>();
    /**
     * Set by startSession and cleared by notifySessionInit and logout. While true, no second
     * session request is queued.
     */
    protected boolean initInProgress = false;

    /**
     * A null request is dropped silently, so callers never put nulls on the queue through this
     * path.
     */
    private void enqueueRequest(BaseRequest request) {
        if (request != null)
        requestQueue.add(request);
    }
    /**
     * Without an API key, the session listener gets a failure and nothing is queued. Otherwise, at
     * most one session request is queued per init cycle; its first-launch date is written only
     * once, and each accepted start adds one to launch_count, which the launch-count targeting
     * rule reads.
     */
    private void startSession(boolean startRequestTask) {
        if (TextUtils.isEmpty(settings.getApiKey())) {
            notifySessionInit(false, null, "CyveRia Api Key cannot be null. Make sure you have provided the Api Key in the Manifest");
            return;
        }
        if (!initInProgress) {
            initInProgress = true;
            enqueueRequest(new ReferralInfoRequest(context, true));
            // drainRequestQueue calls this with false because it goes on to dispatch the new head
            // itself; draining here as well would re-enter the drain.
            if (startRequestTask) drainRequestQueue();

            if (prefs.getFirstLaunchDate() == null) {
                prefs.setString("first_launch_date", SdkUtils.formatDate(new Date()));
            }
            prefs.setInt("launch_count", prefs.getLaunchCount() + 1);

            // The shake detector runs only in test mode and is started at most once while it stays
            // active.
            if (settings.isTestMode() && !ShakeDetector.isActive()) {
                ShakeDetector.start(context);
            }
        }
    }

    // Targeting filters
    private boolean isDaysSinceLaunchReached(String daysSinceLaunch) {
        // Whole days since first launch, rounded down, must reach the threshold; 3.9 days against
        // "4" gives false. A missing date, a threshold of 0 or less, or any parse error lets the
        // rule pass.
        try {
            String firstLaunchDate = prefs.getFirstLaunchDate();
            long timeSinceFirstLaunchInMillis = SdkUtils.getCurrentTimeMillis() - SdkUtils.parseDate(firstLaunchDate);
            int daysSinceFirstLaunch = (int) (timeSinceFirstLaunchInMillis / Constants.MS_PER_DAY);
            if (firstLaunchDate != null && Integer.parseInt(daysSinceLaunch) > 0) {
                return daysSinceFirstLaunch >= Integer.parseInt(daysSinceLaunch);
            }
        } catch (Exception e) {

        }

        return true;
    }
    /**
     * Days since the popup was last shown must reach the interval; shown 2 days ago against "3"
     * gives false. A campaign never shown, or a bad value, passes.
     */
    private boolean isDaysSinceCampaignReached(String daysSinceLaunch, String campaignId) {
        try {
            String lastCampaignShowDate = prefs.getPopupLastShownDate(campaignId);
            if (lastCampaignShowDate != null) {
                return (SdkUtils.getCurrentTimeMillis() - SdkUtils.parseDate(lastCampaignShowDate)) / Constants.MS_PER_DAY >= Integer.parseInt(daysSinceLaunch);
            }
        } catch (Exception e) {

        }
        return true;
    }
    /**
     * A launch count of 5 passes a threshold of "5". A non-numeric threshold passes.
     */
    private boolean isLaunchCountReached(String launchCount) {
        try {
            int appLaunchCount = prefs.getLaunchCount();
            return appLaunchCount >= Integer.parseInt(launchCount);
        } catch (Exception e) {

        }
        return true;
    }
    /**
     * Measured from the popup's last shown date, which popUpShown writes; 1 day elapsed against
     * "2" gives false. If anything throws, the rule passes.
     */
    private boolean isRemindLaterElapsed(String remindLaterDays, String campaignId) {
        try {
            String lastRemindLaterDate = prefs.getPopupLastShownDate(campaignId);
            long daysElapsed = (SdkUtils.getCurrentTimeMillis() - SdkUtils.parseDate(lastRemindLaterDate)) / Constants.MS_PER_DAY;
            return daysElapsed >= Integer.parseInt(remindLaterDays);
        } catch (Exception e) {

        }
        return true;
    }
    /**
     * A limit of 0 means no limit. Otherwise the campaign may show while the count is below it, so
     * a limit of 3 fails once it has shown 3 times.
     */
    private boolean isCampaignShowLimitOk(String showLimit, String campaignId) {
        try {
            if (Integer.parseInt(showLimit) == 0) { return true; }
            int timesShown = prefs.getPopupShownCount(campaignId);
            return timesShown < Integer.parseInt(showLimit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns null when no instance exists and the context is null. After creation, later contexts
     * are ignored and the first one is kept.
     */
    public static CyveRia getInstance(Context context) {
        if (context != null && instance == null) {
            instance = new CyveRia(context);
        }

        return instance;
    }
    private void drainRequestQueue() {
        // Only one request runs at a time: requestTaskRunning is set when a task starts and
        // cleared in onPostExecute, which then drains again. A call while a task is running does
        // nothing; the queued request waits for that later drain.
        if (requestQueue.getSize() > 0 && !requestTaskRunning) {
            // check if a session is required at the top of the request queue
            if ((prefs.getUserKey() == null)
                    && !initInProgress
                    && !(requestQueue.getFirstRequest() instanceof ReferralInfoRequest)
                    && !(requestQueue.getFirstRequest() instanceof CheckAttributionRequest)) {
                // user key is null and the head request is neither a session nor a keyless request,
                // push init request to the head of the queue.
                startSession(false);
            }

            // Priority order: a queued session request always goes first. Otherwise a queued user
            // sync is moved to the front unless the head is already a session or user sync
            // request.
            if (!(requestQueue.getFirstRequest() instanceof ReferralInfoRequest) && requestQueue.hasRequestOf(ReferralInfoRequest.class)) {
                // a session request is queued up, move it to top
                requestQueue.moveToFront(ReferralInfoRequest.class);
            } else if (!(requestQueue.getFirstRequest() instanceof ReferralInfoRequest) && !(requestQueue.getFirstRequest() instanceof RegisterRequest) && requestQueue.hasRequestOf(RegisterRequest.class)) {
                // user info request is queued up, but the top of the queue is not already
                // session init / user info sync. move user sync request to top
                requestQueue.moveToFront(RegisterRequest.class);
            }

            // The head is read again because startSession or the moves above may have changed it.
            final BaseRequest request = requestQueue.getFirstRequest();
            if (request != null && !requestTaskRunning) {
                requestTaskRunning = true;
                RequestTask requestTask = new RequestTask(request);
                // The task keeps its own reference to the request, so removing the head right
                // after execute does not affect the request in flight.
                requestTask.execute();
                try {
                    // Removal failures are swallowed, so a queue whose list cannot be changed
                    // leaves the head in place.
                    requestQueue.requests.remove(0);
                } catch (UnsupportedOperationException | IndexOutOfBoundsException e) {
                }

                if (request instanceof CampaignFetchRequest) {
                    // Marks the targeting request as dispatched so requestTargetingUpdate will not
                    // queue another until its response or error resets the flag.
                    CampaignFetchRequest.fetching = true;
                }
            } else {
                // A null head cannot be dispatched. One null entry is removed so a later drain can
                // reach the requests behind it.
                if (requestQueue.requests.contains(null)) {
                    requestQueue.requests.remove(null);
                }
            }
        }
    }

    /**
     * URL-decodes the referrer string as UTF-8 and scans its "key=value" pairs, split on "&", for
     * avclk. The avclk value is split on "-". For "utm_source=x&avclk=abc-XYZ9", referrer_key
     * becomes "abc" and referrer_ref_code becomes "XYZ9".
     */
    public static void setReferrerKey(Context context, String referrerKey) {
        try {
            String referrerCode = URLDecoder.decode(referrerKey, "UTF-8");
            String[] referrerCodeSplit = referrerCode.split("&");
            for (String keyValue : referrerCodeSplit) {
                String[] keyValuePair = keyValue.split("=");
                if (keyValuePair.length > 1) {
                    if (keyValuePair[0].equals("avclk") && !TextUtils.isEmpty(keyValuePair[1])) {
                        String avclk = keyValuePair[1].trim();
                        // A value with no "-" yields a single part, so only referrer_key is
                        // written.
                        String[] linkHash = avclk.split("-");
                        if (linkHash.length > 0 && !TextUtils.isEmpty(linkHash[0])) {
                            String referralKey = linkHash[0].trim();
                            PreferenceStore.getInstance(context).setString("referrer_key", referralKey);
                        }

                        if (linkHash.length > 1 && !TextUtils.isEmpty(linkHash[1])) {
                            PreferenceStore.getInstance(context).setString("referrer_ref_code", linkHash[1].trim());
                            new StringBuilder("AV Received ReferralCode ").append(linkHash[1]);
                        }

                        // This may create the singleton with the given context. The attribution
                        // check is queued only when a session has already produced a user key.
                        CyveRia cyveRia = CyveRia.getInstance(context);
                        if (cyveRia != null && cyveRia.prefs.getUserKey() != null) {
                            cyveRia.requestAttributionCheck();
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only enqueues. The request is sent by the next drain, which in the keyless flow follows the
     * current response.
     */
    protected final void enqueueKeylessRequest() {
        enqueueRequest(new CheckAttributionRequest(context));
    }
    /**
     * Called when the referral-info check made by checkAttribution succeeds while no user key is
     * stored. Only the keyless attribution check can answer that listener then; the drain that
     * follows the response sends it.
     */
    protected final void requestKeylessAttributionCheck() {
        enqueueKeylessRequest();
    }
    /**
     * Appends an entry of type, post data and id to the failed_requests JSON array in preferences.
     * The id is the array length before the append, so the first entry gets 0 and a third gets 2.
     */
    protected final void saveFailedRequest(Constants.ApiEndpoint endpoint, JSONObject requestParams) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("request_type", endpoint.toString());
            jsonObject.put("post_data", requestParams);
            String failedRequests = prefs.getFailedRequests();
            if (failedRequests == null) {
                prefs.setString("failed_requests", new JSONArray().put(jsonObject.put("id", 0)).toString());
            } else {
                JSONArray failedRequestArr = new JSONArray(failedRequests);
                jsonObject.put("id", failedRequestArr.length());
                prefs.setString("failed_requests", failedRequestArr.put(jsonObject).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected final void notifyCampaignDetails(String errorMsg) {
        if (campaignDetailsListener != null) {
            ArrayList<CampaignDetail> filteredCampaigns = new ArrayList<>();
            // With no filter, the live cache list itself is handed to the listener, not a copy.
            if (growthHackType == null) {
                filteredCampaigns = campaignDetails;
            } else {
                CampaignDetail campaignDetail = getCampaignDetail(growthHackType, campaignDetails);
                if (campaignDetail != null) { filteredCampaigns.add(campaignDetail); }
            }

            CampaignDetail wordOfMouthCampaign = getCampaignDetail(Constants.GrowthHackType.Word_of_Mouth, filteredCampaigns);
            boolean shouldRefreshImages = false;
            if (wordOfMouthCampaign != null) {
                // The refresh flag is read straight from the underlying SharedPreferences under a
                // key suffixed with the campaign id, then cleared, so only one listener sees it as
                // true.
                shouldRefreshImages = prefs.prefs.getBoolean("should_refresh_images_" + wordOfMouthCampaign.campaignId, false);
                prefs.clearShouldRefreshImages(wordOfMouthCampaign.campaignId);
            }

            // The listener and the filter are both cleared after the callback, so any later notify
            // is a no-op until getCampaigns sets them again.
            campaignDetailsListener.onGetCampaignDetails(filteredCampaigns, shouldRefreshImages, errorMsg);
            campaignDetailsListener = null;
            growthHackType = null;
        }
    }
    protected final void notifyCampaignTerms(String terms, String errorMessage) {
        if (campaignTermsListener != null) {
            campaignTermsListener.onGetCampaignTerms(terms, errorMessage);
            campaignTermsListener = null;
        }
    }
    /**
     * checkAttribution also calls this directly when a user key is already stored, answering
     * without any request.
     */
    protected final void notifyAttribution(JSONObject attributionDetails, String errorMessage) {
        if (checkAttributionListener != null) {
            checkAttributionListener.onResponse(attributionDetails, errorMessage);
            checkAttributionListener = null;
        }
    }
    protected final void notifySubmitReferralCode(boolean success, String errorMessage) {
        if (submitReferralCodeListener != null) {
            submitReferralCodeListener.onResponse(success, errorMessage);
            submitReferralCodeListener = null;
        }
    }
    protected final void notifyConversionEvent(boolean success, String errorMsg, String eventName) {
        if (conversionEventListener != null) {
            conversionEventListener.onResponse(success, errorMsg, eventName);
            conversionEventListener = null;
        }
    }
    protected final void notifyCoupons(boolean success, JSONArray coupons, String errorMsg) {
        if (userCouponsListener != null) {
            userCouponsListener.onGetCoupons(success, coupons, errorMsg);
            userCouponsListener = null;
        }
    }
    protected final void notifySessionInit(boolean initSuccess, JSONObject resultData, String errorMsg) {
        // Cleared before the listener check, so a finished or failed session unblocks startSession
        // even when nobody is listening.
        initInProgress = false;

        if (sessionInitListener != null) {
            sessionInitListener.onInitFinished(initSuccess, resultData, errorMsg);
            sessionInitListener = null;
        }
    }
    /**
     * Location checks use location_date and campaign checks use last_campaign_checked_date.
     */
    protected final boolean isCheckRecent(boolean isLocationRequest) {
        long lastCheck = 0;
        if (isLocationRequest) {
            lastCheck = prefs.prefs.getLong("location_date", 0);
        } else {
            lastCheck = prefs.prefs.getLong("last_campaign_checked_date", 0);
        }
        // A check never done is reported as not recent. Otherwise this returns true while less than
        // one MS_PER_HALF_HOUR has passed, because the integer division is then 0.
        if (lastCheck == 0) { return false; }

        // A clock set back makes the elapsed time negative. Java integer division then gives 0 or
        // less, which also counts as recent.
        return (SdkUtils.getCurrentTimeMillis() - lastCheck) / Constants.MS_PER_HALF_HOUR <= 0;
    }
    /**
     * Only enqueues. drainRequestQueue later moves this RegisterRequest ahead of everything except
     * a session request.
     */
    protected final void requestUserInfoSync() {
        enqueueRequest(new RegisterRequest(context, userDetails));
    }

    protected final void notifyRewardDetails(JSONObject rewardDetails, String errorMsg) {
        if (userBalanceListener != null) {
            userBalanceListener.onGetRewardDetails(rewardDetails, errorMsg);
            userBalanceListener = null;
        }
    }

    protected final void notifyUpdateUserInfo(boolean success, String errorMessage) {
        if (updateUserInfoListener != null) {
            updateUserInfoListener.onResponse(success, errorMessage);
            updateUserInfoListener = null;
        }
    }

    protected final void requestTargetingUpdate() {
        // runs only when no fetch is queued or in flight
        if(!requestQueue.hasRequestOf(CampaignFetchRequest.class) && !CampaignFetchRequest.fetching) {
            // The fetching flag is set when drainRequestQueue dispatches this request, which
            // blocks repeats until it is reset.
            enqueueRequest(new CampaignFetchRequest(context));
            drainRequestQueue();
        }
    }
    protected final void notifyCouponPools(JSONObject couponPools, String errorMsg) {
        if (couponPoolsListener != null) {
            couponPoolsListener.onGetCouponPools(couponPools, errorMsg);
            couponPoolsListener = null;
        }
    }
    protected final void notifyCustomRefCode(boolean success, String errorMsg) {
        if (customizeRefCodeListener != null) {
            customizeRefCodeListener.onCustomRefCodeSet(success, errorMsg);
            customizeRefCodeListener = null;
        }
    }
    /**
     * Without a user key, a non-init referral-info request is queued and the listener is answered
     * from its result. With a key, the answer is built at once from stored preferences.
     */
    public void checkAttribution(CheckAttributionListener listener) {
        checkAttributionListener = listener;
        if (prefs.getUserKey() == null) {
            enqueueRequest(new ReferralInfoRequest(context, false));
            drainRequestQueue();
        } else {
            notifyAttribution(buildAttributionData(), null);
        }
    }
    /**
     * Checks the rules in a fixed order and returns false at the first that fails. The mode switch
     * comes first, then days since launch, launch count, the every-N-days interval and the
     * remind-later gap, with the show limit deciding last. For example, noOfLaunches "3" with
     * launch_count 2 returns false before the later rules are read.
     */
    public boolean checkUserTargeting(CampaignDetail campaignDetail, boolean isMini) {
        boolean result = false;
        try {
            if ((!isMini && !campaignDetail.enablePopUp) || (isMini && !campaignDetail.enableMini)) return false;
            if (campaignDetail.daysAfterLaunch != null) {
                if (!isDaysSinceLaunchReached(campaignDetail.daysAfterLaunch)) return false;
                result = true;
            }
            if (campaignDetail.noOfLaunches != null) {
                if (isLaunchCountReached(campaignDetail.noOfLaunches)) {
                    result = true;
                } else {
                    return false;
                }
            }
            if (campaignDetail.forEveryNDays != null) {
                if (isDaysSinceCampaignReached(campaignDetail.forEveryNDays, campaignDetail.campaignId)) {
                    result = true;
                } else {
                    return false;
                }
            }
            if (campaignDetail.onRemindMeLater != null) {
                if (!isRemindLaterElapsed(campaignDetail.onRemindMeLater, campaignDetail.campaignId)) {
                    return false;
                }
            }
            // Everything before the show limit has passed here. A campaign with no limit returns
            // true.
            result = true;
            return campaignDetail.showCampaignFor == null
                    || isCampaignShowLimitOk(campaignDetail.showCampaignFor, campaignDetail.campaignId);
        } catch (Exception e) {
            new StringBuilder("Error in launch details setting method ").append(e.getMessage());
            // An exception returns the progress so far, which is false if it came before any rule
            // was met.
            return result;
        }
    }
    /**
     * The "copyclicked" package name matches no share target, so invokeInvite starts no activity
     * but still records the share with the fallback action and custom-link id.
     */
    public void copiedToClipboard(CampaignDetail campaignDetail) {
        invokeInvite(campaignDetail, "copyclicked", null, false, null);
    }
    public void customizeReferralCode(String customRefCode, CustomizeRefCodeListener listener) {
        customizeRefCodeListener = listener;
        enqueueRequest(new CustomReferralRequest(context, customRefCode));
        drainRequestQueue();
    }
    /**
     * Needs coarse or fine location permission. A last known location is geocoded at once;
     * otherwise updates are requested from the network provider, or GPS if only that is on, with a
     * 50000 ms minimum interval and no minimum distance.
     */
    protected final void refreshLocation() {
        if (settings.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, false)
                || settings.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            LocationHelper locationFinder = new LocationHelper(context);
            try {
                Location location = locationFinder.findLastKnownLocation();
                if (location == null) {
                    locationFinder.locationManager = (LocationManager)locationFinder.context.getSystemService(Context.LOCATION_SERVICE);
                    locationFinder.locationListener = locationFinder.new LocationUpdateListener();
                    boolean isGPSEnabled = locationFinder.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetworkEnabled = locationFinder.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (isNetworkEnabled) {
                        // First get location from Network Provider
                        locationFinder.locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                50000L, 0.0F,
                                locationFinder.locationListener);
                    } else if (isGPSEnabled) {
                        // if GPS Enabled get lat/long using GPS Services
                        locationFinder.locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                50000L, 0.0F,
                                locationFinder.locationListener);
                    } else {
                        // With neither provider enabled, the update is finished as a failure
                        // straight away.
                        locationFinder.finishLocationUpdate(false);
                    }
                } else {
                    locationFinder.new GeocodeTask(location).execute();
                }
            } catch (Exception e) {
                locationFinder.finishLocationUpdate(false);
            }
        } else {
            // Without location permission, the location step is skipped and user stats are
            // requested directly.
            requestUserStats();
        }

    }
    protected final void notifyFriends(JSONObject friends, String errorMsg) {
        if (getFriendsListener != null) {
            getFriendsListener.onGetFriends(friends, errorMsg);
            getFriendsListener = null;
        }
    }
    protected final void notifyCouponRedeem(boolean success, String errorMsg) {
        if (couponRedeemListener != null) {
            couponRedeemListener.onResponse(success, errorMsg);
            couponRedeemListener = null;
        }
    }
    protected final void requestUserLocationUpdate() {
        enqueueRequest(new UpdateUserLocationRequest(context));
        drainRequestQueue();
    }
    protected final void notifyProductAttribution(JSONObject productDetails, String errorMsg) {
        if (productAttributionListener != null) {
            productAttributionListener.onResponse(productDetails, errorMsg);
            productAttributionListener = null;
        }
    }
    /**
     * User stats are requested at most once per MS_PER_DAY since the stored time. The drain runs
     * on the UI thread only when the context is an Activity; otherwise the request waits for the
     * next drain.
     */
    protected final void requestUserStats() {
        // Both times are read on the calling thread. The new thread only compares them and queues
        // the request.
        final long now = System.currentTimeMillis();
        final long lastStats = prefs.prefs.getLong("last_user_stats_time", 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Strictly greater than one MS_PER_DAY, so exactly one day after the stored time
                // is not yet due.
                if (now - lastStats > Constants.MS_PER_DAY) {
                    RecordUserStatsRequest userStatsRequest = new RecordUserStatsRequest(context);
                    enqueueRequest(userStatsRequest);
                    // For a non-Activity context nothing drains here, and the request waits on the
                    // queue for the next drain.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                drainRequestQueue();
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Queued only until attribution is confirmed. After that, calls from setReferrerKey do
     * nothing.
     */
    protected final void requestAttributionCheck() {
        if (!prefs.isAttributionConfirmed()) {
            enqueueRequest(new SetClickIdRequest(context, null));
            drainRequestQueue();
        }
    }
    public String getAttributionSetting() {
        return prefs.getAttributionSetting();
    }
    public CampaignDetail getCampaignDetail(Constants.GrowthHackType growthHackType, ArrayList<CampaignDetail> allCampaigns) {
        return SdkUtils.findCampaignByType(growthHackType, allCampaigns);
    }
    public void getCampaignTerms(String campaignId, CampaignTermsListener listener) {
        campaignTermsListener = listener;
        enqueueRequest(new CampaignTermsRequest(context, campaignId));
        drainRequestQueue();
    }
    /**
     * When cached campaigns answer at once, the listener is cleared, so the later notify in this
     * method does nothing. A targeting update may still be queued to refresh the cache.
     */
    public void getCampaigns(Constants.GrowthHackType growthHack, CampaignDetailsListener campaignDetailsListener) {
        this.growthHackType = growthHack;
        this.campaignDetailsListener = campaignDetailsListener;
        // campaigns have been parsed, send it right away
        if (campaignDetails.size() > 0) {
            notifyCampaignDetails(null);
        } else if (prefs.hasCampaigns()) {
            // campaigns are stored but have not been parsed yet
            parseCampaigns();
        }

        // With cached campaigns, tracking disabled and a check within the interval, the cached
        // result is used. In every other case a targeting update is requested, which is skipped
        // while a fetch is queued or in flight.
        if ((prefs.hasCampaigns() && !settings.isTestMode())
                && isCheckRecent(false)) {
            notifyCampaignDetails(null);
        } else {
            requestTargetingUpdate();
        }
    }
    public void getCouponPools(String campaignId, CouponPoolsListener listener) {
        couponPoolsListener = listener;
        enqueueRequest(new CouponPoolsRequest(context, campaignId));
        drainRequestQueue();
    }
    public void getFriends(GetFriendsListener listener) {
        getFriendsListener = listener;
        enqueueRequest(new FriendsRequest(context));
        drainRequestQueue();
    }
    /**
     * Lenient mode only: strict-mode early returns are skipped, so the result is the reward text
     * or null.
     */
    public String getProductSharingRewardMsg(String productName, String categories, int productPrice) {
        return buildProductSharingRewardMsg(productName, categories, productPrice, false);
    }
    /**
     * Answers now when a user key exists or no session start is running. Otherwise the listener
     * waits for a later notifyReferrerDetails call.
     */
    public void getReferrerDetails(ReferrerDetailsReadyListener referrerDetailsListener) {
        this.referrerDetailsListener = referrerDetailsListener;
        referrerAttributed = prefs.getUserKey() != null;
        notifyReferrerDetails();
    }
    public String getReferrerRefCode() {
        return prefs.getReferrerRefCode();
    }
    public void getUserCoupons(UserCouponsListener listener) {
        userCouponsListener = listener;
        enqueueRequest(new UserCouponsRequest(context));
        drainRequestQueue();
    }
    public void getUserRewardDetail(String campaignId, UserBalanceListener listener) {
        userBalanceListener = listener;
        enqueueRequest(new UserBalanceRequest(context, campaignId));
        drainRequestQueue();
    }
    /**
     * Unlike requestTargetingUpdate, this queues a fetch even if one is already queued or in
     * flight.
     */
    protected final void requestCampaignList() {
        enqueueRequest(new CampaignFetchRequest(context));
        drainRequestQueue();
    }
    /**
     * Uses strict mode, so a matching rule with no conditions, or one whose conditions all pass,
     * gives "" and counts as a reward. Only null means no reward.
     */
    public boolean hasProductSharingReward(String productName, String categories, int productPrice) {
        String rewardMsg = buildProductSharingRewardMsg(productName, categories, productPrice, true);
        return rewardMsg != null;
    }
    /**
     * Every queued request is lowered by one, including those that are not replays of saved
     * failures.
     */
    protected final void decrementQueuedRequestIds() {
        // a saved entry was removed and the rest renumbered, so lower each queued replay's id
        for (int i = 0; i < requestQueue.getSize(); i++) {
            BaseRequest request = requestQueue.getRequest(i);
            request.decrementRequestId();
        }
    }
    /**
     * Replaces any earlier session listener and user details, then starts the session and drains.
     */
    public void init(UserDetails userDetails, CyveRiaSessionInitListener callback) {
        this.sessionInitListener = callback;
        this.userDetails = userDetails;

        startSession(true);
    }
    /**
     * Shares a campaign through the chosen app component and records the share. The matching
     * social action supplies the message and URL. An unknown package, or a target with no
     * configured action, falls back to the first action's message, the CustomLink id and the
     * campaign's base share URL. Any exception, such as an empty action list or a non-Activity
     * context for App Invites, ends the call with nothing recorded.
     */
    public void invokeInvite(CampaignDetail campaignDetail, String packageName, ComponentName componentName, boolean isActionConfirmed, final String productUrl) {
        try {
            Intent sharingIntent = new Intent();
            sharingIntent.setComponent(componentName);
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String targetName = packageName;
            Constants.ShareTarget shareTarget = Constants.ShareTarget.fromPackageName(packageName);
            SocialAction socialAction = new SocialAction();
            // A package with no known share target keeps a fresh empty SocialAction here, and the
            // fallback branch below replaces it.
            if (shareTarget != null) {
                socialAction = SdkUtils.findSocialAction(campaignDetail.campaignSocialActions, shareTarget.toString(), isActionConfirmed);
            }
            String socialActionId;
            String shareUrl;

            // For the fallback, targetName is the installed app's label taken from the built share
            // items, so the Mail and GMail checks below match only known targets.
            if (shareTarget == null || socialAction == null) {
                targetName = SdkUtils.getAppNameByPackage(campaignDetail.allSocialActions, packageName);
                socialAction = campaignDetail.campaignSocialActions.get(0);
                socialActionId = SdkUtils.getSocialActionId(campaignDetail.campaignSocialActions, Constants.ShareTarget.CustomLink);
                shareUrl = campaignDetail.shareUrl;
            } else {
                targetName = shareTarget.toString();
                socialActionId = socialAction.socialActionId;
                shareUrl = socialAction.shareUrl;
            }
            String referralCode = campaignDetail.referralCode;

            // Product links insert the product after the short code: ".../ab12/7" with product
            // "p9" becomes ".../ab12-p9/7". String.replace swaps every occurrence of the short
            // code.
            if (campaignDetail.growthHackType == Constants.GrowthHackType.Product_Sharing) {
                shareUrl = shareUrl.replace(campaignDetail.shortCode, campaignDetail.shortCode + "-" + productUrl);
            }

            String shareMessage = null;
            // App Invites opens the Facebook dialog instead of an intent and leaves the share
            // message null for the record.
            if (packageName.equals(Constants.ShareTarget.AppInvite.packageName)) {
                SdkUtils.showFacebookInviteDialog(shareUrl, socialAction.shareImageUrl, (Activity) context);
            } else {
                String userCustomLink = prefs.getCustomUrl();
                // A stored custom URL is appended as one more path segment: ".../ab12/7" with
                // "bob" gives ".../ab12/7/bob".
                String shareUrlWithCustLink = shareUrl + (!TextUtils.isEmpty(userCustomLink) ? "/" + userCustomLink : "");
                // A SHARE_URL placeholder is replaced by the link padded with spaces, and
                // SHARE_CODE by the referral code, only in this branch. Messages without SHARE_URL
                // get the link appended after a space.
                if (socialAction.shareMessage != null && socialAction.shareMessage.contains("SHARE_URL")) {
                    shareMessage = socialAction.shareMessage.replaceAll("SHARE_URL", " " + shareUrlWithCustLink + " ");
                    shareMessage = shareMessage.replaceAll("SHARE_CODE", " " + referralCode + " ");

                } else {
                    shareMessage = socialAction.shareMessage + " " + shareUrlWithCustLink;
                }
                // Each pair of spaces becomes one, which removes the doubling left by the padded
                // replacements.
                shareMessage = shareMessage.replaceAll("  ", " ");
                // InviteContacts and copy-to-clipboard only record the share; no activity is
                // launched for them.
                if (!packageName.equals(Constants.ShareTarget.InviteContacts.packageName)
                    && !packageName.equals("copyclicked")) {
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    // Mail targets get the action's title as subject and the rfc822 type.
                    if (targetName.equalsIgnoreCase(Constants.ShareTarget.Mail.name())
                            || targetName.equalsIgnoreCase(Constants.ShareTarget.GMail.name())) {
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, socialAction.shareTitle);
                        sharingIntent.setType("message/rfc822");
                    }
                    final String productImage = null;
                    if (targetName.equalsIgnoreCase(Constants.ShareTarget.Instagram.name()) && !TextUtils.isEmpty(productImage)) {
                        sharingIntent.setType("image/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + productImage));
                    }
                    if (targetName.equalsIgnoreCase(Constants.ShareTarget.Pinterest.name()) && !TextUtils.isEmpty(productImage)) {
                        sharingIntent.setType("image/*");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + productImage));
                    }
                    if (targetName.equalsIgnoreCase(Constants.ShareTarget.Twitter.name())) {
                        if (!TextUtils.isEmpty(productImage)) {
                            sharingIntent.setType("image/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + productImage));
                        }
                    }
                    if (targetName.equalsIgnoreCase(Constants.ShareTarget.WhatsApp.name())) {
                        if (!TextUtils.isEmpty(productImage)) {
                            sharingIntent.setType("image/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + productImage));
                        }
                    }

                    context.startActivity(sharingIntent);
                }
            }

            // Record the share according to the campaign's growth hack type.
            String campaignId, shortCode;
            // Word_of_Mouth records a social action below. Product_Sharing records a product share
            // and returns. Any other type records nothing.
            switch (campaignDetail.growthHackType) {
                case Word_of_Mouth:
                    campaignId = campaignDetail.campaignId;
                    shortCode = campaignDetail.shortCode;
                    break;
                case Product_Sharing:
                    String referrerCode = campaignDetail.referralCode;
                    String pCampaignId = campaignDetail.campaignId;
                    JSONObject productParams = buildProductSharingParams(referrerCode, productUrl, pCampaignId, socialActionId, shareMessage, isActionConfirmed);
                    enqueueRequest(new ProductSharesRequest(context, productParams));
                    drainRequestQueue();
                    return;
                default: return;
            }

            try {
                JSONObject eventPostData = buildSocialActionParams(socialActionId, campaignId, shortCode, shareMessage);
                SocialActionsRequest socialActionRequest = new SocialActionsRequest(context, eventPostData);
                enqueueRequest(socialActionRequest);
                drainRequestQueue();
            } catch (Exception e) {
            }

       } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isAttributionConfirmed() {
        return prefs.isAttributionConfirmed();
    }
    public boolean isExistingUser() { return prefs.isExistingUser(); }
    public boolean isReferredUser() {
        return prefs.isReferredUser();
    }
    /**
     * Snapshot of the stored attribution state for listeners. Keys whose stored value is null are
     * left out, since org.json drops null puts. A non-numeric reward type makes the parse throw
     * and the method return null.
     */
    protected final JSONObject buildAttributionData() {
        try {
            JSONObject attributionData = new JSONObject();
            String referrerName = prefs.prefs.getString("referrer_name", null);
            attributionData.put("user_key", prefs.getUserKey());
            // Falls back to the referrer's ref code when no referrer name is stored.
            attributionData.put("referrer_name", referrerName == null ? prefs.getReferrerRefCode() : referrerName);
            attributionData.put("referral_code", prefs.getReferrerRefCode());
            attributionData.put("is_referred_user", prefs.isReferredUser());
            attributionData.put("is_existing_user", prefs.isExistingUser());
            attributionData.put("friend_reward", prefs.prefs.getString("friend_reward", null));
            attributionData.put("friend_reward_unit", prefs.prefs.getString("friend_reward_unit", null));
            attributionData.put("referrer_image_url", prefs.prefs.getString("referrer_image_url", null));
            attributionData.put("reward_type", prefs.getRewardType());
            attributionData.put("user_email", prefs.getUserEmail());

            attributionData.put("offer_title_color", prefs.prefs.getString("offer_title_color", null));
            attributionData.put("offer_desc_color", prefs.prefs.getString("offer_desc_color", null));
            attributionData.put("campaign_bg_color", prefs.prefs.getString("campaign_bg_color", null));

            // Reward type "3" with event "install" gives is_reward_exists true. The event match
            // ignores case; type 1, or any other event, gives false.
            int rewardTypeInt = 0;
            String rewardTypeStr = prefs.getRewardType();

            if (!TextUtils.isEmpty(rewardTypeStr)) {
                rewardTypeInt = Integer.parseInt(rewardTypeStr);
            }
            String rewardEvent = prefs.prefs.getString("friend_reward_event", null);
            // the friend gets a reward on install only for reward types 2 and 3
            if (!TextUtils.isEmpty(rewardEvent) && rewardEvent.equalsIgnoreCase("Install")
                    && (rewardTypeInt == 2 || rewardTypeInt == 3)) {
                attributionData.put("is_reward_exists", true);
            } else {
                attributionData.put("is_reward_exists", false);
            }
            attributionData.put("friend_reward_event", rewardEvent == null ? "None" : rewardEvent);

            String welcomeMessage = prefs.prefs.getString("welcome_message", null);
            if (welcomeMessage != null) {
                attributionData.put("welcome_message", welcomeMessage);
            } else {
                // If neither a name nor a ref code is stored, referrer_name is absent and
                // optString yields "", so the greeting reads "Your friend  has invited you...".
                attributionData.put("welcome_message", "Your friend " + attributionData.optString("referrer_name") + " has invited you to explore this app!");
            }

            attributionData.put("attribution_setting", prefs.getAttributionSetting());
            attributionData.put("attribution_confirmed", prefs.isAttributionConfirmed());

            return attributionData;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rebuilds the campaign cache from the stored campaign list and each campaign's stored detail
     * JSON. Any exception stops the loop, keeping the campaigns already added, and the listener is
     * notified either way.
     */
    protected final void parseCampaigns() {
        try {
            String globalCampaignDetail = prefs.getCampaignsList();
            JSONArray allCampaigns = new JSONArray(globalCampaignDetail);
            campaignDetails.clear();
            for (int i = 0; i < allCampaigns.length(); i++) {
                JSONObject campaign = allCampaigns.getJSONObject(i);
                CampaignDetail campaignDetail = new CampaignDetail();
                String campaignDetailStr = prefs.getCampaign(campaign.getString("campaignId"));
                JSONObject campaignDetails = new JSONObject(campaignDetailStr);
                campaignDetail.campaignId = campaignDetails.getString("campaignId");
                campaignDetail.campaignName = SdkUtils.urlDecode(campaignDetails.getString("campaignName"));
                // The type name must match an enum constant exactly. An unknown one throws and
                // stops parsing of this and every later campaign.
                campaignDetail.growthHackType = Constants.GrowthHackType.valueOf(campaign.getString("growthHackType"));
                String campaignImageName = campaignDetails.getString("campaignImage");
                // Image names become full server URLs. An empty name or "No-Image.png" gives "".
                campaignDetail.campaignImgUrl =  !TextUtils.isEmpty(campaignImageName) && !campaignImageName.equalsIgnoreCase("No-Image.png") ? settings.getServerUrl() + "/sdk/v2_0Images/CampaignImage/" + campaignImageName : "";
                String campaignHackImage = campaignDetails.getString("campaignBGImage");
                campaignDetail.campaignBgImgUrl =  !TextUtils.isEmpty(campaignHackImage) && !campaignHackImage.equalsIgnoreCase("No-Image.png") ? settings.getServerUrl() + "/sdk/v2_0Images/GrowthHacksImages/" + campaignHackImage : "";
                campaignDetail.offerTitle = SdkUtils.urlDecode(campaignDetails.getString("offerTitle"));
                campaignDetail.offerDescription = SdkUtils.urlDecode(campaignDetails.getString("offerDescription"));
                campaignDetail.offerTitleColor = campaignDetails.getString("offerTitleColor");
                campaignDetail.offerDescriptionColor = campaignDetails.getString("offerDescriptionColor");
                campaignDetail.launchMessage = SdkUtils.urlDecode(campaignDetails.getString("launchMessage"));
                campaignDetail.launchIconId = Integer.parseInt(campaignDetails.getString("launchIconId"));
                campaignDetail.launchBgColor = campaignDetails.getString("launchBGColor");
                campaignDetail.launchMsgColor = campaignDetails.getString("launchMsgColor");
                campaignDetail.launchBtnBgColor = campaignDetails.getString("launchButtonBGColor");
                campaignDetail.launchBtnTxt = SdkUtils.urlDecode(campaignDetails.getString("launchButtonText"));
                campaignDetail.launchBtnTxtColor = campaignDetails.getString("launchButtonTextColor");
                // An empty value reads as false; otherwise Boolean.parseBoolean accepts only
                // "true", in any case.
                campaignDetail.userWillChoose = !TextUtils.isEmpty(campaignDetails.getString("userWillChoose")) ? Boolean.parseBoolean(campaignDetails.getString("userWillChoose")) : false;
                campaignDetail.campaignBgColor = campaignDetails.getString("campaignBGColor");
                campaignDetail.customDomain = campaignDetails.getString("customDomain");
                campaignDetail.remindBtnTxt = SdkUtils.urlDecode(campaignDetails.getString("remindButtonText"));
                campaignDetail.enableMini = campaignDetails.getString("enableMini").equalsIgnoreCase("True");
                campaignDetail.enablePopUp = campaignDetails.getString("enablePopup").equalsIgnoreCase("True");
                campaignDetail.lastModifiedDate = campaignDetails.getString("lastModifiedDate");
                campaignDetail.shortCode = campaignDetails.getString("shortCode");
                campaignDetail.referralCode = campaignDetails.getString("referralCode");
                // Only an isCustom value of exactly "1" marks a custom template; a missing key
                // means false.
                campaignDetail.isCustomTemplate = campaignDetails.has("isCustom") && campaignDetails.getString("isCustom").equals("1");

                String rewardType = campaignDetails.getString("rewardType");
                // A reward exists for any reward type other than empty or "0".
                campaignDetail.isRewardExists = !TextUtils.isEmpty(rewardType) && !rewardType.equals("0");

                String customDomainStr = campaignDetail.customDomain;
                String baseUrl;

                // Without a custom domain, the built-in default base URL is used.
                if (TextUtils.isEmpty(customDomainStr)) {
                    baseUrl = "http://r.referral-service.example/";
                } else {
                    baseUrl = customDomainStr.trim();
                    if (!baseUrl.startsWith("http")) { baseUrl = "http://" + baseUrl; }
                    if (baseUrl.length() > 9 && baseUrl.indexOf("/", 8) != -1) {
                        baseUrl = baseUrl.substring(0, baseUrl.indexOf("/", 8)) + "/";
                    } else if (!baseUrl.endsWith("/")) { baseUrl = baseUrl + "/"; }
                }

                // Base share URL used when a share falls back to no specific action.
                campaignDetail.shareUrl = baseUrl + campaignDetail.shortCode;

                // process social actions and user targeting details
                CampaignDetail campaignWithActions = parseSocialActions(campaignDetail, SdkUtils.getJsonArray(campaignDetails, "socialActions"), campaignDetail.shortCode, baseUrl);
                CampaignDetail parsedCampaign = campaignWithActions;
                // org.json's get throws when the key is missing, so a campaign without targeting
                // details ends parsing here.
                if (campaignDetails.get("campaignUserTargettingDetails") != null) {
                    parsedCampaign = parseTargetingRules(
                            SdkUtils.getJsonArray(campaignDetails, "campaignUserTargettingDetails"),
                            campaignWithActions);
                }

                ArrayList<SocialAction> allCampaignActions = parsedCampaign.campaignSocialActions;
                // Opaque white by default. Color.parseColor throws on a malformed
                // colour, which ends parsing of this and all later campaigns.
                int defaultTextColor = Color.WHITE;
                if (!TextUtils.isEmpty(parsedCampaign.offerDescriptionColor) && !parsedCampaign.offerDescriptionColor.equals("null"))
                    defaultTextColor = Color.parseColor(parsedCampaign.offerDescriptionColor);

                // Queries the package manager for each campaign, so the share list reflects the
                // apps installed at parse time.
                parsedCampaign.allSocialActions = buildShareItems(allCampaignActions, defaultTextColor, parsedCampaign.showCustomLink);
                // Keeps the first six sorted entries for the compact view.
                parsedCampaign.topSocialActions = topShareItems(parsedCampaign.allSocialActions);
                if (parsedCampaign.allSocialActions.size() == 0) {
                    parsedCampaign.noSocialActionsFound = true;
                    parsedCampaign.noSocialActionsMessage = "You don't have any apps to share this message. \nPlease copy this message and share in any social medias.";
                }
                // Copied at parse time. A custom URL saved later is not reflected until the
                // campaigns are parsed again.
                parsedCampaign.userCustomLink = prefs.getCustomUrl();

                this.campaignDetails.add(parsedCampaign);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyCampaignDetails(null);
    }
    /**
     * Each queued request gets onError with code -103 and the singleton, then the queue is
     * emptied. A task already in flight is not part of the queue and is not touched.
     */
    protected final void notifyPendingRequestsFailed() {
        for (int i = 0; i < requestQueue.requests.size(); i++) {
            requestQueue.requests.get(i).onError(-103, null, instance);
        }
        requestQueue.clear();
    }
    /**
     * Resets queue, flags, stored location text and every stored preference. Listeners, the parsed
     * campaign cache and the singleton survive. A task already running still finishes and runs its
     * callback.
     */
    public void logout() {
        requestQueue.clear();
        CampaignFetchRequest.fetching = false;
        LocationHelper.addressLine = "";
        LocationHelper.subLocality = "";
        LocationHelper.locality = "";
        LocationHelper.adminArea = "";
        LocationHelper.countryName = "";
        userDetails = null;
        initInProgress = false;
        referrerAttributed = false;
        requestTaskRunning = false;
        campaignStatsId = null;
        // Clears every key in the store, including user key, launch counters and cached campaigns;
        // apply writes the change asynchronously.
        prefs.editor.clear();
        prefs.editor.apply();
    }
    protected final void loadRequestQueue() {
        requestQueue.loadSavedRequests(context);
    }
    /**
     * Runs only while a listener waits, and either attribution is known or no session start is
     * running. It is cleared after one answer.
     */
    protected final void notifyReferrerDetails() {
        if (this.referrerDetailsListener != null && (referrerAttributed || !initInProgress)) {
            referrerDetailsListener.onReferrerDetailsReady(buildAttributionData());
            referrerDetailsListener = null;
        }
    }
    /**
     * Records today's date and increments the count that the interval, remind-later and show-limit
     * rules read for this campaign.
     */
    public void popUpShown(String campaignId) {
        String todayStr = SdkUtils.getCurrentDateString();
        prefs.setString("popup_last_shown_date_" + campaignId, todayStr);
        int popUpShownCount = prefs.getPopupShownCount(campaignId);
        prefs.setInt("popup_shown_count_" + campaignId, popUpShownCount + 1);
    }
    /**
     * A click uses up the pending campaignStatsId through buildImpressionParams.
     */
    public void recordImpressionsClicks(String campaignId, boolean isImpression, boolean isClick) {
        try {
            JSONObject impressionParams = buildImpressionParams(campaignId, isImpression, isClick);
            ImpressionsClicksRequest impressionRequest = new ImpressionsClicksRequest(context, impressionParams);
            enqueueRequest(impressionRequest);
            drainRequestQueue();
        } catch (Exception e) {
        }
    }
    public void recordProductAttribution(String productUrl, ProductAttributionListener listener) {
        productAttributionListener = listener;
        enqueueRequest(new ProductAttributionRequest(context, productUrl));
        drainRequestQueue();
    }
    public void redeemFromPool(String couponCode, CouponRedeemListener listener) {
        couponRedeemListener = listener;
        enqueueRequest(new RedeemPoolRequest(context, couponCode));
        drainRequestQueue();
    }
    public void saveConversionEvent(String eventName, String eventValue, String eventUnit,
                                    String campaignId, Constants.GrowthHackType growthHack,
                                    ConversionEventListener conversionEventListener) {
        // A null listener keeps any listener still waiting from an earlier event, so that caller
        // receives this event's result.
        if (conversionEventListener != null) {
            this.conversionEventListener = conversionEventListener;
        }

        try {

            JSONObject conversionParams = buildConversionParams(eventName, campaignId, growthHack, eventValue, eventUnit);
            SaveConversionEventRequest eventConversionRequest = new SaveConversionEventRequest(context, conversionParams);
            enqueueRequest(eventConversionRequest);
            drainRequestQueue();
        } catch (Exception e) {
        }
    }
    /**
     * Keeps comma-separated "campaignId&days&date" entries in remind_later_campaigns. A campaign
     * already present has its entry rewritten with today's date, and a new campaign is appended,
     * as in "c1&3&d1,c2&5&d2". Campaigns without a remind-later rule are ignored.
     */
    public void saveRemindLater(CampaignDetail campaignDetail) {
        try {
            String remindLaterStr = campaignDetail.onRemindMeLater;
            if (remindLaterStr != null) {
                String campaignIdsWithDates = prefs.getRemindLaterCampaigns();
                if (campaignIdsWithDates == null) {
                    // no existing values
                    campaignIdsWithDates = campaignDetail.campaignId + "&" + remindLaterStr + "&" + SdkUtils.formatDate(new Date());
                    prefs.setString("remind_later_campaigns", campaignIdsWithDates);
                } else {
                    // Entries are split on "," and fields on "&", with field 0 holding the
                    // campaign id.
                    String[] campaignSplit = campaignIdsWithDates.split(",");
                    for (String campaignDateStr : campaignSplit) {
                        String[] campaignDateSplit = campaignDateStr.split("&");
                        // 0th index is campaign id
                        if (!(campaignDateSplit[0] == null) && campaignDateSplit[0].equals(campaignDetail.campaignId)) {
                            // campaignId already exists, just update date
                            String updatedCampaignIdsWithDates = campaignIdsWithDates.replaceAll(campaignDateStr,
                                    campaignDetail.campaignId + "&" + remindLaterStr + "&" + SdkUtils.formatDate(new Date()));
                            prefs.setString("remind_later_campaigns", updatedCampaignIdsWithDates);
                            return;
                        }
                    }
                    // a new campaign, add its entry
                    prefs.setString("remind_later_campaigns", campaignIdsWithDates + "," + campaignDetail.campaignId + "&" + remindLaterStr + "&" + SdkUtils.formatDate(new Date()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setExistingUser() {
        prefs.setBoolean("is_existing_user", true);
    }
    public void submitReferralCode(String referralCode, SubmitReferralCodeListener listener) {
        submitReferralCodeListener = listener;
        // Referral codes are accepted unless the attribution setting is exactly "0"; an empty
        // setting also allows them.
        boolean supportAttributionMode = TextUtils.isEmpty(prefs.getAttributionSetting())
                || !prefs.getAttributionSetting().equals("0");

        if (supportAttributionMode && !prefs.isAttributionConfirmed()) {
            SetReferrerCodeRequest submitRefCodeRequest = new SetReferrerCodeRequest(context, referralCode, null);
            enqueueRequest(submitRefCodeRequest);
            drainRequestQueue();
        } else {
            // Answered at once with no request: confirmed users get "User already attributed.",
            // and link-only settings get the other message.
            notifySubmitReferralCode(false, prefs.isAttributionConfirmed() ? "User already attributed." : "Attribution setting is only Link.");
        }
    }
    public void updateAppUserInfo(UserDetails userDetails, UpdateUserInfoListener listener) {
        updateUserInfoListener = listener;

        // Unchanged details are reported as success without contacting the server.
        if (SdkUtils.hasUserDetailsChanged(userDetails, prefs)) {
            enqueueRequest(new UpdateUserInfoRequest(context, userDetails));
            drainRequestQueue();
        } else {
            notifyUpdateUserInfo(true, null);
        }
    }

    /**
     * Sends one request off the main thread and routes the result to the request's callbacks on
     * the main thread. drainRequestQueue keeps to one such task at a time.
     */
    private final class RequestTask extends AsyncTask {
        BaseRequest request;
        private RequestTask(BaseRequest httpTask) {
            request = httpTask;
        }

        @Override
        protected ApiResponse doInBackground(Object[] params) {
            ApiResponse response = null;
            new StringBuilder().append(request.getUrl()).append(request.postData);
            // The retryable session request is a GET; all others are posted. Both retry.
            if (request.isRetryable()) {
                // The 0 passed to ApiClient is used as given for both methods.
                response = requestExecutor.get(request, 0);
            } else {
                response = requestExecutor.post(request, 0);
            }

            return response;
        }

        @Override
        protected void onPostExecute(Object result) {
            // This is called after your task's done and you've got your task's final result.
            ApiResponse response = (ApiResponse)result;
            // A null result reaches onPostExecute as a null response and is replaced just below.
            super.onPostExecute(response);
            // Malformed URLs and other IO failures give no response; they fail like a lost network.
            if (response == null) response = new ApiResponse(-100);
            // requestTaskRunning is cleared only after the request's own callback has run, so
            // callback code that enqueues and drains cannot start a second task at the same time.
            if (response != null) {
                if (response.body != null) {
                    new StringBuilder().append(response.statusCode).append(response.body.toString());
                    SdkUtils.placeholder();
                }
                if (response.statusCode == HttpURLConnection.HTTP_OK) {
                    request.requestType.ordinal();
                    request.onResponse(response, instance);
                } else {
                    request.onError(response.statusCode, response.message, instance);
                }
                requestTaskRunning = false;
                drainRequestQueue();
            }

        }
    }
}
