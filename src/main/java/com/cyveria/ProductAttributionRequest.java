/*
 * Sends a click id, with the stored user key and user agent, to the product attribution endpoint
 * and hands the result to CyveRia's product attribution listener. On success the listener gets the
 * response body and no error. On failure it gets a null body and the server message, or a
 * described error code when that message is null.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Class ProductAttributionRequest.
 */
final class ProductAttributionRequest extends BaseRequest {

    ProductAttributionRequest(Context c, String clickId) {
        super(c, Constants.ApiEndpoint.RecordProductAttribution);
        postData = buildParams(clickId);
    }

    /**
     * Builds the params.
     *
     * @param clickId the clickId
     * @return the json object
     */
    private JSONObject buildParams(String clickId) {
        // Put failures are swallowed, so a partly filled object can still be sent.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userkey", prefs.getUserKey());
            jsonParams.put("clickid", clickId);
            jsonParams.put("useragent", SdkUtils.getUserAgent());
        } catch (Exception ignored) {
        }
        return jsonParams;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia cyveRia) {
        cyveRia.notifyProductAttribution(response.body, null);
    }

    @Override
    public final void onError(int errorCode, String errorMsg, CyveRia cyveRia) {
        cyveRia.notifyProductAttribution(null, (errorMsg != null) ? errorMsg : ErrorMessages.describeError(errorCode));
    }
}
