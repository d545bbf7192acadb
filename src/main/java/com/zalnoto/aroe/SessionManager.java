package com.zalnoto.aroe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps one cart item and the login flag in the "unextapp" preferences file. A single editor, made
 * in the constructor, is reused for every write.
 */
public class SessionManager {

    // Shared preferences file name
    private static final String PREF_NAME = "unextapp";
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared preferences mode
    int PRIVATE_MODE = 0;

    public static final String ITEM_IMAGE = "item_image";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_PRICE = "item_price";
    public static final String ITEM_QTY = "item_qty";
    public static final String ITEM_TOTAL = "item_total";
    public static final String GRAND_TOTAL = "grand_total";
    public static final String TOTAL = "total";
    private static final String IS_LOGIN = "IsLoggedIn";

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Overwrites the one stored item, so only the latest call is kept. It also sets IS_LOGIN,
     * which means isLoggedIn() is true after the first item is saved. commit() writes
     * synchronously and blocks the caller.
     */
    public void addItem(String item_image, String item_name, String item_price, String item_qty, String item_total, String grand_total, String total) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing item details in pref
        editor.putString(ITEM_IMAGE, item_image);
        editor.putString(ITEM_NAME, item_name);
        editor.putString(ITEM_PRICE, item_price);
        editor.putString(ITEM_QTY, item_qty);
        editor.putString(ITEM_TOTAL,item_total);
        editor.putString(GRAND_TOTAL,grand_total);
        editor.putString(TOTAL,total);

        // commit changes
        editor.commit();
    }


    /**
     * NEW_TASK is needed because _context need not be an Activity. CLEAR_TOP drops activities
     * above an existing LoginActivity.
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
        }

    }



    /**
     * Keys that were never written come back as null. Before the first addItem, every value is
     * null.
     */
    public HashMap<String, String> getItemDetails() {
        HashMap<String, String> user = new HashMap<>();

        user.put(ITEM_IMAGE, pref.getString(ITEM_IMAGE, null));
        user.put(ITEM_NAME, pref.getString(ITEM_NAME, null));
        user.put(ITEM_PRICE, pref.getString(ITEM_PRICE, null));
        user.put(ITEM_QTY, pref.getString(ITEM_QTY, null));
        user.put(ITEM_TOTAL, pref.getString(ITEM_TOTAL, null));
        user.put(GRAND_TOTAL, pref.getString(GRAND_TOTAL, null));
        user.put(TOTAL, pref.getString(TOTAL, null));
        // return user
        return user;
    }

    /**
     * Clears every key in the file, including the login flag, then opens LoginActivity.
     */
    public void removeItem() {

        editor.clear();
        editor.commit();

        Intent i = new Intent(_context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }


    // Get Login State
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

}
