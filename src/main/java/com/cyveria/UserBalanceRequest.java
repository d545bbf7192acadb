/*
 * Requests the user's reward balance for one campaign using the stored user key and the campaign
 * id. It hands the raw body, or an error text, to notifyRewardDetails.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

final class UserBalanceRequest extends BaseRequest {

    UserBalanceRequest(Context context, String campaignId) {
        super(context, Constants.ApiEndpoint.GetUserBalance);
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
        // The body is not checked and is null when the reply could not be parsed as an object.
        listener.notifyRewardDetails(response.body, null);
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {

        String errMsg = errorMessage;
        if (errMsg == null) {
            // A null message falls back to the code's stock text.
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifyRewardDetails(null, errMsg);
    }

}
