package com.calsalia.app.maia.webkit.offline;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.util.ExecutorUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.webkit.BridgeUtil;

import java.io.File;

/**
 * Makes a light app's offline page ready: unpacks the app's built-in package when it is newer than
 * the one unpacked, then tells the watcher, on the main thread, the page's folder or why there is
 * none.
 */
public class BridgeOffLineProvider {
    public interface LoadWatcher {
        void onStart();

        void onComplete(@Nullable File dir, String message, BridgeOffLineStatus status);
    }

    public final String url;

    public BridgeOffLineProvider(String url) {
        this.url = url;
    }

    public static BridgeOffLineProvider get(FragmentActivity activity, String url) {
        return new BridgeOffLineProvider(url);
    }

    public void startTask(LoadWatcher watcher) {
        watcher.onStart();
        ExecutorUtils.submit(() -> {
            BridgeUtil.assertToSdcard(url);
            File file = BridgeUtil.getFastAppFile(url);
            MainThreadPostUtils.post(() -> {
                if (file != null && file.isFile()) {
                    watcher.onComplete(file.getParentFile(), url, BridgeOffLineStatus.SUCCESS);
                } else {
                    watcher.onComplete(null, url, BridgeOffLineStatus.NOT_FOUND);
                }
            });
        });
    }
}
