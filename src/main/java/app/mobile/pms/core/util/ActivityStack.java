/*
 * Keeps a record of the open activities by acting as the application's lifecycle callbacks: each
 * created activity is pushed and each destroyed one removed, so the top is the newest activity
 * still alive. One shared instance serves the whole app, and callers read the current activity
 * from it or finish every activity through clear.
 */
package app.mobile.pms.core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The activities alive now, the newest on top; filled by the application's lifecycle callbacks.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public Stack<Activity> getActivities() {
        return activities;
    }

    public Activity getCurrentActivity() {
        // Null when no activity is alive, so callers must check the result before using it.
        return activities.isEmpty() ? null : activities.peek();
    }

    public void clear() {
        // Loops over a copy so that removals by onActivityDestroyed cannot disturb the loop; clear
        // does not empty the stack itself, and entries leave only as each activity reports being
        // destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.push(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
