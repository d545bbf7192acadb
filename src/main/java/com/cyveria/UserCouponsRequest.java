/*
 * Requests the coupons held by the user with the stored user key. It reports the success flag and
 * the coupons array, or an error text, through notifyCoupons.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

final class UserCouponsRequest extends BaseRequest {

    UserCouponsRequest(Context context) {
        super(context, Constants.ApiEndpoint.GetUserCoupons);
        this.postData = buildParams();
    }

    private JSONObject buildParams() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("userkey", prefs.getUserKey());
        } catch (Exception e) {

        }
        return postData;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia listener) {
        try {
            // Both fields are read before the callback, so a missing coupons array sends the
            // parse-failure message below even when success is true.
            boolean success = Boolean.parseBoolean(response.body.getString("success"));
            JSONArray couponCodes = response.body.getJSONArray("coupons");
            listener.notifyCoupons(success, couponCodes, null);
        } catch(Exception e) {
            // A null body also ends up here, because reading from it throws.
            listener.notifyCoupons(false, null, "Exception parsing response data.");
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {
        String errMsg = errorMessage;
        if (errMsg == null) {
            // A null message falls back to the code's stock text.
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifyCoupons(false, null, errMsg);
    }

}
