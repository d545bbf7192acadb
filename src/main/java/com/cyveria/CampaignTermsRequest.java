/*
 * Requests the terms of one campaign using the stored user key and the campaign id. It passes
 * either the URL-decoded Message field or an error text to notifyCampaignTerms.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

final class CampaignTermsRequest extends BaseRequest {

    CampaignTermsRequest(Context context, String campaignId) {
        super(context, Constants.ApiEndpoint.GetCampaignTerms);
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
        try {
            // A null body or a missing Message throws, and the catch reports that as a parse
            // failure with null terms.
            String terms = SdkUtils.urlDecode(response.body
                    .getString("Message"));
            listener.notifyCampaignTerms(terms, null);
        } catch (Exception e) {
            listener.notifyCampaignTerms(null, "Exception parsing response data.");
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {
        String errMsg = errorMessage;
        if (errMsg == null) {
            // A null errorMessage falls back to the code's stock text, for example -101 gives
            // "Http Connection timed out.".
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifyCampaignTerms(null, errMsg);
    }

}
