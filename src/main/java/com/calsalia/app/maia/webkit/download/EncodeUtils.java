package com.calsalia.app.maia.webkit.download;

import android.net.Uri;

public class EncodeUtils {
    /**
     * Percent-encodes the text (UTF-8) for a URL.
     */
    public static String urlEncode(String text) {
        return Uri.encode(text);
    }
}
