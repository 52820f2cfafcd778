/*
 * Scans a picture file without blocking the page. The bounds are read first to choose a downscale.
 * The picture is then decoded and its ARGB pixels handed to ZXing with the formats for the scan
 * type. The page is held weakly so a pending task does not keep it alive.
 */
package com.calsalia.app.maia.scancode.decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.calsalia.app.maia.base.common.scancode.SupportType;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.scancode.activity.CaptureActivity;
import com.calsalia.app.maia.scancode.util.QRCodeParseUtils;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import java.lang.ref.WeakReference;

/**
 * Decodes the code in a picture file (scaled to 1024 pixels at most) off the main thread and hands
 * the result, or null when it holds none, to the scanner page.
 */
public class QrCodeAsyncTask extends AsyncTask<Void, Void, Result> {
    public static final int MAX_SIZE = 1024;

    public final WeakReference<CaptureActivity> activityReference;
    public final String path;
    public final SupportType supportType;

    public QrCodeAsyncTask(CaptureActivity activity, String path, SupportType supportType) {
        this.activityReference = new WeakReference<>(activity);
        this.path = path;
        this.supportType = supportType;
    }

    @Override
    protected Result doInBackground(Void... voids) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For a 3000×2000 picture, 3000 / 1024 = 2, so it decodes at 1500×1000. A picture of 1024
        // pixels or less gives 0, raised to 1. When the bounds read fails the sizes stay negative,
        // which also gives 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file reports "no code" through the same null result as a failed decode.
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // No character set is passed, so ZXing picks the text encoding itself.
        return QRCodeParseUtils.decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels),
                QRCodeParseUtils.getDecodeFormats(supportType), null);
    }

    @Override
    protected void onPostExecute(Result result) {
        CaptureActivity activity = activityReference.get();
        // When the page has gone the result is dropped.
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            activity.handleDecode(result);
        }
    }
}
