/*
 * Requests the coupon pools of one campaign using the stored user key and the campaign id. It
 * hands the raw reply body, or an error text, to notifyCouponPools.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

final class CouponPoolsRequest extends BaseRequest {

    CouponPoolsRequest(Context context, String campaignId) {
        super(context, Constants.ApiEndpoint.GetCouponPools);
        this.postData = buildParams(campaignId);
    }

    private JSONObject buildParams(String campaignId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("userkey", prefs.getUserKey());
            postData.put("campaignid", campaignId);
        } catch (Exception e) {

        }
        return postData;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia listener) {
        // The body is passed on without any check, so it is null when the reply was empty or not a
        // JSON object.
        listener.notifyCouponPools(response.body, null);
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {
        String errMsg = errorMessage;
        if (errMsg == null) {
            // A null message is replaced by the code's stock text.
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifyCouponPools(null, errMsg);
    }

}
