package com.calsalia.app.maia.base.util;

import android.app.Activity;

import com.app.common.base.widget.dialog.LoadingDialog;

/**
 * One loading dialog at a time, over the activity that asked for it.
 */
public class DialogUtils {
    public static LoadingDialog loadingDialog;

    public static void showLoading(Activity activity, String message) {
        dismissLoading();
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setTitle(message);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
