package com.calsalia.app.maia.base.entity;

/**
 * An offline light-app package built into the app's assets: its app key, version and asset uri.
 */
public class FastAppBuildPackageInfo {
    public String appKey;
    public int versionCode;
    public String uri;

    public String getAppKey() {
        return appKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUri() {
        return uri;
    }
}
