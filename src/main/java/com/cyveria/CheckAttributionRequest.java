/*
 * Sends device details and the stored referrer key and code to the attribution endpoint, then
 * passes the outcome to notifyAttribution: the reply body on success, or a null body with an error
 * text on failure.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

final class CheckAttributionRequest extends BaseRequest
{
	CheckAttributionRequest(Context context)
	{
		super(context, Constants.ApiEndpoint.CheckForAttribution);
		postData = buildAttributionData();
	}

	private JSONObject buildAttributionData()
	{
		JSONObject data = new JSONObject();
		try
		{
			data.put("deviceId", appState.getAndroidId());
			data.put("DeviceModel", SdkUtils.getDeviceModel());
			data.put("OSVersion", SdkUtils.getOsVersion());
			data.put("DeviceOSName", SdkUtils.getPlatform());
			data.put("UserAgent", SdkUtils.getUserAgent());
			// The hardware id is added only while the phone-state permission is held; otherwise
			// the "hrdId" key is left out.
			if (appState.checkPermission("android.permission.READ_PHONE_STATE", false))
				data.put("hrdId", appState.getDeviceId());
			data.put("referrerKey", prefs.getReferrerKey());
			data.put("referrerCode", prefs.getReferrerRefCode());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}

	@Override
	void onError(int errorCode, String errorMessage, final CyveRia virality)
	{
		// A null message falls back to the text that ErrorMessages gives for the code.
		virality.notifyAttribution(null, errorMessage == null ? ErrorMessages.describeError(errorCode) : errorMessage);
	}

	/**
	 * The body is passed on as it is, so it may be null.
	 */
	@Override
	void onResponse(ApiResponse apiResponse, final CyveRia virality)
	{
		virality.notifyAttribution(apiResponse.body, null);
	}
}
