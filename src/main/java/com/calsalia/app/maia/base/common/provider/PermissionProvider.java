/*
 * Runs each permission request through the activity's result registry under a fresh key, so
 * several requests can be pending at once. When every permission is already held, the result is
 * grantAll with no dialog. Otherwise, the dialog's answer is checked again against what the
 * activity now holds and reduced to one of the four outcomes.
 */
package com.calsalia.app.maia.base.common.provider;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.permission.request.PermissionRequest;

/**
 * Asks the user for runtime permissions and reports the answer: grantAll when every one is held,
 * otherwise granted (some held), denied (none held, may be asked again) or deniedAlways (a refused
 * one may not be asked again: only the settings page can grant it).
 */
public class PermissionProvider {
    private static final PermissionProvider INSTANCE = new PermissionProvider();
    /**
     * Shared by every request through the singleton, so request codes count up from 1 and never
     * repeat within the process.
     */
    private final AtomicInteger nextCode = new AtomicInteger();

    public interface ReqPermissionsResult {
        void grantAll();

        void granted(PermissionRequest request, int requestCode, int grantedCount, int deniedCount);

        void denied(PermissionRequest request, int requestCode, int grantedCount, int deniedCount);

        void deniedAlways(PermissionRequest request, int requestCode, int grantedCount, int deniedCount);
    }

    public static PermissionProvider getInstance() {
        return INSTANCE;
    }

    public void reqPermissions(FragmentActivity activity, ReqPermissionsResult result, String[] permissions) {
        PermissionRequest request = new PermissionRequest(permissions, nextCode.incrementAndGet());
        // An empty permissions array leaves all true and ends in grantAll.
        boolean all = true;
        for (String permission : permissions) {
            all &= activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            result.grantAll();
            return;
        }
        // A one-element array lets the callback refer to the launcher it is being registered with.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permissions#" + request.requestCode,
                new ActivityResultContracts.RequestMultiplePermissions(), answer -> {
                    // Registered without a lifecycle owner, the launcher stays until unregistered,
                    // so it is dropped as soon as its single answer arrives.
                    launcher[0].unregister();
                    report(activity, request, answer, result);
                });
        launcher[0].launch(permissions);
    }

    private static void report(FragmentActivity activity, PermissionRequest request, Map<String, Boolean> answer,
                               ReqPermissionsResult result) {
        int granted = 0;
        boolean always = false;
        for (String permission : request.permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted++;
            } else if (answer.containsKey(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                always = true;
            }
        }
        int denied = request.permissions.length - granted;
        // deniedAlways takes precedence over granted. For example, with 3 asked, 1 granted and 1
        // refused for good, the result is deniedAlways with counts 1 and 2.
        if (denied == 0) {
            result.grantAll();
        } else if (always) {
            result.deniedAlways(request, request.requestCode, granted, denied);
        } else if (granted > 0) {
            result.granted(request, request.requestCode, granted, denied);
        } else {
            result.denied(request, request.requestCode, granted, denied);
        }
    }
}
