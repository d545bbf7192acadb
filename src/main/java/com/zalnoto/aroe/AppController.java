/*
 * Application subclass that holds the app-wide Volley queue, the web-call helpers and in-memory
 * copies of the registration, cart and other-detail objects, which are backed by preference
 * strings. onCreate stores the instance so that static helpers can reach the queue through
 * getmInstance. The four public Webrequest overloads build or take a URL, record the HTTP method
 * in a shared static field and then call the four-argument overload. That overload sends the
 * request with the given ServerResponse as both success and error listener, tagged with the
 * command name. The getters return a cached object or parse it once from preferences; the setters
 * write both the preference and the cache, and setClearReg empties both.
 */
package com.zalnoto.aroe;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.custom.ServerResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.CardGodown;
import com.model.PrefrencesShared;
import com.model.Registration;
import com.model.UserOtherDetail;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppController extends Application {

    public static boolean isOnlineFees;
    /**
     * Each public Webrequest overload sets this just before it calls the four-argument overload,
     * which reads it when building the request; because it is static, a direct call to that
     * overload uses whichever method was set last.
     */
    private static int WEB_SERVICE_Method;
    private RequestQueue requestQueue;
    /**
     * Assigned in onCreate; getmInstance returns null until the application has been created.
     */
    private static AppController mInstance;
    private String TAG = AppController.class.getName();
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, the disk cache limit for queues built by
     * prepareSerialRequestQueue.
     */
    private static final int MAX_CACHE_SIZE = 2 * 1024 * 1024;// 2 MB cache size

    /**
     * One network dispatcher thread, so requests on such a queue go out one at a time.
     */
    private static int MAX_SERIAL_THREAD_POOL_SIZE = 1;
    /**
     * Static cached copies shared by all screens; each stays null until its getter loads it or its
     * setter assigns it.
     */
    private static CardGodown cart;
    private static Registration reg;
    protected static UserOtherDetail otherDetail;
    private static int SudentSelected_Position;
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getmInstance() {
        return mInstance;
    }

    // used for making background processing of network request
    public RequestQueue getRequestQueue() {
        // Created lazily on first use with Volley's default setup, which also starts the queue;
        // later calls reuse the same instance.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    // Tags the request and sends it once, without retries
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1f));
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);

    }

    /**
     * Keeps whatever retry policy the request already has, unlike the tagged overload, and always
     * tags with the class name, the same default the other overload falls back to for an empty
     * tag.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Nothing to cancel if the lazy queue was never created; cancelAll only affects requests
        // added with an equal tag, such as the command name passed to Webrequest.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Builds a queue apart from the shared one: a 2 MB disk cache in the app cache directory, an
     * HttpURLConnection-based network and one dispatcher thread. Volley's RequestQueue constructor
     * does not start the queue, so the caller must call start() before any request is processed.
     */
    private static RequestQueue prepareSerialRequestQueue(Context context) {

        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), MAX_CACHE_SIZE);
        BasicNetwork network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network,
                MAX_SERIAL_THREAD_POOL_SIZE);

        return queue;
    }

    /**
     * Returns a new queue on every call rather than caching one.
     */
    public static RequestQueue getRequestQueue(Context context) {

        return prepareSerialRequestQueue(context);

    }

    public static int getSudentSelected_Position() {
        return SudentSelected_Position;
    }

    public static void setSudentSelected_Position(int sudentSelected_Position) {
        SudentSelected_Position = sudentSelected_Position;
    }

    /**
     * Posts to the URL string resource with cm_name appended, so cm_name "BankDepositlist" gives
     * that resource followed by BankDepositlist. cm_name is also handed to the response object
     * through setTAG and used as the queue tag. Exceptions, for example from a null res, are
     * printed and not rethrown, so the caller receives no callback in that case.
     */
    public static void Webrequest(String cm_name, HashMap<String, String> data, final ServerResponse res) {

        try {
            String url = res.getContext().getString(R.string.URL) + cm_name;
            res.setTAG(cm_name);
            WEB_SERVICE_Method = Request.Method.POST;
            Webrequest(url, data, res, cm_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as above, except that the caller supplies the full URL and cm_name serves only as the
     * tag.
     */
    public static void Webrequest(String cm_name, String url, HashMap<String, String> data, final ServerResponse res) {

        try {
            res.setTAG(cm_name);
            WEB_SERVICE_Method = Request.Method.POST;
            Webrequest(url, data, res, cm_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes both a caller-supplied full URL and an HTTP method, for example Request.Method.GET.
     */
    public static void Webrequest(String cm_name, String url, HashMap<String, String> data, final ServerResponse res, int method) {

        try {
            res.setTAG(cm_name);
            WEB_SERVICE_Method = method;
            Webrequest(url, data, res, cm_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the URL from the resource plus cm_name, like the first overload, but uses the
     * caller's HTTP method.
     */
    public static void Webrequest(String cm_name,int method, HashMap<String, String> data, final ServerResponse res) {

        try {
            String url = res.getContext().getString(R.string.URL) + cm_name;
            res.setTAG(cm_name);
            WEB_SERVICE_Method = method;

            Webrequest(url, data, res, cm_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes res as both the success listener and the error listener, so the ServerResponse
     * receives either the body or the VolleyError. The request is queued through the tagged
     * addToRequestQueue with cm_name as tag, so the no-retry policy applies.
     */
    public static void Webrequest(final String url, final HashMap<String, String> data,
                                         final ServerResponse res,String cm_name) {
        try {
            final Context context = res.getContext();

            StringRequest strReq = new StringRequest(WEB_SERVICE_Method,
                    url, res, res) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls getParams when it builds a request body; the passwd entry is
                    // written into the caller's own map. A null map sends no form parameters and
                    // no passwd.
                    if (data != null)
                    {
                        data.put("passwd", context.getString(R.string.passwd));
                    }

                    return data;
                }
            };
            getmInstance().addToRequestQueue(strReq,cm_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Instance method, so it needs an AppController reference. It sends a plain GET with no
     * parameters and no passwd, tagged and reported to response under tag_json_obj.
     */
    protected void WebrequestGet(String url,ServerResponse response, String tag_json_obj){
        try {
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    url,response, response);
            response.setTAG(tag_json_obj);
            AppController.getmInstance().addToRequestQueue(strReq,tag_json_obj);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads only while reg is null: reads the REG preference and parses it. JSONObject parses the
     * string first, so anything that is not a JSON object throws; the exception is printed, null
     * is returned and the next call tries again. Once reg is set, later calls return the cached
     * object without reading preferences.
     */
    public static Registration getReg(Context context) {
        if(reg==null) {
            try {
                PrefrencesShared p = new PrefrencesShared(context);
                String reg_temp = p.getPrefrenceString("REG");
                Gson gson = new Gson();
                JSONObject job = new JSONObject(reg_temp);

                new TypeToken<Registration>() {
                }.getType();
                reg = gson.fromJson(job.toString(), Registration.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reg;
    }

    /**
     * Same lazy load as getReg, from the cart preference.
     */
    public static CardGodown getCart(Context context) {
        if(cart==null) {
            try {
                PrefrencesShared p = new PrefrencesShared(context);
                String cart_temp = p.getPrefrenceString("cart");
                Gson gson = new Gson();
                JSONObject job = new JSONObject(cart_temp);

                new TypeToken<CardGodown>() {
                }.getType();
                cart = gson.fromJson(job.toString(), CardGodown.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cart;
    }

    /**
     * Same lazy load as getReg, from the otherDetail preference.
     */
    public static UserOtherDetail getOtherDetail(Context context) {
        if(otherDetail==null) {
            try {
                PrefrencesShared p = new PrefrencesShared(context);
                String otherDetail_temp = p.getPrefrenceString("otherDetail");
                Gson gson = new Gson();
                JSONObject job = new JSONObject(otherDetail_temp);

                new TypeToken<UserOtherDetail>() {
                }.getType();
                otherDetail = gson.fromJson(job.toString(), UserOtherDetail.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return otherDetail;
    }

    /**
     * Writes the Gson JSON under REG and replaces the cached copy, so getReg returns this object
     * without re-reading it.
     */
    public static void setReg(Registration reg,Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(reg);
        PrefrencesShared p = new PrefrencesShared(context);
        p.setPrefrenceString("REG", json);
        AppController.reg = reg;
    }

    /**
     * Same as setReg, for the cart preference and cache.
     */
    public static void setCart(CardGodown cart,Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(cart);
        PrefrencesShared p = new PrefrencesShared(context);
        p.setPrefrenceString("cart", json);
        AppController.cart = cart;
    }

    /**
     * Same as setReg, for the otherDetail preference and cache.
     */
    public static void setOtherDetails(UserOtherDetail otherDetail,Context context) {

        Gson gson = new Gson();
        String json = gson.toJson(otherDetail);
        PrefrencesShared p = new PrefrencesShared(context);
        p.setPrefrenceString("otherDetail", json);
        AppController.otherDetail = otherDetail;
    }

    /**
     * Clears preferences and the cached reg, cart and otherDetail.
     */
    public static void setClearReg(Context context) {

        // REG and LOGIN are emptied explicitly before clear. Nulling the cached copies makes the
        // next getter go back to preferences instead of returning the old objects.
        PrefrencesShared p = new PrefrencesShared(context);
        p.setPrefrenceString("REG", "");
        p.setPrefrenceString("LOGIN", "");
        p.clear();
        reg = null;
        cart = null;
        otherDetail = null;
    }
}
