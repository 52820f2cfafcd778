/*
 * Wraps a private SharedPreferences file named app_prefs, opened on the application context on
 * every call. Writes go through apply, which is asynchronous to disk but visible to later reads at
 * once.
 */
package app.mobile.pms.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calsalia.wii.core.CoreApplication;

/**
 * The app's one preferences store. A null value removes the key.
 */
public class SpUtils {
    public static SharedPreferences prefs() {
        return CoreApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            prefs().edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
