// Stand-in for AppUpdater's download manager interface (not served by the registry): download a url into a
// folder under a file name, telling the callback how it goes.
package com.king.app.updater.http;

import java.io.File;

public interface IHttpManager {
    void download(String url, String saveDirectory, String fileName, DownloadCallback callback);

    interface DownloadCallback {
        void onStart(String url);

        void onProgress(int progress, int total);

        void onFinish(File file);

        void onError(Exception e);

        void onCancel();
    }
}
