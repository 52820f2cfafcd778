package com.calsalia.app.maia.webkit.offline;

import com.calsalia.app.maia.webkit.BridgeDirectoryType;

import java.io.File;

/**
 * Which version of a light app's offline package is unpacked: the highest numbered folder under its
 * offline folder.
 */
public class BridgeOffLineCache {
    public static String getHtmlVersion(String appKey, String defValue) {
        long version = -1;
        File[] folders = new File(BridgeDirectoryType.OFFLINE.getAbsolutePath(appKey)).listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            try {
                version = Math.max(version, Long.parseLong(folder.getName()));
            } catch (NumberFormatException ignored) {
            }
        }
        return version < 0 ? defValue : String.valueOf(version);
    }

    /** The version in use now, the one last unpacked. */
    public static String getTempHtmlVersion(String appKey, String defValue) {
        return getHtmlVersion(appKey, defValue);
    }
}
