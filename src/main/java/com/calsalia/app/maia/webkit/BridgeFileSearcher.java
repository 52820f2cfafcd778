/*
 * Walks a folder tree depth first, either collecting every regular file or finding the first file
 * whose absolute path ends with a given suffix. Both searches run on one shared instance and keep
 * their results in its fields. Each public call resets the field at the top level, recursive calls
 * pass clear as false so results build up, and the public method then returns the field. A later
 * call replaces the earlier result, and the file list is handed out as a copy.
 */
package com.calsalia.app.maia.webkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 遍历查询文件
 */
public class BridgeFileSearcher {
    public String mTempFilePath;
    public List<File> mTempFiles;

    private BridgeFileSearcher() {
        mTempFiles = new ArrayList<>();
    }

    public static class Holder {
        public static BridgeFileSearcher sSearcher = new BridgeFileSearcher();
    }

    public static BridgeFileSearcher getInstance() {
        return Holder.sSearcher;
    }

    public static List<File> getFiles(File file) {
        return getInstance().getTempFiles(file);
    }

    public static String getTargetFilePath(File file, String targetFilePathSuffix) {
        return getInstance().getTempFilePath(file, targetFilePathSuffix);
    }

    private String getTempFilePath(File file, String targetFilePathSuffix) {
        searchTargetFile(file, targetFilePathSuffix, true);
        return mTempFilePath;
    }

    private List<File> getTempFiles(File file) {
        scanFile(file, true);
        // Copying means a later scan, which clears mTempFiles, leaves this caller's list
        // unchanged.
        return new ArrayList<>(mTempFiles);
    }


    /**
     * 遍历查找
     *
     * @param file           搜索路径
     * @param targetFilePathSuffix   目标文件后缀
     */
    private void searchTargetFile(File file, String targetFilePathSuffix, boolean clear) {
        if (clear) {
            mTempFilePath = null;
        }
        if (file == null) return;
        if (!file.exists()) return;
        File[] files = file.listFiles();
        if (files == null) return;
        if (files.length <= 0) return;
        if (targetFilePathSuffix.endsWith("/")) {
            // Only one trailing slash is dropped before matching.
            targetFilePathSuffix = targetFilePathSuffix.substring(0, targetFilePathSuffix.length() - 1);
        }
        for (File f : files) {
            if (f == null) return;
            if (!f.exists()) return;
            if (f.isDirectory()) {
                searchTargetFile(f, targetFilePathSuffix, false);
                // A match found deeper ends the walk at every level up, so the first hit in
                // listFiles order wins.
                if (mTempFilePath != null) {
                    return;
                }
            } else {
                // 找到目标文件
                String path = f.getAbsolutePath();
                // This is a plain string suffix check: "main/index.html" also matches a path
                // ending in "domain/index.html".
                if (path.endsWith(targetFilePathSuffix)) {
                    mTempFilePath = f.getAbsolutePath();
                    return;
                }
            }
        }
    }

    /**
     * 遍历文件
     *
     * @param file
     * @param clear 缓存清理
     */
    private void scanFile(File file, boolean clear) {
        if (clear) {
            mTempFiles.clear();
        }
        if (file == null) return;
        if (!file.exists()) return;
        File[] files = file.listFiles();
        if (files == null) return;
        if (files.length <= 0) return;
        for (File f : files) {
            if (f == null) return;
            if (!f.exists()) return;
            if (f.isDirectory()) {
                scanFile(f, false);
            } else if (f.isFile()) {
                mTempFiles.add(f);
            }
        }
    }


}
