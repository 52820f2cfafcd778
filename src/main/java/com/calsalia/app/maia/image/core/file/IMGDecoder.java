package com.calsalia.app.maia.image.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Reads the picture a uri names; with inJustDecodeBounds only its size.
 */
public abstract class IMGDecoder {
    public final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public abstract Bitmap decode(BitmapFactory.Options options);
}
