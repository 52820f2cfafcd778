/*
 * Callbacks a download reports through: start, progress, cancel, finished file, error and
 * version-check result.
 */
package app.updater.callback;

import java.io.File;

/**
 * 下载状态更新
 *
 */
public interface UpdateListener {

    void onStart(String htmlText);

    void onProgress(int progress, int total, boolean isChange);

    void onCancel();

    void onFinish(File file);

    void onError(Exception e);

    void onChecked(boolean noNewVersion);
}
