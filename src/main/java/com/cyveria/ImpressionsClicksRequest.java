/*
 * Posts caller-built impression or click data and, for impressions, keeps the statsId the server
 * returns on the shared CyveRia object. A request carrying a requestId is a stored failed request:
 * success removes it and decrements the queued count. A failure is stored only on a first attempt
 * that did not get HTTP 400.
 */
package com.cyveria;

import android.content.Context;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * The Class ImpressionsClicksRequest.
 */
final class ImpressionsClicksRequest extends BaseRequest {

    /**
     * Instantiates a new ImpressionsClicksRequest.
     *
     * @param c               the context object
     * @param jsonParams      the json params
     */
    ImpressionsClicksRequest(Context c, JSONObject jsonParams) {
        super(c, Constants.ApiEndpoint.RecordImpressionsClicks, jsonParams);
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia cyveRia) {
        if (requestId != null) {
            SdkUtils.removeFailedRequest(prefs, requestId);
            cyveRia.decrementQueuedRequestIds();
        }
        try {
            // A missing body key or impression flag throws and is ignored, which leaves the
            // previous campaignStatsId in place.
            if (response.body != null && postData.getBoolean("impression")) {
                cyveRia.campaignStatsId = response.body.getString("statsId");
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void onError(int errorCode, String errorMsg, CyveRia cyveRia) {
        if (requestId == null && (errorCode < 0 || errorCode != HttpURLConnection.HTTP_BAD_REQUEST)) {
            cyveRia.saveFailedRequest(requestType, postData);
        }
    }
}
