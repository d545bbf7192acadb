/*
 * Provides a shared base for app screens. On creation it turns on the action-bar up arrow, applies
 * a title passed in the launching intent, loads the shared registration, cart and other-detail
 * objects from AppController, and prepares a progress dialog. Subclasses make server calls through
 * the Webrequest overloads, which store the HTTP method in a field and then build a Volley
 * StringRequest whose success and error callbacks both go to the given ServerResponse. Static
 * displayDialog overloads show an OK dialog that can start an intent and finish the activity, and
 * helpers read the device id and SIM country and share an image.
 */
package com.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.interfaces.WebResponse;
import com.zalnoto.aroe.AppController;
import com.zalnoto.aroe.R;
import com.model.CardGodown;
import com.model.Registration;
import com.model.UserOtherDetail;
import com.util.Util;

import java.util.HashMap;
import java.util.Map;

public abstract class AppActivityClass extends AppCompatActivity implements View.OnClickListener, WebResponse {

    private boolean men_previous_next = false;
    public Registration reg;
    public CardGodown cart;
    public UserOtherDetail otherDetail;
    protected Context dthis;
    protected ProgressDialog prg;
    protected String tit;
    protected String method;
    /**
     * Holds the HTTP method chosen by a public Webrequest overload, and the private Webrequest
     * reads it when building the request, so each overload must set it right before delegating.
     */
    private int WEB_SERVICE_Method;

    protected String VcountryCode;
    protected ActionBar action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dthis = this;

