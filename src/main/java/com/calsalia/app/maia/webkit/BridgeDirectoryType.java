/*
 * Maps each kind of bridge file to a subfolder under a per-resource root. It gives both a relative
 * path and an absolute path on the app's storage root. Each path is root + resourceId + the
 * constant's folder name. The absolute form tries to create missing folders, and getFiles lists
 * everything under that folder recursively.
 */
package com.calsalia.app.maia.webkit;

import android.text.TextUtils;

import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.core.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * bridge类型目录
 */

public enum BridgeDirectoryType {
    PHOTO("photos"),//相册、相机图片存放目录
    DOWNLOAD("downloads"),//文件下载存放目录

    OFFLINE("main"),//离线包根目录
    ZIP("zips"),//zip包下载存放目录
    VIDEO("videos"),//视频目录
    AUDIO("audios"),//音频目录
    DATA("data");//数据目录

    public String fileName;

    public static final String FILE_OPEN_PATH = "longfor";
    public static final String FILE_OPEN_PATH_MAIA = FILE_OPEN_PATH + File.separator + "maia";//根目录map
    public static final String FILE_OPEN_PATH_BRIDGE = FILE_OPEN_PATH_MAIA + File.separator + "LightApp";//bridge使用的目录

    BridgeDirectoryType(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 获取文件目录的相对路径
     */
    public String getPath(String resourceId) {
        // Relative only and creates nothing. Example: package "a.b", resource "r1" and PHOTO give
        // "a.b/" + FILE_OPEN_PATH_BRIDGE + "/r1/photos".
        return getRootPath(resourceId) + File.separator + fileName;
    }

    /**
     * 获取文件目录
     */
    public String getAbsolutePath(String resourceId) {
        File file = new File(getRootAbsolutePath(resourceId) + File.separator + fileName);
        if (!file.exists()) {
            // Tries to create the folder and any missing parents on first use, so callers normally
            // get an existing directory.
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    public static String getRootAbsolutePath(String resourceId) {
        return FileUtils.getRootPath(GlobalConfig.getApplication()) + File.separator + getRootPath(resourceId);
    }

    public static String getRootPath(String resourceId) {
        String appName = AppUtils.getPackageName(GlobalConfig.getApplication());
        // Without a package name the root drops that first segment and starts at
        // FILE_OPEN_PATH_BRIDGE.
        if (TextUtils.isEmpty(appName)) {
            return FILE_OPEN_PATH_BRIDGE + File.separator + resourceId;
        } else {
            return appName + File.separator + FILE_OPEN_PATH_BRIDGE + File.separator + resourceId;
        }
    }

    public String getFileName() {
        return fileName;
    }


    /**
     * 获取当前文件夹下所有文件（所有层级的）
     */
    public List<File> getFiles(String resourceId) {
        File file = new File(getAbsolutePath(resourceId));
        return BridgeFileSearcher.getFiles(file);
    }



}
