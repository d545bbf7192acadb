/*
 * Callback for web requests: it receives a response string or a Volley error, each with the method
 * name of the call.
 */
package com.interfaces;

import com.android.volley.VolleyError;

public interface WebResponse {
    void WResponse(String response, String method);
    void ErrorResponse(VolleyError error, String method);
}
