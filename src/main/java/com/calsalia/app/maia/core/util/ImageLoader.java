/*
 * Each call goes to the shared platform loader. A bitmap callback is wrapped as a drawable, and
 * the sized form sets its bounds before handing it on.
 */
package com.calsalia.app.maia.core.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The web kit's image loader: hands on to the app's one image loader.
 */
public class ImageLoader {
    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public interface DrawableTargetListener {
        void onResourceReady(Drawable resource);
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void showImage(Context context, ImageView imageView, String url) {
        shared.platform.mobile.core.util.ImageLoader.load(url, imageView);
    }

    public void showImage(Context context, String url, DrawableTargetListener listener) {
        // The bitmap is wrapped with the context's resources, so the drawable takes that screen
        // density.
        shared.platform.mobile.core.util.ImageLoader.load(url, bitmap -> listener.onResourceReady(new BitmapDrawable(context.getResources(), bitmap)));
    }

    /** The drawable is scaled to width x height. */
    public void showImage(Context context, String url, int width, int height, DrawableTargetListener listener) {
        showImage(context, url, drawable -> {
            // Sets only the size the drawable is drawn at; the bitmap itself keeps its pixels.
            drawable.setBounds(0, 0, width, height);
            listener.onResourceReady(drawable);
        });
    }
}
