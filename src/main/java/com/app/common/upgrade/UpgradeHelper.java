/*
 * Checks for a newer Android version and runs its offer and download, reporting each step through
 * UpgradeManager.notifyState. checkUpgrade sends no request while an offer from this class is
 * showing on the same activity or a home page announcement is up. Otherwise it fetches the app
 * config and compares the server's version code with the installed one. A newer version opens a
 * dialog that cannot be cancelled; accepting starts download, and declining reports CANCELLED. The
 * static dialog and dialogActivity fields hold the last offer shown and are shared across calls.
 */
package com.app.common.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.app.common.core.util.ToastUtils;
import com.king.app.updater.http.IHttpManager;

import com.calsalia.wii.pub.R;
import com.calsalia.wii.pub.activity.MainActivity;
import com.calsalia.wii.pub.activity.bean.AppConfigBean;
import com.calsalia.wii.pub.activity.bean.AppConfigVersionBean;

import java.io.File;

import app.api.ApiUrls;
import app.updater.config.UpdaterConstants;
import app.updater.http.HttpUrlManager;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;

/**
 * Asks the server for the latest Android version and, when its version code is above the app's,
 * offers it: taken, it is downloaded into the updater's folder and handed to the installer.
 */
public class UpgradeHelper {
    /**
     * Replaced by each new offer and never cleared, so isShowing decides whether it is still on
     * screen.
     */
    public static AlertDialog dialog;
    public static Activity dialogActivity;

    public static void checkUpgrade(Activity activity) {
        // Only an offer showing on this same activity blocks a new check; one left on another
        // activity does not.
        if (dialog != null && dialog.isShowing() && dialogActivity == activity) {
            return;
        }
        // A check skipped here, or after the answer, reports no state to UpgradeManager.
        if (announcing(activity)) {
            return;
        }
        HttpClient.get(ApiUrls.appConfigUrl, new JsonCallback<AppConfigBean>(false, false) {
            @Override
            public void onSuccess(AppConfigBean data) {
                // An announcement may have opened while the request ran, so it is checked again
                // before offering.
                if (announcing(activity)) {
                    return;
                }
                AppConfigVersionBean version = data == null ? null : data.getVersion();
                // Example: server "57" with installed 56 is offered; server "56", a missing
                // version or a finishing activity reports NO_UPGRADE instead of showing a dialog.
                if (version == null || !isNewer(version.getAndroidLatestVersionCode(), appVersionCode(activity))
                        || activity.isFinishing()) {
                    UpgradeManager.notifyState(UpgradeManager.NO_UPGRADE);
                    return;
                }
                offer(activity, version);
            }

            @Override
            public void onError(HttpError httpError) {
                UpgradeManager.notifyState(UpgradeManager.NO_UPGRADE);
            }
        });
    }

    /** A home page (either version) shows an announcement: it checks again when its last announcement closes. */
    public static boolean announcing(Activity activity) {
        // Only the two home page activities are inspected; any other activity counts as not
        // announcing.
        Dialog announcement = activity instanceof MainActivity ? ((MainActivity) activity).announcementDialog
                : activity instanceof com.calsalia.wii.home.ui.home.MainActivity ? ((com.calsalia.wii.home.ui.home.MainActivity) activity).dialog : null;
        return announcement != null && announcement.isShowing();
    }

    public static boolean isNewer(String latestVersionCode, long currentVersionCode) {
        try {
            // trim allows surrounding spaces, so " 57 " parses to 57, and 57 > 56 means newer.
            // Null or non-numeric text such as "5.7" is never newer.
            return latestVersionCode != null && Long.parseLong(latestVersionCode.trim()) > currentVersionCode;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static long appVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // When the package can't be read, the current code is taken as Long.MAX_VALUE, so no
            // parsed code is greater and nothing is offered.
            return Long.MAX_VALUE;
        }
    }

    public static void offer(Activity activity, AppConfigVersionBean version) {
        // OFFERED is reported before the dialog is built and shown.
        UpgradeManager.notifyState(UpgradeManager.OFFERED);
        // Not cancellable, so back cannot dismiss it and the user must press one of the two
        // buttons. The title fills the version name into upgrade_title, and the message is the
        // server's change log.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.upgrade_title, version.getAndroidLatestVersion()))
                .setMessage(version.getAndroidLog())
                .setCancelable(false)
                .setPositiveButton(R.string.upgrade_now, (d, which) -> download(activity, version))
                .setNegativeButton(R.string.upgrade_later, (d, which) -> UpgradeManager.notifyState(UpgradeManager.CANCELLED))
                .create();
        // Recorded so checkUpgrade can tell whether a showing offer belongs to the same activity.
        dialogActivity = activity;
        dialog.show();
    }

    /** Downloads the new version into the updater's folder, then hands the package to the installer. */
    public static void download(Activity activity, AppConfigVersionBean version) {
        // mkdirs also creates missing parent folders and does nothing when the folder already
        // exists.
        File folder = new File(UpdaterConstants.updateDirectory);
        folder.mkdirs();
        // Example: version name 2.3.0 gives staffapp-2.3.0.apk.
        String fileName = "staffapp-" + version.getAndroidLatestVersion() + ".apk";
        HttpUrlManager.getInstance().download(HttpClient.absoluteUrl(version.getAndroidUrl()), folder.getPath(), fileName,
                new IHttpManager.DownloadCallback() {
                    @Override
                    public void onStart(String url) {
                        // DOWNLOADING is reported when the download begins, not when the button is
                        // pressed.
                        UpgradeManager.notifyState(UpgradeManager.DOWNLOADING);
                    }

                    @Override
                    public void onProgress(int progress, int total) {
                    }

                    @Override
                    public void onFinish(File file) {
                        // The authority is the package name plus ".maia.FileProvider". It must
                        // match a FileProvider declared in the manifest whose paths cover the
                        // updater folder, or getUriForFile throws IllegalArgumentException.
                        Uri apk = FileProvider.getUriForFile(activity, activity.getPackageName() + ".maia.FileProvider", file);
                        // The read grant lets the package installer open the content URI. No state
                        // is reported on finish, so DOWNLOADING stays the last state sent.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(apk, "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed download shows a toast and reports CANCELLED, the same state as
                        // declining, so listeners cannot tell the two apart.
                        ToastUtils.show(activity.getString(R.string.upgrade_failed));
                        UpgradeManager.notifyState(UpgradeManager.CANCELLED);
                    }

                    @Override
                    public void onCancel() {
                        UpgradeManager.notifyState(UpgradeManager.CANCELLED);
                    }
                });
    }
}