        // getSupportActionBar can return null when the theme has no action bar, and the catch
        // keeps such screens running; a non-null title extra then replaces the activity label.
        try {
            action = getSupportActionBar();
            action.setDisplayHomeAsUpEnabled(true);
            setTitle(getTitle());
            tit = getIntent().getStringExtra(getString(R.string.TITLE));
            if (tit != null) {
                setTitleR(tit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Holds the server method name passed by the launching intent, or null when the intent has
        // no such extra.
        method = getIntent().getStringExtra(getString(R.string.METHOD_NAME));

        // These shared objects are loaded here so that subclass code running after super.onCreate
        // can use them.
        reg = AppController.getReg(dthis);
        cart = AppController.getCart(dthis);
        otherDetail = AppController.getOtherDetail(dthis);
        Util.setScreenHightWidth(this);

        // The dialog is built once per activity and cannot be cancelled, so the user cannot close
        // it with back; callers show it and close it through dismisProgress.
        prg = new ProgressDialog(this);
        prg.setTitle(R.string.PROGESS_TITLE);
        prg.setMessage(getString(R.string.PROGESS_MSG));
        prg.setIndeterminate(true);
        prg.setCancelable(false);
    }

    /**
     * Use this for layouts with their own Toolbar, which must be installed before
     * getSupportActionBar can return it. Unlike onCreate, it reads the title extra under the
     * literal key "tit" and applies it with setTitle.
     */
    public void setToolbars(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        action = getSupportActionBar();
        action.setDisplayHomeAsUpEnabled(true);
        setTitle(getTitle());
        tit = getIntent().getStringExtra("tit");
        if (tit != null) {
            setTitle(tit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back, but the item is still passed to the superclass, and that
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setTitleR(String title) {
        try {
            if (action != null) {
                action.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is BASE_URL followed by the method name, sent as POST. The method name also serves
     * as the response tag and the queue tag.
     */
    protected void Webrequest(String metName, HashMap params, ServerResponse res) {
        String url = getString(R.string.BASE_URL) + metName;
        res.setTAG(metName);
        WEB_SERVICE_Method = Method.POST;
        Webrequest(url, params, res, metName);
    }

    protected void Webrequest(String url, String metName, HashMap params, ServerResponse res) {
        res.setTAG(metName);
        WEB_SERVICE_Method = Method.POST;
        Webrequest(url, params, res, metName);
    }

    /**
     * Same as the POST overload with an explicit URL, but uses the given Volley method constant
     * instead of POST.
     */
    protected void Webrequest(String url, String metName, HashMap params, ServerResponse res, int method) {
        res.setTAG(metName);
        WEB_SERVICE_Method = method;
        Webrequest(url, params, res, metName);
    }

    protected void Webrequest(String metName, int method, HashMap params, ServerResponse res) {
        String url = getString(R.string.BASE_URL) + metName;
        res.setTAG(metName);
        WEB_SERVICE_Method = method;
        Webrequest(url, params, res, metName);
    }

    /**
     * The anonymous getParams adds a "passwd" entry from string resources into the caller's own
     * map, so that map is changed. A null map sends no parameters.
     */
    private void Webrequest(String url, final HashMap params, ServerResponse res, String metName) {
        StringRequest request = new StringRequest(WEB_SERVICE_Method, url, res, res) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (params != null) {
                    params.put("passwd", getString(R.string.passwd));
                }
                return params;
            }
        };

        // The request is queued under the method name as its tag.
        AppController.getmInstance().addToRequestQueue(request, metName);
    }

    /**
     * Here metName is the full URL and is not appended to BASE_URL, no parameters are sent, and
     * TAG serves both the response and the queue.
     */
    protected void WebrequestGet(String metName, ServerResponse res, String TAG) {
        StringRequest request = new StringRequest(Method.GET, metName, res, res);
        res.setTAG(TAG);
        AppController.getmInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, or null if reading fails. As a side effect it fills
     * VcountryCode from the SIM country ISO in upper case. If any step throws, the exception is
     * printed and whatever was read so far is returned.
     */
    protected String getAndroidId() {
        String androidId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyManager)
                androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            VcountryCode = telephonyManager.getSimCountryIso().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    /**
     * The value is computed once and cached, and getAndroidId() may also fill it. For example, a
     * SIM ISO of "in" is stored as "IN".
     */
    public String getCountryCode() {
        // If reading fails, the value stays null and the next call tries again.
        if (VcountryCode == null)
            try {
                VcountryCode = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        return VcountryCode;
    }

    /**
     * These shorthand overloads all call the six-argument version, with no Cancel button, no
     * finish and no intent unless one is given.
     */
    public static void displayDialog(final Context context, String msg, String title) {
        displayDialog(context, msg, title, false, false, null);
    }

    public static void displayDialog(final Context context, String msg, String title, boolean cancelableAble) {
        displayDialog(context, msg, title, cancelableAble, false, null);
    }

    public static void displayDialog(boolean exit, final Context context, String msg, String title) {
        displayDialog(context, msg, title, false, exit, null);
    }

    public static void displayDialog(final Context context, String msg, String title, Intent intent) {
        displayDialog(context, msg, title, false, false, intent);
    }

    /**
     * isDestroyed needs API 17, and the check skips dismissing once the activity is destroyed. Any
     * exception from dismiss is printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void dismisProgress() {
        if (prg != null && !isDestroyed())
            try {
                prg.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * The dialog is always shown with an OK button. When cancelableAble is true it also gets a
     * Cancel button that only closes it.
     */
    public static void displayDialog(final Context context, String msg, String title, boolean cancelableAble, final boolean exit, final Intent intent) {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (title != null) {
                builder.setTitle(title);
            } else {
                // A null title falls back to the literal "Message".
                builder.setTitle("Message");
            }
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setMessage(msg);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // With exit set, the intent, if any, is started before the activity finishes.
                    // This cast requires context to be an Activity.
                    if (exit) {
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                        ((Activity) context).finish();
                    } else if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });

            if (cancelableAble) {
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            // The dialog is not shown while the activity is finishing. A context that is not an
            // Activity throws ClassCastException here, and the catch prints it.
            if (context != null && !((Activity) context).isFinishing())
                builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareImage(Uri uri) {
        if (uri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Choose an app"));
        }
    }

}
