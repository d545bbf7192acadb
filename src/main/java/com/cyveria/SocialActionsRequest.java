/*
 * Posts caller-built social action data. Nothing is reported to listeners; the only work done on a
 * result is retry bookkeeping.
 */
package com.cyveria;

import android.content.Context;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * The Class SocialActionsRequest.
 */
final class SocialActionsRequest extends BaseRequest {

    /**
     * Instantiates a new SocialActionsRequest.
     *
     * @param c          the context object
     * @param jsonParams the json params
     */
    SocialActionsRequest(Context c, JSONObject jsonParams) {
        super(c, Constants.ApiEndpoint.RecordSocialActions, jsonParams);
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia cyveRia) {
        // A non-null requestId marks a stored copy, which is removed and uncounted once the server
        // accepts it.
        if (requestId != null) {
            SdkUtils.removeFailedRequest(prefs, requestId);
            cyveRia.decrementQueuedRequestIds();
        }
    }

    @Override
    public final void onError(int errorCode, String errorMsg, CyveRia cyveRia) {
        // A failure with any code but 400 stores the payload, unless it is already a stored copy.
        if (requestId == null && (errorCode < 0 || errorCode != HttpURLConnection.HTTP_BAD_REQUEST)) {
            cyveRia.saveFailedRequest(requestType, postData);
        }
    }
}
