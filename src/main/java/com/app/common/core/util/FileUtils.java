package com.app.common.core.util;

/** File names. */
public class FileUtils {
    /** The lower-case extension after the last dot, or null when there is none. */
    public static String getExtension(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot == path.length() - 1 ? null : path.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }
}
