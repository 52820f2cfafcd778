package com.app.common.base.util;

import android.widget.ImageView;

import shared.platform.mobile.core.util.ImageLoader;

/** Another name for the app's image loader. */
public class ImageLoader2 {
    public static void load(String url, ImageView view) {
        ImageLoader.load(url, view);
    }
}
