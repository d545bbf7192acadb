/*
 * Sends the user key and referrer key to the click-id endpoint. On success it marks the user as
 * referred and saves the campaign terms from the reply. A new request that fails is saved for
 * replay, and a replayed one removes its saved entry on any response.
 */
package com.cyveria;

import android.content.Context;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class SetClickIdRequest extends BaseRequest
{
	SetClickIdRequest(Context context, JSONObject postData)
	{
		super(context, Constants.ApiEndpoint.SetClickId, postData);
		// Replays pass their saved data; new callers pass null and get the keys as they are stored
		// now.
		if (postData == null)
		{
			this.postData = buildUserKeyData();
		}
	}
	
	private JSONObject buildUserKeyData() {
		JSONObject data = new JSONObject();
		try {
			data.put("userkey", prefs.getUserKey());
			data.put("ReferrerKey", prefs.getReferrerKey());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	@Override
	void onError(int errorCode, String errorMessage, final CyveRia virality)
	{
		// Only new requests are saved, and any code except 400 saves: 500 or -1 saves, 400 does
		// not.
		if (requestId == null && (errorCode < 0 || errorCode != HttpURLConnection.HTTP_BAD_REQUEST))
			virality.saveFailedRequest(requestType, postData);
	}

	@Override
	void onResponse(ApiResponse apiResponse, final CyveRia virality)
	{
		if (requestId != null)
		{
			// The stored entry is removed whether or not the body reports success.
			SdkUtils.removeFailedRequest(prefs, requestId);
			virality.decrementQueuedRequestIds();
		}
		try
		{
			if (apiResponse.body != null && apiResponse.body.getBoolean("success"))
			{
				prefs.setBoolean("is_referred_user", true);
				SdkUtils.saveCampaignTerms(prefs, apiResponse.body);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
