/*
 * Requests the user's friends, one page at a time, and hands the raw reply body or an error text
 * to notifyFriends.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

final class FriendsRequest extends BaseRequest {

    FriendsRequest(Context context) {
        super(context, Constants.ApiEndpoint.RequestGetFriends);
        this.postData = buildParams();
    }

    private JSONObject buildParams() {

        JSONObject postData = new JSONObject();
        try {
            postData.put("userkey", prefs.getUserKey());
            // The request always asks for page 1 with 10 entries per page.
            postData.put("pageindex", 1);
            postData.put("pagesize", 10);
        } catch (Exception e) {

        }
        return postData;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia listener) {
        listener.notifyFriends(response.body, null);
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {
        String errMsg = errorMessage;
        if (errMsg == null) {
            // A null message falls back to the code's stock text.
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifyFriends(null, errMsg);
    }

}
