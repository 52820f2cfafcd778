/*
 * Works out and creates the folder where app update downloads are saved. When the base update
 * config supplies no path, getPath builds one from the device root path, the app package name, the
 * fixed MAIA_PATH segment, the folderName field and "AppUpdater". It then creates that folder if
 * it does not exist yet.
 */
package com.calsalia.app.appupdater;

import android.text.TextUtils;

import com.king.app.updater.UpdateConfig;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.core.util.FileUtils;

import java.io.File;

public class MaiaAppUpdateConfig extends UpdateConfig {

    public String folderName;
    public static final String MAIA_PATH = "longfor" + File.separator + "maia";

    /**
     * 获取根目录下指定文件的路径
     *
     * @param folderName 根目录的文件夹名称
     * @return 文件路径
     */
    public final String getRootFilePath(String folderName) {
        // Joins the root path with the packaged path, e.g. root "/r", package "a.b" and folder
        // "apk" give "/r/a.b/longfor/maia/apk".
        return FileUtils.getRootPath(GlobalConfig.getApplication()) + File.separator + getPackagedPath(folderName);
    }

    /**
     * 获取嵌套包名的层级
     *
     * @param folderName 文件夹名称
     * @return 层级路径
     */
    public final String getPackagedPath(String folderName) {
        String packageName = AppUtils.getPackageName(GlobalConfig.getApplication());
        // An empty or null package name drops the package segment, so the path starts directly at
        // "longfor/maia".
        return TextUtils.isEmpty(packageName)
                ? MAIA_PATH + File.separator + folderName
                : packageName + File.separator + MAIA_PATH + File.separator + folderName;
    }

    /**
     * 获取目录
     *
     * @return 目录路径
     */
    @Override
    public String getPath() {
        String savePath = super.getPath();
        // The built-in path is used only when the superclass returns an empty or null path; a
        // folderName still null at this point is joined into the path as the text "null".
        if (TextUtils.isEmpty(savePath)) {
            savePath = getRootFilePath(folderName) + File.separator + "AppUpdater";
        }
        File saveDirFile = new File(savePath);
        // The path is returned whether or not mkdirs succeeds, so callers get the same string
        // either way.
        if (!saveDirFile.exists()) {
            //如果文件不存在
            saveDirFile.mkdirs();
        }
        return savePath;
    }
}
