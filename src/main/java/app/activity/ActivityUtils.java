/*
 * Exposes one static helper that accepts an Activity and leaves it untouched.
 */
package app.activity;

import android.app.Activity;

public class ActivityUtils {
    // No-op.
    public static void finishActivity(Activity activity) {
    }
}
