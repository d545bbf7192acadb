/*
 * Asks the server to use a custom tag in the user's referral codes. On success it rewrites the
 * referral code, short code and share URL of every stored campaign and of the matching in-memory
 * campaign details, then reports the outcome through notifyCustomRefCode.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

final class CustomReferralRequest extends BaseRequest {
    /**
     * Set before buildParams runs, because it is both sent as customUrlTag and used to rebuild the
     * codes in onResponse.
     */
    String customTag;

    CustomReferralRequest(Context context, String customTag) {
        super(context, Constants.ApiEndpoint.CustomizeReferralCode);
        this.customTag = customTag;
        postData = buildParams();
    }

    private JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("userkey", prefs.getUserKey());
            params.put("customUrlTag", customTag);
        } catch (Exception e) {
        }
        return params;
    }

    /**
     * Example: shortCode "OLD-ab12" with tag "MYTAG" becomes "MYTAG-ab12", and shareUrl
     * ".../OLD-ab12" becomes ".../MYTAG-ab12". campaignDetails is indexed by i, so it must follow
     * the stored list's order; it may be shorter, or empty before the campaigns are parsed.
     */
    @Override
    public final void onResponse(ApiResponse response, CyveRia listener) {
        boolean success = false;
        try {
            JSONObject responseData = response.body;
            // The value "true" in any case counts as success. Anything else, or a missing key,
            // leaves success false.
            success = Boolean.parseBoolean(responseData.getString("success"));
            if (success) {
                String campaignsList = prefs.getCampaignsList();
                // Any failure in the loop, such as no stored list or a campaign without a
                // shortCode, stops it. Campaigns already rewritten stay rewritten, and success is
                // still reported as parsed.
                JSONArray campaigns = new JSONArray(campaignsList);
                for (int i = 0; i < campaigns.length(); i++) {
                    JSONObject item = campaigns.getJSONObject(i);
                    String campaignId = item.getString("campaignId");
                    String campaignStr = prefs.getCampaign(campaignId);
                    JSONObject campaign = new JSONObject(campaignStr);
                    String shortCode = campaign.getString("shortCode");
                    // With no "-" in the code, lastIndexOf gives -1 and pos becomes 0, so "ab12"
                    // still becomes "MYTAG-ab12".
                    int pos = shortCode.lastIndexOf("-");
                    pos = pos + 1;
                    shortCode = shortCode.substring(pos);
                    String customShortCode = customTag + "-" + shortCode;
                    campaign.put("referralCode", customTag);
                    campaign.put("shortCode", customShortCode);
                    prefs.setCampaign(campaignId, campaign.toString());
                    // Campaigns not parsed into memory yet are read from the stored copy later.
                    if (i >= listener.campaignDetails.size()) continue;
                    String shareUrl = listener.campaignDetails.get(i).shareUrl;
                    // Keeps the URL up to and including its last "/", and the new short code is
                    // appended after it.
                    String rUrl = shareUrl.substring(0,
                            shareUrl.lastIndexOf("/") + 1);
                    listener.campaignDetails.get(i).referralCode = customTag;
                    listener.campaignDetails.get(i).shortCode = customShortCode;
                    listener.campaignDetails.get(i).shareUrl = rUrl
                            + customShortCode;
                }
            }
        } catch (Exception e) {

        }
        // Always called with a null error, even when the loop failed partway.
        listener.notifyCustomRefCode(success, null);
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {
        String errMsg = errorMessage;
        if (errMsg == null) {
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifyCustomRefCode(false, errMsg);
    }

}
