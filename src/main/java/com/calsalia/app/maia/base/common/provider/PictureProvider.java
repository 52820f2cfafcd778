/*
 * Configured with chained setters, then started with startTask, which runs compress on the
 * executor and posts onSuccess or onFail to the main thread; the callback must be set before
 * starting. compress keeps the source when it is at most threshold KB. Otherwise it decodes,
 * scales and writes it to targetSavePath and returns that path. The thumbnail, when asked for, is
 * made from whichever file is returned, and the source file itself is never written.
 */
package com.calsalia.app.maia.base.common.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.util.ExecutorUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses a picture off the main thread: a file over the threshold (KB) is scaled to fit the
 * width and height asked for and saved as JPEG at the quality asked for; a thumbnail is written
 * beside the result when asked. The watcher hears the result's path on the main thread.
 */
public class PictureProvider {
    public abstract static class BitmapLoadCallback {
        /**
         * Only stored and handed back through getFlag; compression does not read it.
         */
        private final String flag;

        public BitmapLoadCallback(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }

        public abstract void onSuccess(String targetPath);

        public abstract void onFail(Exception e);
    }

    public final File source;
    /**
     * Multiplied by 100 for the JPEG quality: 1f gives 100, 0.8f gives 80.
     */
    public float targetQuality = 1f;
    public String targetSavePath;
    public int width;
    public int height;
    public boolean createThumbnail;
    /**
     * Kilobytes; the default 0 compresses every source longer than zero bytes.
     */
    public long threshold;
    public int thumbWidth;
    public int thumbHeight;
    public BitmapLoadCallback callback;

    public PictureProvider(File source) {
        this.source = source;
    }

    public static PictureProvider get(FragmentActivity activity, File source) {
        return new PictureProvider(source);
    }

    public PictureProvider setTargetQuality(float quality) {
        this.targetQuality = quality;
        return this;
    }

    public PictureProvider setTargetSavePath(String path) {
        this.targetSavePath = path;
        return this;
    }

    public PictureProvider resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public PictureProvider setCreateThumbnail(String createThumbnail) {
        // Only the exact string "1" turns thumbnails on; null, "true" or "0" leave them off.
        this.createThumbnail = "1".equals(createThumbnail);
        return this;
    }

    public PictureProvider setThreshold(long thresholdKb) {
        this.threshold = thresholdKb;
        return this;
    }

    public PictureProvider resizeThumbnail(int width, int height) {
        this.thumbWidth = width;
        this.thumbHeight = height;
        return this;
    }

    public PictureProvider setBitmapLoadWatcher(BitmapLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void startTask() {
        ExecutorUtils.submit(() -> {
            try {
                String path = compress();
                MainThreadPostUtils.post(() -> callback.onSuccess(path));
            } catch (Exception e) {
                MainThreadPostUtils.post(() -> callback.onFail(e));
            }
        });
    }

    private String compress() throws IOException {
        String target = source.getAbsolutePath();
        // For example, a threshold of 200 compresses only files over 204800 bytes.
        if (source.length() > threshold * 1024) {
            write(decode(source), width, height, targetQuality, targetSavePath);
            target = targetSavePath;
        }
        if (createThumbnail) {
            // The thumbnail always uses quality 100 and is named after the returned path, not the
            // source.
            write(decode(new File(target)), thumbWidth, thumbHeight, 1f, thumbnailPath(target));
        }
        return target;
    }

    private static Bitmap decode(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + file);
        }
        return bitmap;
    }

    /** Scales the picture to fit within width x height (0 keeps its size) and saves it as JPEG. */
    private static void write(Bitmap bitmap, int width, int height, float quality, String path) throws IOException {
        if (width > 0 && height > 0) {
            // The scale is capped at 1, so pictures are only shrunk. For example, 4000x3000 into
            // 1080x1080 gives min(0.27, 0.36) = 0.27, which is 1080x810; each side is kept at
            // least 1 pixel.
            float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.round(quality * 100), out);
        }
    }

    private static String thumbnailPath(String path) {
        int dot = path.lastIndexOf('.');
        // Replaces the extension only when the last dot is in the file name: "/a/photo.png"
        // becomes "/a/photo_thumb.jpg", and "/a.dir/photo" becomes "/a.dir/photo_thumb.jpg".
        return (dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path) + "_thumb.jpg";
    }

    /**
     * The thumbnail written beside the picture, or "" when there is none.
     */
    public static String findThumbnailPath(String path) {
        return TextUtils.isEmpty(path) || !new File(thumbnailPath(path)).exists() ? "" : thumbnailPath(path);
    }
}
