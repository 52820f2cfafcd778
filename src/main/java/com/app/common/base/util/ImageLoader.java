package com.app.common.base.util;

import android.widget.ImageView;

/** Another name for the app's image loader. */
public class ImageLoader {
    public static void load(String url, ImageView view) {
        shared.platform.mobile.core.util.ImageLoader.load(url, view);
    }
}
