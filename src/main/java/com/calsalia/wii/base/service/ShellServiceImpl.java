package com.calsalia.wii.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.wii.core.CoreApplication;
import com.calsalia.wii.pub.R;

import java.io.File;

import app.mobile.pms.core.util.SpUtils;

/**
 * The app shell: its environment is the one chosen in preferences, else the build's setting;
 * resetting data drops that choice; clearing the cache empties the cache folder.
 */
@Route(path = "/base/shellService")
public class ShellServiceImpl implements IShellService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getEnvironment() {
        return SpUtils.get("environment", CoreApplication.getInstance().getString(R.string.environment));
    }

    @Override
    public boolean isRelease() {
        return "release".equals(getEnvironment());
    }

    @Override
    public void resetData() {
        SpUtils.put("environment", null);
    }

    @Override
    public void clearCache() {
        deleteChildren(CoreApplication.getInstance().getCacheDir());
    }

    public static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
