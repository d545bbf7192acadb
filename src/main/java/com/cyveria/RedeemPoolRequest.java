/*
 * Asks the server to redeem a coupon from the pool with the given id for the stored user, and
 * reports the outcome to CyveRia's coupon redeem listener.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Class RedeemPoolRequest.
 */
final class RedeemPoolRequest extends BaseRequest {

    RedeemPoolRequest(Context c, String poolId) {
        super(c, Constants.ApiEndpoint.RedeemFromPool);
        postData = buildParams(poolId);
    }

    /**
     * Builds the params.
     *
     * @param poolId the poolId
     * @return the json object
     */
    private JSONObject buildParams(String poolId) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userkey", prefs.getUserKey());
            jsonParams.put("poolId", poolId);
        } catch (Exception ignored) {
        }
        return jsonParams;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia cyveRia) {
        boolean success;
        // The message starts as a parse error and is cleared only after the success flag is read.
        // A null body or missing flag therefore reports false with that message, while a readable
        // false reports false with no message.
        String errorMsg = "Exception parsing response data.";
        try {
            success = response.body.getBoolean("success");
            errorMsg = null;
        } catch (Exception ignored) {
            success = false;
        }
        cyveRia.notifyCouponRedeem(success, errorMsg);
    }

    @Override
    public final void onError(int errorCode, String errorMsg, CyveRia cyveRia) {
        cyveRia.notifyCouponRedeem(false, (errorMsg != null) ? errorMsg : ErrorMessages.describeError(errorCode));
    }
}
