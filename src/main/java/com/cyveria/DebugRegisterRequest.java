/*
 * Registers the device for debugging by posting the stored user key and the Android id. Neither
 * the reply nor an error is passed to the listener.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

final class DebugRegisterRequest extends BaseRequest {

    DebugRegisterRequest(Context context) {
        super(context, Constants.ApiEndpoint.DebugRegister);
        this.postData = buildParams();
    }

    private JSONObject buildParams() {

        JSONObject postData = new JSONObject();
        try {
            postData.put("userkey", prefs.getUserKey());
            // The device is identified to the server by the Android id from appState, together
            // with the user key.
            postData.put("deviceId", appState.getAndroidId());
        } catch (Exception e) {

        }
        return postData;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia listener) {
        JSONObject responseData = response.body;
        if (responseData != null) {
            try {
                responseData.getBoolean("success");
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage, CyveRia listener) {

    }

}
