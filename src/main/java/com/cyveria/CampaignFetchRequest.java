/*
 * Fetches the campaign list and brings the locally stored campaign data into line with the reply.
 * The constructor builds postData from the stored user key, the previous campaign list and the
 * remind-later ids. onResponse stores the data for each returned campaign, prunes expired
 * remind-later entries, deletes data for campaigns no longer listed and saves the new list. It
 * then has the listener re-parse the campaigns and refresh its location. The static fetching flag
 * is cleared at construction, after a response and on error.
 */
package com.cyveria;

import android.content.Context;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CampaignFetchRequest extends BaseRequest {

    /**
     * Shared by every instance. This class only ever sets it to false.
     */
    protected static boolean fetching = false;

    CampaignFetchRequest(Context context) {
        super(context, Constants.ApiEndpoint.GetCampaign);
        this.postData = buildParams();
        fetching = false;
    }

    /**
     * Example: previous [A, B] and current [B, C] clear A's campaign, image-refresh flag, popup
     * date and popup count. A malformed previous list or a missing campaignId throws, and that
     * skips the rest of onResponse's try block, including saving the new list.
     */
    private void removeMissingCampaigns(String prevSdata, JSONArray currentCampaigns)
            throws JSONException {
        JSONArray campaigns = new JSONArray(prevSdata);
        for (int y = 0; y < campaigns.length(); y++) {
            JSONObject item = campaigns.getJSONObject(y);
            String campaignId = item.getString("campaignId");
            boolean isCampaignRemoved = true;
            for (int x = 0; x < currentCampaigns.length(); x++) {
                JSONObject cItem = currentCampaigns.getJSONObject(x);
                String cCampaignId = cItem.getString("campaignId");
                if (campaignId.equals(cCampaignId)) {
                    isCampaignRemoved = false;
                    break;
                }
            }
            if (isCampaignRemoved) {
                prefs.clearCampaign(campaignId);
                prefs.clearShouldRefreshImages(campaignId);
                prefs.clearPopupLastShownDate(campaignId);
                prefs.clearPopupShownCount(campaignId);
            }
        }
    }

    /**
     * Any failure is swallowed and leaves postData with only the keys put before it. An
     * unparseable stored list drops both currentcampaigns and remindlatercampaigns.
     */
    private JSONObject buildParams() {

        JSONObject postData = new JSONObject();
        try {
            postData.put("userkey", prefs.getUserKey());
            String previousCampaigns = prefs.getCampaignsList();
            if (previousCampaigns != null) {
                JSONArray currentCampaigns = new JSONArray(previousCampaigns);
                postData.put("currentcampaigns", currentCampaigns);
            }
            postData.put("remindlatercampaigns", buildRemindLaterList());
        } catch (Exception e) {

        }
        return postData;
    }

    // Entries are separated by "," (the date holds ":") and each one is
    // "campaignId&intervalDays&date".
    private JSONArray buildRemindLaterList() {
        
        JSONArray remindLateList = new JSONArray();
        String prevRLC = prefs.getRemindLaterCampaigns();
        
        if(prevRLC != null) {
            String[] sRemindLater = prevRLC.split(",");
            for (int a = 0; a < sRemindLater.length; a++) {
                String[] campaigns = sRemindLater[a].split("&");
                // Only ids that parse as positive integers are kept, as strings. Example:
                // "12&3&d1,0&1&d2" gives ["12"]. A non-numeric id throws NumberFormatException,
                // which buildParams swallows.
                if (campaigns[0] != null && Integer.parseInt(campaigns[0]) > 0) {
                    remindLateList.put(campaigns[0]);
                }
            }
            return remindLateList;
        }
        // With nothing stored the result is null, and org.json's put with a null value leaves
        // remindlatercampaigns out of postData.
        return null;
    }

    /**
     * Drops remind-later entries whose whole days elapsed exceed their interval. Example: with
     * interval 3, an entry set 4 days ago goes and one set 3 days ago stays. Survivors are
     * rejoined with ",", the value becomes null if none remain, and a malformed entry aborts the
     * pass without writing anything.
     */
    private void pruneRemindLater() {
        
        try {
            String prevRLC = prefs.getRemindLaterCampaigns();
            if (prevRLC != null) {

                String[] campaigns = prevRLC.split(",");
                // Sized for the worst case where every entry is pruned. Unused slots stay null.
                String[] pruneTheseCampaignIds = new String[campaigns.length];
                int a = 0;
                for (String campaign : campaigns) {
                    String[] cAttribs = campaign.split("&");
                    String reminderIntervalInDays = cAttribs[1];
                    long timeSinceRemindMeLater = SdkUtils.getCurrentTimeMillis()
                            - SdkUtils.parseDate(cAttribs[2]);
                    if ((timeSinceRemindMeLater / Constants.MS_PER_DAY) > Integer
                            .parseInt(reminderIntervalInDays)) {
                        pruneTheseCampaignIds[a] = cAttribs[0];
                        a++;
                    }
                }
                String remainingCampaigns = null;
                for (int b = 0; b < campaigns.length; b++) {
                    String[] cAttribs = campaigns[b].split("&");
                    String campaignId = cAttribs[0];
                    // The match is by id, so every entry sharing an expired id is dropped, even
                    // one whose own date has not expired.
                    if (Arrays.asList(pruneTheseCampaignIds).contains(
                            campaignId))
                        continue;
                    else if (remainingCampaigns == null)
                        remainingCampaigns = campaigns[b];
                    else
                        remainingCampaigns += "," + campaigns[b];
                }
                // Stores null when every entry was pruned.
                prefs.setString("remind_later_campaigns",
                        remainingCampaigns);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia listener) {

        // The check time is stamped before parsing, so it moves even when the body is null or
        // malformed.
        prefs.setLong("last_campaign_checked_date",
                SdkUtils.getCurrentTimeMillis());

        try {
            JSONObject responseData = response.body;
            if (responseData != null) {
                JSONArray currentCampaigns = null;
                JSONArray campaignData = null;

                // A missing currentCampaigns throws and skips everything up to the final fetching
                // reset, including refreshLocation.
                currentCampaigns = responseData
                        .getJSONArray("currentCampaigns");
                String previousCampaigns = prefs.getCampaignsList();

                if (currentCampaigns.length() > 0) {

                    // A JSON null campaignData equals null, so storing data and pruning are
                    // skipped, but the list is still saved below.
                    if (!(responseData.get("campaignData").equals(null))) {

                        // Overwrite the stored campaigns with the new ones
                        // and mark their images for refresh.
                        
                        campaignData = responseData
                                .getJSONArray("campaignData");
                        // A listed campaign with no matching campaignData entry keeps whatever
                        // data was stored for it before.
                        for(int x=0; x<currentCampaigns.length(); x++) {
                            String campaignID = currentCampaigns.getJSONObject(x)
                                    .getString("campaignId");
                            int index = -1;
                            if(campaignData != null) {
                                for(int y=0; y<campaignData.length(); y++) {
                                    String cId = campaignData.getJSONObject(y)
                                            .getString("campaignId");
                                    if (campaignID.equals(cId)) {
                                        index = y;
                                        break;
                                    }
                                }
                            }                            
                            
                            if(index != -1) {
                                prefs.setCampaign(currentCampaigns.getJSONObject(x).getString("campaignId"),
                                        campaignData.getJSONObject(index).toString());
                                prefs.setBoolean("should_refresh_images_"+
                                        currentCampaigns.getJSONObject(x).getString("campaignId"), true);
                            }
                        }
                        pruneRemindLater();
                    }

                    // "[]" is treated like no previous list, since there is nothing to remove.
                    if (previousCampaigns != null && !previousCampaigns.equals("[]")) {
                        removeMissingCampaigns(previousCampaigns, currentCampaigns);
                    }
                    prefs.setString("campaigns_list",
                            currentCampaigns.toString());
                    // Stored true while the app is not white-labelled: WhiteLabel then shows the
                    // vendor's badge and link.
                    boolean isWhiteLabel = responseData.getString("whiteLabel")
                            .equalsIgnoreCase("False");
                    prefs.setBoolean("is_white_label", isWhiteLabel);
                    // is_campaign_ready is set to true only after parseCampaigns has returned.
                    listener.parseCampaigns();
                    prefs.setBoolean("is_campaign_ready", true);
                } else {
                    // An empty reply list clears the stored list and every campaign it named, then
                    // empties the in-memory details before re-parsing.
                    prefs.setBoolean("is_campaign_ready", false);
                    if (previousCampaigns != null && !previousCampaigns.equals("[]")) {
                        prefs.setString("campaigns_list", null);
                        JSONArray campaigns = new JSONArray(previousCampaigns);
                        for (int y = 0; y < campaigns.length(); y++) {
                            JSONObject item = campaigns.getJSONObject(y);
                            String campaignId = item.getString("campaignId");
                            prefs.clearCampaign(campaignId);
                            prefs.clearShouldRefreshImages(campaignId);
                            prefs.clearPopupLastShownDate(campaignId);
                            prefs.clearPopupShownCount(campaignId);
                        }
                    }
                    listener.campaignDetails.clear();
                    listener.parseCampaigns();
                }
            }
            // Runs whether or not the body was null, but not after an exception.
            listener.refreshLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CampaignFetchRequest.fetching = false;
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {
        // Cleared first, so a new fetch can start even though this one failed.
        CampaignFetchRequest.fetching = false;
        String errMsg = errorMessage;
        if (errMsg == null) {
            // A null message falls back to the stock text for the code, for example "User key not
            // added." for -102.
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifyCampaignDetails(errMsg);
    }

}
