// Stand-in for the Tencent X5 SDK's WebSettings: hands each setting on to the system web view's.
package com.tencent.smtt.sdk;

/**
 * Only NORMAL exists in this LayoutAlgorithm, while the X5 enum also has SINGLE_COLUMN and
 * NARROW_COLUMNS; setLayoutAlgorithm maps it by name onto the system enum.
 */
public class WebSettings {
    public enum LayoutAlgorithm {
        NORMAL
    }

    public final android.webkit.WebSettings settings;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean requiresUserGesture) {
        settings.setMediaPlaybackRequiresUserGesture(requiresUserGesture);
    }

    public void setGeolocationEnabled(boolean geolocationEnabled) {
        settings.setGeolocationEnabled(geolocationEnabled);
    }

    public void setMixedContentMode(int mixedContentMode) {
        settings.setMixedContentMode(mixedContentMode);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm layoutAlgorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(layoutAlgorithm.name()));
    }
}
