/*
 * Keeps an in-memory list of pending requests, capped at 25, with the oldest dropped first. On
 * first use it rebuilds the requests saved as failed from PreferenceStore's JSON text, turning
 * each entry into the matching request class with its saved id. Callers add to the tail, read from
 * the head and can pull a request class to the front.
 */
package com.cyveria;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RequestQueue
{
	List<BaseRequest> requests;
	private PreferenceStore prefs;

	private static RequestQueue instance;

	/**
	 * creates the queue and loads the requests saved as failed
	 * 
	 * @param context
	 */
	private RequestQueue(Context context)
	{
		prefs = PreferenceStore.getInstance(context);
		// Each single call on this list is locked, but loops must hold the list's lock themselves,
		// as hasRequestOf, loadSavedRequests and moveToFront do.
		requests = Collections.synchronizedList(new LinkedList<BaseRequest>());
		loadSavedRequests(context);
	}

	protected static RequestQueue getInstance(Context context)
	{
		// Creation is locked so that concurrent first calls build only one queue; only the first
		// context is used.
		synchronized (RequestQueue.class)
		{
			if (instance == null)
				instance = new RequestQueue(context);
		}
		return instance;
	}

	private BaseRequest createRequest(Context context, JSONObject requestData)
	{
		BaseRequest request = null;
		try
		{
			int id = requestData.getInt("id");
			String type = requestData.getString("request_type");
			JSONObject postData = requestData.getJSONObject("post_data");

			// valueOf needs the exact enum constant name; an unknown name throws, and the catch
			// leaves null to return.
			Constants.ApiEndpoint requestType = Constants.ApiEndpoint.valueOf(type);
			// Saved entries with no userkey or an empty one get the currently stored key, so
			// replays carry the user.
			if (!postData.has("userkey") || TextUtils.isEmpty(postData.optString("userkey")))
				postData.put("userkey", prefs.getUserKey());

			switch (requestType)
			{
				case SaveConversionEvent:
					request = new SaveConversionEventRequest(context, postData);
					break;
				case SetReferrerCode:
					request = new SetReferrerCodeRequest(context, null, postData);
					break;
				case UpdateAppUserInfo:
					request = new UpdateUserInfoRequest(context, postData);
					break;
				case SetClickId:
					request = new SetClickIdRequest(context, postData);
					break;
				case RecordSocialActions:
					request = new SocialActionsRequest(context, postData);
					break;
				case RecordImpressionsClicks:
					request = new ImpressionsClicksRequest(context, postData);
					break;
				case RecordProductShares:
					request = new ProductSharesRequest(context, postData);
					break;
				// Any other type leaves request null, and no request is built.
				default:
					break;
			}

			// The saved id marks the request as a replay; handlers use it to remove the stored
			// entry.
			request.setRequestId(id);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return request;
	}

	protected final BaseRequest getRequest(int index)
	{
		try
		{
			return requests.get(index);
		}
		catch (IndexOutOfBoundsException e)
		{
			return null;
		}
	}

	protected final void clear()
	{
		try
		{
			requests.clear();
		}
		catch (UnsupportedOperationException e)
		{
		}
	}

	/**
	 * adds a <code>BaseRequest</code> instance to the queue
	 * 
	 * @param baseRequest - request to be added to the queue
	 */
	protected final void add(BaseRequest baseRequest)
	{
		if (baseRequest != null)
		{
			try
			{
				// At capacity the head is dropped first: with 25 queued, adding one removes index
				// 0 and appends, leaving 25.
				if (getSize() >= 25)
					requests.remove(0);
				requests.add(baseRequest);
			}
			catch (IndexOutOfBoundsException e)
			{
			}
		}
	}

	/**
	 * verifies if a certain type request exists in the queue
	 * 
	 * @param requestType - the class of the request
	 * @return boolean to imply if such a request is found in the queue
	 */
	protected final boolean hasRequestOf(Class requestType)
	{
		synchronized (requests)
		{
			for (BaseRequest baseRequest : requests)
				if (baseRequest != null && requestType.isInstance(baseRequest))
					return true;
		}
		return false;
	}

	protected final BaseRequest getFirstRequest()
	{
		try
		{
			return requests.get(0);
		}
		catch (IndexOutOfBoundsException e)
		{
			return null;
		}
	}

	protected final void loadSavedRequests(Context context)
	{
		synchronized (requests)
		{
			String failedRequests = prefs.getFailedRequests();
			if (failedRequests != null)
			{
				try
				{
					JSONArray failedRequestsArray = new JSONArray(failedRequests);
					// At most 25 entries are read, matching the queue cap. An entry that can't be
					// rebuilt is skipped, and a parse error stops loading but keeps the entries
					// already added.
					for (int i = 0; i < Math.min(failedRequestsArray.length(), 25); i++)
					{
						JSONObject requestData = failedRequestsArray.getJSONObject(i);
						BaseRequest baseRequest = createRequest(context, requestData);
						if (baseRequest != null)
							requests.add(baseRequest);
					}
				}
				catch (Exception e)
				{
				}
			}
		}
	}

	protected final void moveToFront(Class requestType)
	{
		synchronized (requests)
		{
			for (BaseRequest request : requests)
			{
				if (request != null && requestType.isInstance(request))
				{
					requests.remove(request);
					// The size is never negative, so the request goes back in at the head.
					int index = getSize() < 0 ? getSize() : 0;
					try
					{
						if (getSize() >= 25)
							requests.remove(0);
						requests.add(index, request);
					}
					catch (IndexOutOfBoundsException e)
					{
						e.printStackTrace();
					}
					// The loop stops right after the list is changed, so the iterator never steps
					// over a modified list.
					break;
				}
			}
		}
	}

	protected final int getSize()
	{
		return requests.size();
	}
}
