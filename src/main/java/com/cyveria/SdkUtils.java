/*
 * Static helpers shared by the SDK's requests and screens, plus a singleton that reads device, app
 * and manifest facts through the Context it was first created with. The list helpers search
 * campaigns, social actions and app entries by type or name and return the first match or null.
 * The PreferenceStore helpers keep the queue of failed requests, the referral terms, and the
 * merged app-user info that hasUserDetailsChanged compares new UserDetails against. Optional
 * libraries are reached only by reflection, so the SDK runs without them; those calls then return
 * false or null or do nothing. Many helpers swallow exceptions and return a fallback value.
 */
package com.cyveria;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SdkUtils {

    /**
     * The Context given to the first getInstance call; every instance method reads through it.
     */
    Context context;
    private static SdkUtils instance;
    /**
     * Shared date format for formatting and parsing date strings.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
    /**
     * Network type names array indexed by {@link TelephonyManager#getNetworkType()}.
     */
    private static final String[] networkTypeNames = {
            "UNKNOWN",      // 0 (TelephonyManager.NETWORK_TYPE_UNKNOWN)
            "GPRS",         // 1 (TelephonyManager.NETWORK_TYPE_GPRS)
            "EDGE",         // 2 (TelephonyManager.NETWORK_TYPE_EDGE)
            "UMTS",         // 3 (TelephonyManager.NETWORK_TYPE_UMTS)
            "CDMA",         // 4 (TelephonyManager.NETWORK_TYPE_CDMA)
            "EVDO_0",       // 5 (TelephonyManager.NETWORK_TYPE_EVDO_0)
            "EVDO_A",       // 6 (TelephonyManager.NETWORK_TYPE_EVDO_A)
            "1xRTT",        // 7 (TelephonyManager.NETWORK_TYPE_1xRTT)
            "HSDPA",        // 8 (TelephonyManager.NETWORK_TYPE_HSDPA)
            "HSUPA",        // 9 (TelephonyManager.NETWORK_TYPE_HSUPA)
            "HSPA",         // 10 (TelephonyManager.NETWORK_TYPE_HSPA)
            "IDEN",         // 11 (TelephonyManager.NETWORK_TYPE_IDEN)
            "EVDO_B",       // 12 (TelephonyManager.NETWORK_TYPE_EVDO_B)
            "LTE",          // 13 (TelephonyManager.NETWORK_TYPE_LTE)
            "EHRPD",        // 14 (TelephonyManager.NETWORK_TYPE_EHRPD)
            "HSPAP"         // 15 (TelephonyManager.NETWORK_TYPE_HSPAP)
    };

    /**
     * Compares enum identity and returns the first campaign of that type in list order, or null; a
     * null list throws.
     */
    protected static CampaignDetail findCampaignByType( Constants.GrowthHackType type, ArrayList<CampaignDetail> campaignList ) {
        for (CampaignDetail campaign : campaignList) {
            if( campaign.growthHackType == type ) {
                return campaign;
            }
        }
        return null;
    }

    /**
     * Name matching ignores case. prepopulatedMessageOnly true accepts only shareMsgType 1, and
     * false accepts only shareMsgType 2, so an action with any other type is never returned. For
     * example, an action named "Twitter" with type 1 is found for ("twitter", true) but not for
     * ("twitter", false).
     */
    protected static SocialAction findSocialAction( List<SocialAction> socialActions, String socialActionName, boolean prepopulatedMessageOnly ) {
        for( int i = 0; i < socialActions.size(); i++ ) {
            SocialAction sa = socialActions.get(i);
            if( socialActionName.equalsIgnoreCase( sa.socialActionName )) {
                if( prepopulatedMessageOnly ? sa.shareMsgType == 1 : sa.shareMsgType == 2 ) {
                    return socialActions.get(i);
                }
            }
        }
        return null;
    }

    private SdkUtils( Context context ) {
        this.context = context;
    }

    /**
     * Only the first call builds the instance; later calls return it with the first Context even
     * if a different one is passed.
     */
    protected static SdkUtils getInstance( Context context ) {
        if( instance == null ) {
            instance = new SdkUtils( context );
        }
        return instance;
    }

    /**
     * Decodes as UTF-8, turning "a%20b" or "a+b" into "a b". On any failure, including null input,
     * the argument comes back as given.
     */
    protected static String urlDecode( String s ) {
        try {
            s = URLDecoder.decode( s, "UTF-8" );
        } catch( Exception ex ) {

        }
        return s;
    }

    /**
     * Returns the first app entry whose package name matches ignoring case, or null when none
     * does; a null packagename throws.
     */
    protected static String getAppNameByPackage( ArrayList<Items> appsList, String packagename ) {
        for( int i = 0; i < appsList.size(); i++ ) {
            if( packagename.equalsIgnoreCase( appsList.get(i).packagename )) {
                return appsList.get(i).appname;
            }
        }
        return null;
    }

    /**
     * Null when formatting fails, for example for a null date.
     */
    protected static String formatDate( Date date ) {
        try {
            return dateFormat.format( date );
        }
        catch( Exception e ) {
            return null;
        }
    }

    /**
     * Matches the action's name to the enum constant name ignoring case, so an action named
     * "facebook" matches Facebook; null when none matches.
     */
    protected static String getSocialActionId( List<SocialAction> socialActionList, Constants.ShareTarget shareTarget ) {
        for( int i = 0; i < socialActionList.size(); i++ ) {
            if( socialActionList.get(i).socialActionName.equalsIgnoreCase( shareTarget.name() )) {
                return socialActionList.get(i).socialActionId;
            }
        }
        return null;
    }

    /**
     * The JSON growthHackType must equal the enum name exactly, case included, such as
     * "Word_of_Mouth". An entry missing either key throws, which ends the whole search with null
     * even if a later entry would match.
     */
    protected static String getCampaignIdByType( JSONArray campaignArray, Constants.GrowthHackType growthHackType ) {
        try {
            for( int i = 0; i < campaignArray.length(); i++ ) {
                if( campaignArray.getJSONObject(i).getString( "growthHackType" ).equals( growthHackType.name() )) {
                    return campaignArray.getJSONObject(i).getString("campaignId");
                }
            }
        }
        catch( Exception e ) {

        }
        return null;
    }

    /**
     * Never returns null: a missing key, a non-array value or a null object leaves the empty array
     * created first.
     */
    protected static JSONArray getJsonArray( JSONObject jsonObject, String name ) {
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = jsonObject.getJSONArray( name );
        } catch( Exception e ) {

        }
        return jsonArray;
    }

    /**
     * Rebuilds the stored failed-request array without every entry whose id equals idToRemove, and
     * renumbers the survivors to their new positions. For example, ids 0, 1, 2 with idToRemove 1
     * keep two entries, now ids 0 and 1. An emptied queue is stored as null rather than "[]".
     */
    protected static void removeFailedRequest( PreferenceStore preferences, int idToRemove ) {
        try {
            String failedRequests = preferences.getFailedRequests();
            JSONArray failedRequestArray = new JSONArray( failedRequests );
            JSONArray newFailedArray = new JSONArray();
            JSONObject reqObj;
            for( int i = 0; i < failedRequestArray.length(); i++ ) {
                reqObj = failedRequestArray.getJSONObject(i);
                if( reqObj.getInt( "id" ) != idToRemove ) {
                    reqObj.put( "id", newFailedArray.length() );
                    newFailedArray.put( reqObj );
                }
            }
            if( newFailedArray.length() > 0 ) {
                preferences.setString( "failed_requests", newFailedArray.toString() );
            }
            else {
                preferences.setString( "failed_requests", null );
            }

        }
        catch( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * customUrl and referrerCode are required: a missing one throws JSONException to the caller.
     * Referrer details are stored only when referrerCode is non-empty and not the text "null".
     * Text fields are URL-decoded, while colors and reward values are stored as received. Each
     * referrer key is required too, so a missing one stops the method partway with the earlier
     * preferences already written.
     */
    protected static void saveCampaignTerms( PreferenceStore preferences, JSONObject body ) throws JSONException {
        preferences.setString( "custom_url", body.getString( "customUrl" ));
        // Stored as true only for the text "true" in any case; an absent or JSON-null value leaves
        // the stored flag untouched.
        if( !body.isNull("isExistingUser")) {
            preferences.setBoolean( "is_existing_user", body.getString( "isExistingUser" ).equalsIgnoreCase("true"));
        }
        if( !TextUtils.isEmpty( body.getString( "referrerCode" ) ) && !body.getString( "referrerCode" ).equals("null") ) {
            preferences.setString( "referrer_name", urlDecode( body.getString( "referrerName" )));
            preferences.setString( "referrer_desc", urlDecode( body.getString( "Message" )));
            preferences.setString( "reward_type", body.getString("rewardType"));
            preferences.setString( "friend_reward", body.getString("friendReward"));
            preferences.setString( "friend_reward_unit", body.getString("friendRewardUnit"));
            preferences.setString( "friend_incentive_desc", urlDecode(body.getString("friendIncentiveDesc")));
            preferences.setString( "friend_reward_event", body.getString("friendRewardEvent"));
            preferences.setString( "welcome_message", urlDecode(body.getString("welcomeMessage")));
            preferences.setString( "offer_title_color", body.getString("offerTitleColor"));
            preferences.setString( "offer_desc_color", body.getString("offerDescriptionColor"));
            preferences.setString( "campaign_bg_color", body.getString("campaignBGColor"));
            preferences.setString( "referrer_image_url", body.getString("profileImage"));
        }
    }

    /**
     * Builds the invite content and shows the dialog entirely through reflection, so the app
     * compiles and runs without the optional share library. If any class or method is missing or a
     * call fails, nothing is shown and no error is reported.
     */
    protected static void showFacebookInviteDialog( String appLink, final String previewImageUrl, final Activity activity ) {
        try {
            Class fbAppInviteDialog = Class.forName( "com.facebook.share.widget.AppInviteDialog" );
            Class fbAppInviteContentBuilder = Class.forName( "com.facebook.share.model.AppInviteContent$Builder" );
            Object fbContentBuilderObject = fbAppInviteContentBuilder.newInstance();
            Method setUrlMethod = fbAppInviteContentBuilder.getMethod( "setApplinkUrl", String.class );
            setUrlMethod.invoke( fbContentBuilderObject, appLink );
            Method setImageMethod = fbAppInviteContentBuilder.getMethod( "setPreviewImageUrl", String.class );
            setImageMethod.invoke( fbContentBuilderObject, previewImageUrl );
            Method buildMethod = fbAppInviteContentBuilder.getMethod( "build" );
            Object inviteContent = buildMethod.invoke( fbContentBuilderObject );
            Class fbAppInviteContent = Class.forName( "com.facebook.share.model.AppInviteContent" );
            Method showMethod = fbAppInviteDialog.getMethod( "show", Activity.class, fbAppInviteContent );
            showMethod.invoke( showMethod, activity, inviteContent );
        }
        catch( Exception ex ) {

        }

    }

    /**
     * The first save stores the request body as is. Later saves merge the body into the stored
     * JSON: each key in the body overwrites the stored value as a string, and keys absent from the
     * body keep their old values. For example, stored {"city":"A","Phone":"1"} merged with
     * {"city":"B"} gives city "B" and Phone "1". Any failure leaves the stored info unchanged.
     */
    protected static void saveAppUserInfo( JSONObject requestBody, PreferenceStore preferences ) {
        try {
            JSONObject currentAppUserInfo;
            String storedAppUserInfo = preferences.getAppUserInfo();
            if( TextUtils.isEmpty( storedAppUserInfo ) ) {
                preferences.setString( "app_user_info", requestBody.toString() );
            }
            else {
                currentAppUserInfo = new JSONObject( storedAppUserInfo );
                String key;
                for( Iterator<String> iterator = requestBody.keys(); iterator.hasNext(); ) {
                    key = iterator.next();
                    currentAppUserInfo.put( key, requestBody.getString( key ));
                }
                preferences.setString( "app_user_info", currentAppUserInfo.toString() );
            }
        }
        catch( Exception e ) {

        }
    }

    /**
     * Returns true when no info is stored (null). Otherwise each identity field counts as
     * unchanged when the new value is null or equals the stored one exactly. City, state and
     * country compare ignoring case, using the user's value when non-empty and otherwise the
     * location from LocationHelper; an empty fallback counts as unchanged. For example, stored
     * city "Paris" with a new city "PARIS" is no change. Stored info that fails to parse gives
     * false.
     */
    protected static boolean hasUserDetailsChanged( UserDetails userDetails, PreferenceStore preferences ) {
        String storedUserInfo = preferences.getAppUserInfo();
        if( storedUserInfo == null ) return true;
        try {
            JSONObject appUserInfo = new JSONObject( storedUserInfo );
            return !( ( userDetails.userEmail == null || appUserInfo.optString("EmailId").equals( userDetails.userEmail ) ) &&
                    ( userDetails.userName == null || appUserInfo.optString("AppUserName").equals( userDetails.userName ) ) &&
                    ( userDetails.profileImage == null || appUserInfo.optString("ProfileImage").equals( userDetails.profileImage ) ) &&
                    ( userDetails.appUserId == null || appUserInfo.optString("UserIdInstore").equals( userDetails.appUserId ) ) &&
                    ( userDetails.mobileNo == null || appUserInfo.optString("Phone").equals( userDetails.mobileNo ) ) &&
                    ( userDetails.pushRegId == null || appUserInfo.optString("pushDeviceToken").equals( userDetails.pushRegId ) ) &&
                    ( !TextUtils.isEmpty( userDetails.city ) ? appUserInfo.optString("city" ).equalsIgnoreCase( userDetails.city ) :
                            ( TextUtils.isEmpty( LocationHelper.locality ) || appUserInfo.optString("city").equalsIgnoreCase( LocationHelper.locality ) ) ) &&
                    ( !TextUtils.isEmpty( userDetails.state ) ? appUserInfo.optString("state" ).equalsIgnoreCase( userDetails.state ) :
                            ( TextUtils.isEmpty( LocationHelper.adminArea ) || appUserInfo.optString("state").equalsIgnoreCase( LocationHelper.adminArea ) ) ) &&
                    ( !TextUtils.isEmpty( userDetails.country ) ? appUserInfo.optString("country").equalsIgnoreCase( userDetails.country ) :
                            ( TextUtils.isEmpty( LocationHelper.countryName ) || appUserInfo.optString("country").equalsIgnoreCase( LocationHelper.countryName ) ) ) );
        }
        catch( Exception e ) {
        }
        return false;
    }

    /**
     * An empty list matches every value, and a null list gives false. Items are split on commas
     * without trimming and compared ignoring case, so "a, b" matches "A" but not "b".
     */
    protected static boolean containsCsvValue( String csvString, String value ) {
        try {
            if( csvString.equals( "" ) ) return true;
            List<String> valuesList = Arrays.asList( csvString.split("," ) );
            for( String str : valuesList ) {
                if ( str.equalsIgnoreCase( value )) return true;
            }
        }
        catch( Exception e ) {
        }
        return false;
    }

    /**
     * Null stays null, and on an encoding failure the input is returned unencoded; a space becomes
     * "+".
     */
    protected static String urlEncode( String s ) {
        if( s != null ) {
            try {
                s = URLEncoder.encode( s, "UTF-8" );
            } catch( Exception ex ) {

            }
        }
        return s;
    }

    /**
     * Milliseconds since the epoch for a string in dateFormat's pattern, or 0 when the string is
     * null or does not parse.
     */
    protected static long parseDate( String date ) {
        try {
            return dateFormat.parse( date ).getTime();
        }
        catch( Exception e ) {
            return 0;
        }
    }

    /**
     * @param key name of a meta-data element in the application manifest.
     * @return the boolean value of that meta-data element, or false if it is absent.
     */
    private boolean getMetaDataBoolean( final String key ) {
        try {
            ApplicationInfo ai = context.getPackageManager( ).getApplicationInfo( context.getPackageName( ), PackageManager.GET_META_DATA );
            if (ai.metaData != null) {
                // Bundle.getBoolean also gives false when the key holds a value that is not a
                // boolean.
                return ai.metaData.getBoolean(key);
            }
        }
        catch( PackageManager.NameNotFoundException e ) {
            e.printStackTrace( );
        }

        return false;
    }

    /**
     * Avoids repeating the maker: a model that already starts with the manufacturer name
     * (case-sensitive) is used alone, otherwise the two are joined. For example, maker "acme" with
     * model "X1" gives "Acme X1", and model "acme X1" also gives "Acme X1". Returns "" when the
     * model is null.
     */
    protected static String getDeviceModel() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        if (model != null) {
            if (model.startsWith(manufacturer)) {
                return capitalize(model);
            } else {
                return capitalize(manufacturer) + " " + model;
            }
        }
        return "";
    }

    /**
     * Uppercases only the first character; null and strings shorter than two characters come back
     * unchanged, so "a" stays "a".
     */
    private static String capitalize( final String s ) {
        if ( s == null || s.length( ) < 2 ) {
            return s;
        }
        return s.substring( 0, 1 ).toUpperCase( ) + s.substring( 1 );
    }

    /**
     * @return Gets the Android platform's release version. Can be an incremental release (such as 2.2.1) or a development platform (such as Honeycomb).
     */
    protected static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    protected static String getPlatform() {
        return "Android";
    }

    /**
     * The JVM system property "http.agent"; null when it is not set.
     */
    protected static String getUserAgent() {
        return System.getProperties( ).getProperty( "http.agent" );
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which can be IPv6 or
     * link-local since nothing else is filtered. Null when none is found or enumeration fails.
     */
    protected static String getLocalIpAddress() {
        try {
            for( Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces( ); en.hasMoreElements( ); ) {
                NetworkInterface intf = en.nextElement( );
                for( Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses( ); enumIpAddr.hasMoreElements( ); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement( );
                    if( !inetAddress.isLoopbackAddress( )) {
                        return inetAddress.getHostAddress( ).toString( );
                    }
                }
            }
        }
        catch( Exception e ) {
        }
        return null;
    }

    /**
     * Current time in dateFormat's pattern, or null if formatting fails.
     */
    protected static String getCurrentDateString() {
        Date date = new Date();
        try {
            return dateFormat.format( date );
        } catch( Exception e ) {
            return null;
        }
    }

    protected static long getCurrentTimeMillis() {
        try {
            return new Date().getTime();
        }
        catch( Exception e ) {
            return 0;
        }
    }

    /**
     * Calls the optional library's canShow by reflection; false when the library is absent or the
     * call fails.
     */
    protected static boolean canShowFacebookInvite() {
        try {
            Class fbAppInviteDialog = Class.forName( "com.facebook.share.widget.AppInviteDialog" );
            Method appInviteMethod = fbAppInviteDialog.getMethod( "canShow" );
            return (boolean) appInviteMethod.invoke( null );
        }
        catch( Exception ex ) {
            return false;
        }
    }

    protected static void placeholder() {
        //do nothing
    }

    /**
     * Check if network connectivity exists
     *
     * @return true if network connection is available
     */
    protected final boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // No active network means no connection at all; a network that exists but is not yet
        // connected also counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * True only when the permission is granted to the calling process or to this app.
     */
    protected final boolean checkPermission( String permission, boolean isRequest ) {
        if( context.checkCallingOrSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED ) {
            return true;
        }
        else {
            String message = ( isRequest ? "Error executing request. Please add '" : "Please add '" ) + permission + "' to the application manifest file.";
            return false;
        }
    }

    /**
     * Reads the "com.cyveria.sdk.CyveRiaApiKey" manifest meta-data string; null when the key or
     * the meta-data bundle is absent.
     */
    protected final String getApiKey( ) {
        String apikey = null;
        try {
            ApplicationInfo ai = context.getPackageManager( ).getApplicationInfo( context.getPackageName( ), PackageManager.GET_META_DATA );
            if (ai.metaData != null) {
                apikey = ai.metaData.getString( "com.cyveria.sdk.CyveRiaApiKey" );
            }
        }
        catch( PackageManager.NameNotFoundException e ) {
            e.printStackTrace( );
        }

        return apikey;
    }

    /**
     * Base address of the referral server, from the manifest meta-data
     * "com.cyveria.sdk.ServerUrl" (e.g. "http://127.0.0.1:8090", no trailing slash). Null when
     * absent, like the API key.
     */
    protected final String getServerUrl( ) {
        String serverUrl = null;
        try {
            ApplicationInfo ai = context.getPackageManager( ).getApplicationInfo( context.getPackageName( ), PackageManager.GET_META_DATA );
            if (ai.metaData != null) {
                serverUrl = ai.metaData.getString( "com.cyveria.sdk.ServerUrl" );
            }
        }
        catch( PackageManager.NameNotFoundException e ) {
            e.printStackTrace( );
        }

        return serverUrl;
    }

    /**
     * Last segment of the referral-info URL. That GET asks whether the app has active campaigns,
     * so the key names the app: it is the API key.
     */
    protected final String getDeviceKey( ) {
        return getApiKey( );
    }

    /**
     * The per-device id from secure settings; null if the lookup throws.
     */
    protected final String getAndroidId( ) {
        try {
            return Settings.Secure.getString( context.getContentResolver( ), Settings.Secure.ANDROID_ID );
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the "com.cyveria.sdk.TestMode" manifest boolean through getMetaDataBoolean, so a
     * missing entry means test mode is off.
     */
    protected final boolean isTestMode( ) {
        return getMetaDataBoolean( "com.cyveria.sdk.TestMode" );
    }

    /**
     * Not wrapped in a try, so an exception from the telephony service, such as one for a missing
     * phone-state permission, reaches the caller.
     */
    protected final String getDeviceId( ) {
        return ((TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE )).getDeviceId( );
    }

    /**
     * versionName of this app's package, for example "1.2"; null on failure.
     */
    protected final String getAppVersion( ) {
        try
        {
            PackageInfo info = context.getPackageManager( ).getPackageInfo(context.getPackageName( ), 0);
            return info.versionName;
        }
        catch( Exception e ) {
            return null;
        }
    }

    /**
     * Width in pixels of the default display, or 0 on failure.
     */
    protected final int getScreenWidth( ) {
        try
        {
            DisplayMetrics displayMetrics = new DisplayMetrics( );
            ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay( ).getMetrics( displayMetrics );
            return displayMetrics.widthPixels;
        }
        catch( Exception e ) {
            return 0;
        }
    }

    /**
     * Height in pixels of the default display, or 0 on failure.
     */
    protected final int getScreenHeight( ) {
        try
        {
            DisplayMetrics displayMetrics = new DisplayMetrics( );
            ((WindowManager) context.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay( ).getMetrics( displayMetrics );
            return displayMetrics.heightPixels;
        }
        catch( Exception e ) {
            return 0;
        }
    }

    protected final String getNetworkType( ) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
            // The telephony code is used directly as the array index, so 13 gives "LTE". A code
            // above 15 throws an index exception, which the catch turns into "UNKNOWN".
            return networkTypeNames[tm.getNetworkType()];
        }
        catch( Exception e ) {
            return networkTypeNames[0];
        }
    }

    /**
     * Looks up the advertising ID through the optional client library by reflection, so no
     * compile-time dependency is needed. Returns null if the library is missing or the lookup
     * throws.
     */
    protected final String getAdvertisingId( ) {
        try {
            Class adClientClass = Class.forName( "com.google.android.gms.ads.identifier.AdvertisingIdClient" );
            Class adInfoClass = Class.forName( "com.google.android.gms.ads.identifier.AdvertisingIdClient$Info" );
            Method infoMethod = adClientClass.getMethod("getAdvertisingIdInfo", Context.class);
            Object adInfo = infoMethod.invoke(adClientClass, context.getApplicationContext( ));
            Method getIdMethod = adInfoClass.getMethod("getId");
            return (String)getIdMethod.invoke(adInfo);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Like getDeviceId, this is not guarded, so exceptions reach the caller; the result can also
     * be null when the line number is unknown.
     */
    protected final String getPhoneNumber( ) {
        return ( (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE ) ).getLine1Number( );
    }

    /**
     * lastUpdateTime and firstInstallTime exist from Gingerbread on, hence the version check. The
     * two are equal on a fresh install, so true means the app was updated at least once; older
     * platforms and failures give false.
     */
    protected final boolean isAppUpdated( ) {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.lastUpdateTime != packageInfo.firstInstallTime) { //app updated
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }
}
