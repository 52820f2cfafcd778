package com.calsalia.app.maia.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class ActivityUtils {
    /**
     * The activity of the given type that the view's context is, or wraps; null when there is none.
     */
    public static <T> T findActivity(View view, Class<T> type) {
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (type.isInstance(context)) {
                return type.cast(context);
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A missing activity counts as destroyed, and so does one that is finishing.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
