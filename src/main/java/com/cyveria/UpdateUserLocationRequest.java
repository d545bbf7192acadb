/*
 * Sends the stored user key and the address parts that LocationHelper last resolved, and records
 * the time of a successful send.
 */
package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

final class UpdateUserLocationRequest extends BaseRequest
{
	UpdateUserLocationRequest(Context context)
	{
		super(context, Constants.ApiEndpoint.UpdateUserLocationInfo);
		// The static fields are read once, here; under org.json, putting a null value removes the
		// key, so missing parts are left out.
		postData = buildLocationData();
	}

	private JSONObject buildLocationData()
	{
		JSONObject data = new JSONObject();
		try
		{
			data.put("userkey", prefs.getUserKey());
			data.put("address", LocationHelper.addressLine);
			data.put("street", LocationHelper.subLocality);
			data.put("city", LocationHelper.locality);
			data.put("state", LocationHelper.adminArea);
			data.put("country", LocationHelper.countryName);
		}
		catch (Exception e)
		{
		}
		return data;
	}

	/**
	 * Failures are neither saved nor retried.
	 */
	@Override
	void onError(int errorCode, String errorMessage, final CyveRia virality)
	{
	}

	@Override
	void onResponse(ApiResponse apiResponse, final CyveRia virality)
	{
		try
		{
			// "success" is read as text, so a boolean true and the string "true" both pass.
			if (Boolean.parseBoolean(apiResponse.body.getString("success")))
				prefs.setLong("location_date", SdkUtils.getCurrentTimeMillis());
		}
		catch (Exception e)
		{
		}
	}
}
