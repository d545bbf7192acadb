/*
 * Plays a YouTube video in a title-less, portrait WebView with JavaScript enabled, using the video
 * id passed as the linkname extra. The WebView client records each page URL in pageUrl as loading
 * starts, and the host of the initial watch URL is kept in videoHost. Scripts can call
 * AndroidFunction.getString(), which returns key only while the current page is https on that
 * host, and null otherwise.
 */
package com.zalnoto.aroe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoActivity extends AppCompatActivity{
    WebView video;
    String linkname,key;
    /**
     * Marked volatile because onPageStarted writes it on the UI thread while the JavaScript bridge
     * reads it on a WebView background thread.
     */
    private volatile String pageUrl;
    private volatile String videoHost;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.videoact);

        // getExtras() is null when no extras were passed, so callers must supply linkname.
        linkname=getIntent().getExtras().getString("linkname");
        video=(WebView)findViewById(R.id.video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        video.setWebViewClient(new MyBrowser());
        video.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pageUrl = url;
            }
        });
        video.getSettings().setLoadsImagesAutomatically(true);
        video.getSettings().setJavaScriptEnabled(true);

        video.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        String videoUrl = "https://www.youtube.com/watch?v="+linkname;
        // linkname sits after the query mark, so the parsed host is the YouTube host whatever the
        // id contains.
        videoHost = Uri.parse(videoUrl).getHost();
        video.loadUrl(videoUrl);
        video.addJavascriptInterface(new StringGetter(this), "AndroidFunction");
    }

    public class StringGetter {
        Context jContext;

        StringGetter(Context context) {
            jContext = context;
        }

        @JavascriptInterface
        public String getString() {
            // Both volatile fields are read once into locals, so the check and the return use one
            // consistent snapshot.
            String url = pageUrl;
            String host = videoHost;
            if (url != null && host != null) {
                Uri uri = Uri.parse(url);
                // The scheme must match "https" exactly while the host comparison ignores case; a
                // plain http page on the same host gets null.
                if ("https".equals(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost())) {
                    return key;
                }
            }
            return null;
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
