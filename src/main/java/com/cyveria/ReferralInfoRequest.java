package com.cyveria;

import android.content.Context;

/**
 * Asks the referral-info service whether the app has active campaigns, then continues with session
 * setup or a campaign fetch.
 */
class ReferralInfoRequest extends BaseRequest {

    boolean initSession;

    /**
     * When initSession is true, success runs the full session-init path; when false, it only
     * queues the keyless attribution check.
     */
    ReferralInfoRequest(Context context, boolean initSession) {
        super(context, Constants.ApiEndpoint.RI);
        this.initSession = initSession;
    }

    @Override
    public final String getUrl() {
        // The URL is built from the server address, the static urlSegment and the device key.
        return appState.getServerUrl() + "/RI.svc/v2" + BaseRequest.urlSegment + "/" + appState.getDeviceKey();
    }
    
    @Override
    public final boolean isRetryable() {
        return true;
    }

    @Override
    public final void onResponse(ApiResponse response, CyveRia listener) {
        boolean success = false;

        // A parse failure is reported as an error.
        try {
            success = Boolean.parseBoolean(response.body.getString("success"));
            if (success) {
                if (initSession) {                    
                    // With no stored user key, user info is requested first. Otherwise the session
                    // is reported ready, and targeting is updated only when no campaign is ready
                    // yet.
                    String userKey = prefs.getUserKey();
                    if (userKey == null) {
                        listener.requestUserInfoSync();                        
                    } else {
                        listener.notifySessionInit(true,
                                listener.buildAttributionData(), null);
                        boolean hasCampaigns = prefs.isCampaignReady();
                        if (!hasCampaigns) {
                            listener.requestTargetingUpdate();
                        } else {
                            listener.refreshLocation();
                        }
                    }
                } else {
                    listener.requestKeylessAttributionCheck();
                }
            } else {
                // Pending requests are failed before the listener hears that there are no
                // campaigns.
                listener.notifyPendingRequestsFailed();
                if (initSession) {
                    listener.notifySessionInit(false, null, "You have no active campaigns at this moment.");
                } else {
                    listener.notifyAttribution(null, "You have no active campaigns at this moment.");
                }
            }
        } catch (Exception e) {
            onError(response.statusCode, "Error executing request. Failed to parse JSON data.", listener);
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage,
            CyveRia listener) {
        // -103 (queue clearing) does not fail pending requests again, but session init is always
        // reported as failed, and so is the checkAttribution call that queued a non-init request.
        if (errorCode != -103) {
            listener.notifyPendingRequestsFailed();
        }
        String errMsg = errorMessage;
        if (errMsg == null) {
            errMsg = ErrorMessages.describeError(errorCode);
        }
        listener.notifySessionInit(false, null, errMsg);
        if (!initSession) listener.notifyAttribution(null, errMsg);
    }

}
