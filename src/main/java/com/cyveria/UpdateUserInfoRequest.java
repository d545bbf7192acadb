/*
 * Sends the app user's profile to the UpdateAppUserInfo endpoint. The UserDetails constructor
 * builds the body and, while doing so, writes the email, push registration id and an existing-user
 * marker into PreferenceStore; the other constructor passes a ready body to BaseRequest. On
 * success SdkUtils.saveAppUserInfo merges the body into the stored app-user info, which later
 * change checks compare against. Either outcome is reported through notifyUpdateUserInfo.
 */
package com.cyveria;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

final class UpdateUserInfoRequest extends BaseRequest {

    UpdateUserInfoRequest( Context context, UserDetails userDetails ) {
        super(context, Constants.ApiEndpoint.UpdateAppUserInfo);
        postData = buildUpdateParams( userDetails );
    }

    UpdateUserInfoRequest( Context context, JSONObject postParams ) {
        super(context, Constants.ApiEndpoint.UpdateAppUserInfo, postParams);
    }

    private JSONObject buildUpdateParams( UserDetails userDetails ) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("userkey", prefs.getUserKey());
            // The email is added only when it is non-empty and differs from the stored one, and
            // the new email is stored before the request is sent.
            if( !TextUtils.isEmpty( userDetails.getUserEmail() ) && !userDetails.getUserEmail().equals( prefs.getUserEmail() )) {
                prefs.setString("user_email", userDetails.getUserEmail());
                postData.put("EmailId", prefs.getUserEmail());
            }
            // The name is URL-encoded for sending, and this encoded form is what saveAppUserInfo
            // stores on success.
            postData.put("AppUserName", SdkUtils.urlEncode(userDetails.getUserName()));
            postData.put("ProfileImage", userDetails.getProfileImage());
            postData.put("UserIdInstore", userDetails.getAppUserId());
            // Empty user-given location fields fall back to the values from LocationHelper.
            postData.put("city", !TextUtils.isEmpty(userDetails.getCity()) ? userDetails.getCity() : LocationHelper.locality);
            postData.put("state", !TextUtils.isEmpty(userDetails.getState()) ? userDetails.getState() : LocationHelper.adminArea);
            postData.put("country", !TextUtils.isEmpty(userDetails.getCountry()) ? userDetails.getCountry() : LocationHelper.countryName);
            // The flag is sent only while the "is_existing_user_by_user" marker is unset, and
            // setting the marker here means it goes out at most once; false is never sent.
            if( userDetails.isExistingUser() && prefs.prefs.getString( "is_existing_user_by_user", null ) == null ) {
                postData.put( "isExistingUser", String.valueOf( userDetails.isExistingUser() ));
                prefs.setString( "is_existing_user_by_user", "true" );
            }
            postData.put("Phone", userDetails.mobileNo);
            // The push id is stored when it differs from the stored one, and sent whenever it is
            // non-empty.
            if( !TextUtils.isEmpty( userDetails.getPushRegId() ) ) {
                String currentStoredRegId = prefs.prefs.getString( "push_reg_id", null );
                if( !userDetails.getPushRegId().equals( currentStoredRegId ) ) {
                    prefs.setString( "push_reg_id", userDetails.getPushRegId() );
                }
                postData.put( "pushDeviceToken", userDetails.getPushRegId() );
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
        }
        return postData;
    }

    @Override
    public final void onError(int statusCode, String errorMsg, CyveRia virality) {
        if (requestId == null) {
            if (statusCode >= 0 && statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {

            } else {
                virality.saveFailedRequest(requestType, postData);
            }
        }
        virality.notifyUpdateUserInfo( false, errorMsg == null ? ErrorMessages.describeError(statusCode ) : errorMsg );
    }

    @Override
    public final void onResponse( ApiResponse apiResponse, CyveRia virality ) {
        // A non-null requestId names a stored failed request, so its entry is removed from the
        // queue and the queued count drops.
        if (requestId != null) {
            SdkUtils.removeFailedRequest(prefs, requestId);
            virality.decrementQueuedRequestIds( );
        }
        boolean success = false;
        try {
            // Parsing ignores case, so only "true" in any case counts as success; a missing
            // "success" key throws, and the catch leaves success false.
            success = Boolean.parseBoolean(apiResponse.body.getString("success"));
            if( success ) {
                SdkUtils.saveAppUserInfo( postData, prefs );
            }
        }
        catch( Exception ex ) {

        }
        virality.notifyUpdateUserInfo(success, null);
    }
}
