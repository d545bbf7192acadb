/*
 * Sends SDK requests over HttpURLConnection and turns each reply into an ApiResponse. post sends
 * the request's postData as a JSON body, first adding the stored user key. get appends postData as
 * a URL-encoded query string and can store the x-version-av1.1 reply header, which post sends back
 * as a request header. Both return -100 when a permission or the network is missing, and retry by
 * recursion on a 5xx reply or socket error while level is below 2. After that they give -101, and
 * other I/O failures return null.
 */
package com.cyveria;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class ApiClient {
    SdkUtils utils;
    Context context;
    PreferenceStore sessionStore;

    ApiClient(Context context) {
        this.context = context;
        this.utils = SdkUtils.getInstance(context);
        this.sessionStore = PreferenceStore.getInstance(context);
    }

    /**
     * Lines are joined without separators and parsed as one JSON object. An empty body, a JSON
     * array or a read error leaves body unset, and the ApiResponse is still returned with its code
     * and message.
     */
    private static ApiResponse parseResponse(int responseCode,
            String responseMessage, InputStream inputStream) {
        ApiResponse resObj = new ApiResponse(responseCode);
        resObj.message = responseMessage;
        if (inputStream != null) {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuilder jsonStringBuilder = new StringBuilder();
            String linedata = null;
            try {
                while ((linedata = br.readLine()) != null) {
                    jsonStringBuilder.append(linedata);
                }
                resObj.body = new JSONObject(jsonStringBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resObj;
    }

    /**
     * Builds "?k1=v1&k2=v2" from the params in key order, each key and value URL-encoded. Returns ""
     * for null params, and null if any value cannot be read as a string.
     */
    private static String buildQueryString(JSONObject params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            boolean isFirst = true;
            for (Iterator<String> it = params.keys(); it.hasNext();) {
                if (isFirst) {
                    query.append("?");
                    isFirst = false;
                } else {
                    query.append("&");
                }
                String key = it.next();
                try {
                    String value = params.getString(key);
                    query.append(URLEncoder.encode(key, "UTF-8"));
                    query.append("=");
                    query.append(URLEncoder.encode(value, "UTF-8"));
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return query.toString();
    }

    /**
     * A call starting at level 0 makes at most three attempts: levels 0, 1 and 2.
     */
    final ApiResponse post(BaseRequest request, int level) {
        if (!utils.checkPermission("android.permission.ACCESS_NETWORK_STATE",
                true)
                || !utils.checkPermission("android.permission.INTERNET", true)
                || !utils.isNetworkAvailable()) {
            return new ApiResponse(-100);
        }
        // bind user key.
        if (!(request.postData.has("userkey") && !TextUtils.isEmpty(request.postData.optString("userkey"))) 
            && !(request instanceof CheckAttributionRequest)) {
            if(TextUtils.isEmpty(sessionStore.getUserKey())){
                return new ApiResponse(-102);
            } else {
                String userKey = sessionStore.getUserKey();
                try {
                    request.postData.put("userkey", userKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HttpURLConnection conn = null;
        OutputStreamWriter out = null;
        try {
            URL url = new URL(request.getUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The header carries whatever version key the session store holds, which get records
            // from an earlier reply.
            conn.setRequestProperty("x-version-av1.1",
                    sessionStore.getXVersionKey());
            conn.setRequestProperty("avsdk-clientkey", utils.getApiKey());
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            // Connecting and reading each give up after 15 seconds, and the resulting timeout is
            // retried below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Writing the body sends the request, so the getResponseCode calls that follow read
            // the server's reply.
            out = new OutputStreamWriter(conn.getOutputStream());
            String postdatastr = request.postData.toString();
            out.write(postdatastr);
            out.flush();
            // A 5xx reply is retried with level + 1. At level 2 it falls through and is parsed
            // like any other reply.
            if (conn.getResponseCode() >= 500 && level < 2) {
                return post(request, ++level);
            }
            // A 200, or any reply with no error stream, is read from the input stream.
            // getInputStream throws IOException for error statuses, so such a reply ends in the
            // IOException catch and returns null.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                    || conn.getErrorStream() == null) {
                return parseResponse(conn.getResponseCode(),
                        null, conn.getInputStream());
            } else {
                return parseResponse(conn.getResponseCode(),
                        conn.getResponseMessage(), conn.getErrorStream());
            }
        } catch (SocketException | SocketTimeoutException e) {
            e.printStackTrace();
            if (level < 2) {
                return post(request, ++level);
            } else {
                return new ApiResponse(-101);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each recursive attempt opens its own connection, and every attempt's finally
            // disconnects its own connection once the result is in hand.
            if (conn != null) {
                conn.disconnect();
            }
        }

        // Reached only after a malformed URL or another IOException, so callers must expect null.
        return null;
    }

    /**
     * Unlike post, no user key is added here: postData goes into the URL exactly as the request
     * built it.
     */
    final ApiResponse get(BaseRequest request, int level) {
        if (!utils.checkPermission("android.permission.ACCESS_NETWORK_STATE",
                true)
                || !utils.checkPermission("android.permission.INTERNET", true)
                || !utils.isNetworkAvailable()) {
            return new ApiResponse(-100);
        }
        HttpURLConnection conn = null;
        // Example: postData {"userkey":"a b"} makes the URL getUrl() + "?userkey=a+b", because
        // URLEncoder encodes a space as "+".
        String url = request.getUrl() + buildQueryString(request.postData);
        try {
            URL serverAddress = new URL(url);
            conn = (HttpURLConnection) serverAddress.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // No body is written, so the first getResponseCode call sends the request with the
            // default GET method.
            if (conn.getResponseCode() >= 500 && level < 2) {
                return get(request, ++level);
            }
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                    || conn.getErrorStream() == null) {
                ApiResponse resObj = parseResponse(conn.getResponseCode(),
                        null, conn.getInputStream());
                // The version header is stored only while the session store has none, so the first
                // successful reply sets it and later ones leave it alone.
                if(sessionStore.getXVersionKey() == null) {
                    String version = conn .getHeaderField("x-version-av1.1");
                    sessionStore.setString("x_version_key", version);
                }
                return resObj;
            } else {
                return parseResponse(conn.getResponseCode(),
                        conn.getResponseMessage(), conn.getErrorStream());
            }
        } catch (SocketException | SocketTimeoutException e) {
            e.printStackTrace();
            if (level < 2) {
                return get(request, ++level);
            } else {
                return new ApiResponse(-101);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
