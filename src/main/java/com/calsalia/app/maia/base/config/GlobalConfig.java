package com.calsalia.app.maia.base.config;

import android.app.Application;

import com.calsalia.wii.core.CoreApplication;

/**
 * The application the web kit's helpers work in.
 */
public class GlobalConfig {
    public static Application getApplication() {
        return CoreApplication.getInstance();
    }
}
