package com.cyveria;

import android.content.Context;

import org.json.JSONObject;

/**
 * represents an abstract request type and the parameters relevant to it
 */
abstract class BaseRequest
{
	protected Context context;
	Constants.ApiEndpoint requestType;
	JSONObject postData;
	protected SdkUtils appState;
	protected PreferenceStore prefs;
	/**
	 * Null for new requests. It is set from the saved entry's id when RequestQueue rebuilds a
	 * failed request, and handlers branch on it.
	 */
	protected Integer requestId = null;
	/**
	 * Path segment of the referral-info service, with its leading slash like every endpoint path.
	 */
	static final String urlSegment = Constants.ApiEndpoint.RI.path;

	/**
	 * Instantiates a new abstract request with empty post data.
	 * 
	 * @param context - the context the request and its helpers work with
	 * @param requestType - the type of the request, used to build the URL
	 */
	BaseRequest(Context context, Constants.ApiEndpoint requestType)
	{
		this.context = context;
		this.requestType = requestType;
		// Starts empty so subclasses can replace it or add to it.
		this.postData = new JSONObject();
		appState = SdkUtils.getInstance(context);
		prefs = PreferenceStore.getInstance(context);
	}

	/**
	 * Instantiates a new abstract request with the given post data.
	 *
	 * @param context - the context the request and its helpers work with
	 * @param requestType - the type of the request, used to build the URL
	 * @param postData - the post data to be sent along the request
	 */
	BaseRequest(Context context, Constants.ApiEndpoint requestType, JSONObject postData)
	{
		this.context = context;
		this.requestType = requestType;
		// May be null. SetClickIdRequest replaces a null value with data it builds itself.
		this.postData = postData;
		appState = SdkUtils.getInstance(context);
		prefs = PreferenceStore.getInstance(context);
	}

	/**
	 * builds up the URL as BaseUrl + RequestPath + "/" + ApiKey, where BaseUrl is the server
	 * address from the manifest plus "/sdk/v2_0"
	 * 
	 * @return string
	 */
	String getUrl()
	{
		// The path is appended with no separator, so it carries its own leading slash. With path
		// "/p" and key "k" the tail is "/p/k".
		return appState.getServerUrl() + "/sdk/v2_0" + requestType.path + "/" + appState.getApiKey();
	}

	/**
	 * response handler
	 * 
	 * @param apiResponse - response
	 * @param virality - instance to be passed to the callback handler
	 */
	abstract void onResponse(ApiResponse apiResponse, CyveRia virality);

	/**
	 * error handler
	 * 
	 * @param errorCode - code
	 * @param errorMessage - message
	 * @param virality - instance to be passed to the callback handler
	 */
	abstract void onError(int errorCode, String errorMessage, CyveRia virality);

	/**
	 * Defaults to false, and subclasses override it to allow retries.
	 */
	boolean isRetryable()
	{
		return false;
	}

	/**
	 * Lowers the id by one only while it is above zero, for example 3 to 2. Null and 0 are left
	 * alone.
	 */
	final void decrementRequestId()
	{
		if (requestId != null && requestId > 0)
			requestId--;
	}

	final void setRequestId(int requestId)
	{
		this.requestId = requestId;
	}
}
