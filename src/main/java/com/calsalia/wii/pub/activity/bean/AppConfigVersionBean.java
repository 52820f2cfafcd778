/*
 * Plain data holder for latest-version information per platform: version name, log text, update
 * type and download URL for Android and for iOS, plus an Android version code. Every value is a
 * String, including the version code, and nothing here parses, compares or defaults them, so
 * absent values stay null. @Keep keeps the class and its members from being removed or renamed by
 * shrinking, which matters if a serializer maps them by name.
 */
package com.calsalia.wii.pub.activity.bean;

import androidx.annotation.Keep;

@Keep
public class AppConfigVersionBean {
    public String androidLatestVersion;
    /**
     * Held as a String, so any numeric comparison with the installed version code needs parsing by
     * the caller.
     */
    public String androidLatestVersionCode;
    public String androidLog;
    /**
     * A free string; this class defines no allowed values for it.
     */
    public String androidUpdateType;
    public String androidUrl;
    /**
     * The iOS fields are only stored and returned here; nothing in this class uses them.
     */
    public String iosLatestVersion;
    public String iosLog;
    public String iosUpdateType;
    public String iosUrl;

    public String getAndroidLatestVersion() {
        return androidLatestVersion;
    }

    public String getAndroidLatestVersionCode() {
        return androidLatestVersionCode;
    }

    public String getAndroidLog() {
        return androidLog;
    }

    public String getAndroidUpdateType() {
        return androidUpdateType;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getIosLatestVersion() {
        return iosLatestVersion;
    }

    public String getIosLog() {
        return iosLog;
    }

    public String getIosUpdateType() {
        return iosUpdateType;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public void setAndroidLatestVersion(String androidLatestVersion) {
        this.androidLatestVersion = androidLatestVersion;
    }

    public void setAndroidLatestVersionCode(String androidLatestVersionCode) {
        this.androidLatestVersionCode = androidLatestVersionCode;
    }

    public void setAndroidLog(String androidLog) {
        this.androidLog = androidLog;
    }

    public void setAndroidUpdateType(String androidUpdateType) {
        this.androidUpdateType = androidUpdateType;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setIosLatestVersion(String iosLatestVersion) {
        this.iosLatestVersion = iosLatestVersion;
    }

    public void setIosLog(String iosLog) {
        this.iosLog = iosLog;
    }

    public void setIosUpdateType(String iosUpdateType) {
        this.iosUpdateType = iosUpdateType;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }
}
