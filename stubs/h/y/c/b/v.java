// Stand-in for the Tencent X5 SDK's WebSettings: hands each setting on to the system web view's.
package h.y.c.b;

import android.webkit.WebSettings;

public class v {
    public enum a {
        NORMAL
    }

    public final WebSettings settings;

    public v(WebSettings settings) {
        this.settings = settings;
    }

    public void b(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    public String b() {
        return settings.getUserAgentString();
    }

    public void a(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    public void m(boolean requiresUserGesture) {
        settings.setMediaPlaybackRequiresUserGesture(requiresUserGesture);
    }

    public void h(boolean geolocationEnabled) {
        settings.setGeolocationEnabled(geolocationEnabled);
    }

    public void a(int mixedContentMode) {
        settings.setMixedContentMode(mixedContentMode);
    }

    public void a(a layoutAlgorithm) {
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(layoutAlgorithm.name()));
    }
}
