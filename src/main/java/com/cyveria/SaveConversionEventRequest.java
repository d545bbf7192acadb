/*
 * Posts a caller-built conversion event, clears any stored retry copy on success, and reports to
 * CyveRia's conversion event listener. For SignUp events the listener is told twice: first whether
 * a reward was granted, then the general outcome of the post.
 */
package com.cyveria;

import android.content.Context;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class SaveConversionEventRequest.
 */
final class SaveConversionEventRequest extends BaseRequest {

    /**
     * Instantiates a new SaveConversionEventRequest.
     *
     * @param c          the context object
     * @param jsonParams the json params
     */
    SaveConversionEventRequest(Context c, JSONObject jsonParams) {
        super(c, Constants.ApiEndpoint.SaveConversionEvent, jsonParams);
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia cyveRia) {
        if (requestId != null) {
            SdkUtils.removeFailedRequest(prefs, requestId);
            cyveRia.decrementQueuedRequestIds();
        }
        JSONObject resObj = response.body;
        // success mirrors the server flag. finalSuccess becomes true only when some conversion has
        // a friend or user object with a non-null rewarddtlid.
        boolean success = false, finalSuccess = false;
        try {
            success = resObj.getBoolean("success");
            JSONArray conversionsArray = resObj.getJSONArray("conversions");
            for (int i = 0; i < conversionsArray.length(); i++) {
                JSONObject conversionObj = conversionsArray.getJSONObject(i);
                // In org.json, JSONObject.NULL.equals(null) is true, so these checks treat a JSON
                // null as absent. The loop stops at the first match.
                if (conversionObj.has("friend") && !conversionObj.get("friend").equals(null) &&
                        !conversionObj.getJSONObject("friend").get("rewarddtlid").equals(null)) {
                    finalSuccess = true;
                    break;
                } else if (conversionObj.has("user") && !conversionObj.get("user").equals(null) &&
                        !conversionObj.getJSONObject("user").get("rewarddtlid").equals(null)) {
                    finalSuccess = true;
                    break;
                }
            }

            //For SignUp event, special message will be shown
            if (postData.has("eventName") && postData.getString("eventName").equals("SignUp"))
                cyveRia.notifyConversionEvent(finalSuccess, finalSuccess ? "Hurray..! You will receive the reward shortly." : "Sorry..! Reward is only first time app users, but you can still earn by referring your friends.", null);
        } catch (Exception ignored) {
        }
        // If parsing throws partway, success keeps what it held: false unless the flag was already
        // read.
        cyveRia.notifyConversionEvent(success, success ? "Conversion event successful." : "Conversion event failed.", null);
    }

    @Override
    public final void onError(int errorCode, String errorMsg, CyveRia cyveRia) {
        // A failed first attempt is stored for retry unless the server answered 400. The listener
        // is told of the failure in both cases.
        if (requestId == null && (errorCode < 0 || errorCode != HttpURLConnection.HTTP_BAD_REQUEST))
            cyveRia.saveFailedRequest(requestType, postData);
        cyveRia.notifyConversionEvent(false, (errorMsg != null) ? errorMsg : ErrorMessages.describeError(errorCode), null);
    }
}
