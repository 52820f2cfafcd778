/*
 * Decodes a picture bundled in the app's assets. The asset path is taken from the uri. A missing
 * asset yields null rather than an exception.
 */
package com.calsalia.app.maia.image.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picture from the app's assets (asset: uri, its path the asset's).
 */
public class IMGAssetFileDecoder extends IMGDecoder {
    public final Context context;

    public IMGAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        this.context = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        // Asset paths are relative to the assets root, so a leading slash is dropped: a uri path
        // of "/img/a.png" opens "img/a.png".
        String path = uri.getPath().startsWith("/") ? uri.getPath().substring(1) : uri.getPath();
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // The stream is closed by the try block either way.
            return null;
        }
    }
}
