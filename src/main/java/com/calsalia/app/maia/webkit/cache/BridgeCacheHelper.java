package com.calsalia.app.maia.webkit.cache;

import com.calsalia.app.maia.core.util.FileUtils;
import com.calsalia.app.maia.webkit.BridgeDirectoryType;

import java.io.File;
import java.io.IOException;

/**
 * Clears what a light app keeps on the device: one of its files, one of its folders, or all.
 */
public class BridgeCacheHelper {

    /**
     * Deletes one file, which must lie in the app's own folders; its path is taken from the root.
     */
    public static void clearFile(String appKey, String filePath, CacheClearCallback callback) {
        File file = new File(File.separator, filePath);
        if (!isInside(new File(BridgeDirectoryType.getRootAbsolutePath(appKey)), file)) {
            callback.onFail("文件不在应用目录中");
        } else if (FileUtils.deleteFile(file.getAbsolutePath())) {
            callback.onSuccess();
        } else {
            callback.onFail("文件不存在");
        }
    }

    /** Empties one of the app's folders. */
    public static void clear(String appKey, BridgeDirectoryType type, CacheClearCallback callback) {
        File folder = new File(type.getAbsolutePath(appKey));
        FileUtils.deleteDir(folder);
        callback.onSuccess();
    }

    /** Deletes all the app keeps. */
    public static void clear(String appKey, CacheClearCallback callback) {
        FileUtils.deleteDir(BridgeDirectoryType.getRootAbsolutePath(appKey));
        callback.onSuccess();
    }

    private static boolean isInside(File directory, File file) {
        try {
            return file.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
