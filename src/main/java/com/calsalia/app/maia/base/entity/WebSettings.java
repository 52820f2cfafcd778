package com.calsalia.app.maia.base.entity;

/**
 * Settings an app gives its web pages, as text; an empty value leaves the web view's own.
 */
public class WebSettings {
    public String textZoom;
    public String addUserAgentString;
    public String setUserAgentString;
    public String requiresUserGesture;
    public String geolocationEnabled;

    public String getTextZoom() {
        return textZoom;
    }

    public String getAddUserAgentString() {
        return addUserAgentString;
    }

    public String getSetUserAgentString() {
        return setUserAgentString;
    }

    public String isRequiresUserGesture() {
        return requiresUserGesture;
    }

    public String isGetGeolocationEnabled() {
        return geolocationEnabled;
    }
}
