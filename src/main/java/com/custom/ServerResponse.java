package com.custom;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.interfaces.WebResponse;

/**
 * Volley listener for the requests a screen sends through Webrequest. The reply, or the error, is
 * handed to the screen's WebResponse under the tag of the call it belongs to, so one screen can
 * tell its calls apart.
 */
public class ServerResponse implements Response.Listener<String>, Response.ErrorListener {

    private final Context context;
    private String TAG;

    public ServerResponse(Context context) {
        this.context = context;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onResponse(String response) {
        ((WebResponse) context).WResponse(response, TAG);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((WebResponse) context).ErrorResponse(error, TAG);
    }
}
