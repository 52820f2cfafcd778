/*
 * Keeps one preference store for the door SDK in a single instance; init must run before any get
 * or put, because only init sets prefs.
 */
package com.welvetec.opendoor;

import android.content.Context;
import android.content.SharedPreferences;

/** The door SDK's own preferences. */
public class SharedStore {
    private static final SharedStore INSTANCE = new SharedStore();

    private SharedPreferences prefs;

    public static SharedStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context keeps the store from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences("opendoor", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        // apply saves without blocking the caller.
        prefs.edit().putString(key, value).apply();
    }
}
