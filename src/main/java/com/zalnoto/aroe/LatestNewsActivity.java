/*
 * Loads the latest news text from the server and renders it as HTML in a WebView. The request goes
 * out when the activity is attached to its window. WResponse takes the NewsText of the first
 * element of the Data array without checking the tag.
 */
package com.zalnoto.aroe;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.custom.AppActivityClass;
import com.custom.ServerResponse;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LatestNewsActivity extends AppActivityClass {
    private TextView lblNews;
    private WebView user_view;
    private Context dthis;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_news);
        dthis = this;
        user_view = (WebView) findViewById(R.id.news);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        prg.show();
        HashMap<String, String> params = new HashMap<String, String>();
        Webrequest("news", params, new ServerResponse(dthis));
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void WResponse(String response, String tag) {
        try {
            prg.dismiss();
            JSONObject jobj = new JSONObject(response);
            JSONArray newsArray = jobj.getJSONArray("Data");
            String news = newsArray.getJSONObject(0).optString("NewsText");

            // An empty Data array makes getJSONObject(0) throw before this line, so nothing is
            // loaded. A missing NewsText key yields optString's default rather than an exception.
            user_view.loadDataWithBaseURL("", news, "text/html", "UTF-8", "");


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            prg.dismiss();
        }
    }

    @Override
    public void ErrorResponse(VolleyError volleyError, String tag) {
        // Failures only dismiss prg; the WebView stays blank.
        prg.dismiss();
    }
}
