package com.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences: the stored member, cart and login flags. A missing string reads as
 * "".
 */
public class PrefrencesShared {

    private final SharedPreferences preferences;

    public PrefrencesShared(Context context) {
        preferences = context.getSharedPreferences("aroe", Context.MODE_PRIVATE);
    }

    public String getPrefrenceString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefrenceString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setPrefrenceBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
