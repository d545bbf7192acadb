/*
 * Submits a referrer code for the stored user, from a caller-supplied payload or one built here,
 * and reports to CyveRia's referral code listener. A success response updates the referral and
 * attribution flags in preferences. Campaign terms are saved and true is reported only when
 * appState says the app is not updated. Stored retry copies are cleared on any response and saved
 * on failures other than 400.
 */
package com.cyveria;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * The Class SetReferrerCodeRequest.
 */
final class SetReferrerCodeRequest extends BaseRequest {

    /**
     * Instantiates a new SetReferrerCodeRequest.
     *
     * @param c          the context object
     * @param refCode    the refcode to be submitted
     * @param jsonParams the json params
     */
    SetReferrerCodeRequest(Context c, String refCode, JSONObject jsonParams) {
        super(c, Constants.ApiEndpoint.SetReferrerCode, jsonParams);
        // A non-null payload is sent as given and refCode is ignored; only a null payload is built
        // from refCode.
        if (jsonParams == null)
            postData = buildParams(refCode);
    }

    /**
     * Builds the params.
     *
     * @param refCode the refcode to be submitted
     * @return the json object
     */
    private JSONObject buildParams(String refCode) {
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("userkey", prefs.getUserKey());
            jsonParams.put("ReferrerCode", refCode);
            jsonParams.put("UserAgent", SdkUtils.getUserAgent());
        } catch (Exception ignored) {
        }
        return jsonParams;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia cyveRia) {
        if (requestId != null) {
            SdkUtils.removeFailedRequest(prefs, requestId);
            cyveRia.decrementQueuedRequestIds();
        }
        String errorMsg = null;
        try {
            JSONObject resObj = response.body;
            if (resObj != null) {
                String success = resObj.getString("success");
                // success is read as a string and compared case-insensitively, so true, True and
                // TRUE all count.
                if (!TextUtils.isEmpty(success) && success.equalsIgnoreCase("true")) {
                    boolean hasReferrerCodeSearched = resObj.getString("hasReferrer").equalsIgnoreCase("True");
                    prefs.setBoolean("is_referred_user", hasReferrerCodeSearched);
                    prefs.setString("attribution_setting", resObj.getString("attributionSetting"));
                    boolean isAttributionConfirmed = resObj.getString("isReferrerConfirmed").equalsIgnoreCase("True");
                    prefs.setBoolean("is_attribution_confirmed", isAttributionConfirmed);
                    // Example: a true response on an updated app stores the flags but falls
                    // through to the false notification with a null message.
                    if (!appState.isAppUpdated()) {
                        //Save the Campaign Terms
                        SdkUtils.saveCampaignTerms(prefs, resObj);
                        cyveRia.notifySubmitReferralCode(true, null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            errorMsg = e.getMessage();
        }
        // Runs on every path but the true notification above; errorMsg is null unless parsing threw.
        cyveRia.notifySubmitReferralCode(false, errorMsg);
    }

    @Override
    public final void onError(int errorCode, String errorMsg, CyveRia cyveRia) {
        // Only first attempts are stored, and a 400 is not kept for retry.
        if (requestId == null && (errorCode < 0 || errorCode != HttpURLConnection.HTTP_BAD_REQUEST))
            cyveRia.saveFailedRequest(requestType, postData);
        cyveRia.notifySubmitReferralCode(false, (errorMsg != null) ? errorMsg : ErrorMessages.describeError(errorCode));
    }
}
