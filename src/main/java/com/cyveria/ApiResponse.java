package com.cyveria;

import org.json.JSONObject;

/**
 * entity that holds the response of an HTTP request when executed
 */
final class ApiResponse
{
	protected int statusCode;
	protected String message;
	/**
	 * May be null, so handlers check it before reading.
	 */
	protected JSONObject body;
	ApiResponse(int statusCode)
	{
		this.statusCode = statusCode;
	}
}
