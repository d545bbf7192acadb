/*
 * Collects device, app, location, network and identifier details into one payload for the user
 * stats endpoint, built once in the constructor. Location fields are read from static
 * LocationHelper values as they stand at build time. A successful response stamps
 * last_user_stats_time in preferences, and a failure leaves that time unchanged.
 */
package com.cyveria;

import android.content.Context;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The Class RecordUserStatsRequest.
 */
final class RecordUserStatsRequest extends BaseRequest {

    /**
     * Instantiates a new RecordUserStatsRequest.
     *
     * @param c               the context object
     */
    RecordUserStatsRequest(Context c) {
        super(c, Constants.ApiEndpoint.RecordAppUserStats);
        postData = buildParams();
    }

    /**
     * Builds the params.
     *
     * @return the json object
     */
    private JSONObject buildParams() {
        JSONObject jsonParams = new JSONObject();
        try {
            // The formatter is shared through SdkUtils, so setting UTC here also sets the zone for
            // every other use of it.
            SdkUtils.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentDateTime = SdkUtils.dateFormat.format(new Date());
            jsonParams.put("userkey", prefs.getUserKey());
            jsonParams.put("devicename", SdkUtils.getDeviceModel());
            jsonParams.put("osversion", SdkUtils.getOsVersion());
            jsonParams.put("applicationversion", appState.getAppVersion());
            jsonParams.put("address", LocationHelper.addressLine);
            jsonParams.put("street", LocationHelper.subLocality);
            jsonParams.put("city", LocationHelper.locality);
            jsonParams.put("state", LocationHelper.adminArea);
            jsonParams.put("country", LocationHelper.countryName);
            jsonParams.put("devicewidth", appState.getScreenWidth());
            jsonParams.put("deviceheight", appState.getScreenHeight());
            jsonParams.put("networktype", appState.getNetworkType());
            jsonParams.put("recordeddatetime", currentDateTime);
            jsonParams.put("maskedipaddress", SdkUtils.getLocalIpAddress());
            jsonParams.put("sdkversion", "V2.0.0");

            // The advertising id is read from preferences first and fetched from appState only
            // when none is stored. It is then written back, so the first id obtained is reused on
            // later calls.
            String advertisingId = prefs.prefs.getString("advertising_id", null);
            if (advertisingId == null)
                advertisingId = appState.getAdvertisingId();
            jsonParams.put("advid", advertisingId);
            prefs.setString("advertising_id", advertisingId);

            // Hardware id and phone number are added only when READ_PHONE_STATE is granted;
            // otherwise those keys are absent.
            if (appState.checkPermission(android.Manifest.permission.READ_PHONE_STATE, false)) {
                jsonParams.put("hrdid", appState.getDeviceId());
                jsonParams.put("phone", appState.getPhoneNumber());
            }
        } catch (Exception ignored) {
        }
        return jsonParams;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia cyveRia) {
        prefs.setLong("last_user_stats_time", System.currentTimeMillis());
    }

    @Override
    public final void onError(int errorCode, String errorMsg, CyveRia cyveRia) {

    }
}
