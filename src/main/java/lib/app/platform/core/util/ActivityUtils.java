/*
 * Reads a string resource from the given context by its id.
 */
package lib.app.platform.core.util;

import android.content.Context;

public class ActivityUtils {
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
