/*
 * Wraps image loading behind one shared instance, so views can show a URL, resource, placeholder
 * or error image, optionally center-cropped or transformed. getInstance stores the caller's
 * Context in a soft reference on the single instance, and every later call reads it back from
 * there. Each call first checks that this Context is still usable and skips the load when it is
 * not. getImagePath blocks for a file result, while getBitmap delivers the result to a
 * caller-supplied target.
 */
package com.calsalia.app.maia.webkit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calsalia.app.maia.base.util.LogUtils;

import h.f.a.c_2;
import h.f.a.t.g_2;
import h.f.a.t.h_2;
import h.f.a.v.j_2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 图片加载中间层
 */
public class ImageLoaderUtil {

    /**
     * Shared by all callers of the single instance. It holds whatever Context was passed to the
     * most recent getInstance call, so a load uses that Context, not necessarily the caller's own.
     */
    public SoftReference<Context> contextSoftReference;

    /**
     * Does not create a new loader; it only replaces the stored Context on the one instance and
     * returns it.
     */
    public static ImageLoaderUtil getInstance(Context context) {
        ImageLoaderUtil imageLoaderCreater = ImageLoaderCreater.mInstance;
        imageLoaderCreater.contextSoftReference = new SoftReference<>(context);
        return imageLoaderCreater;
    }


    private ImageLoaderUtil() {
    }


    /**
     * Holder class whose static field is initialised when the class is first loaded, giving the
     * single instance behind getInstance.
     */
    public static class ImageLoaderCreater {
        public static ImageLoaderUtil mInstance = new ImageLoaderUtil();
    }

    /**
     * Returns false when the soft reference has been cleared (null) or when the Context is an
     * Activity that is finishing; any other non-null Context counts as running.
     */
    private boolean isActivityRunning(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        } else {
            return true;
        }
    }

    /**
     * 该图片加载不做任何处理，不加载图片为:网址，性能最好
     *
     * @param mImageView
     * @param uri
     */
    public void displayImage(ImageView mImageView, String uri) {
        // When j_2.d() is false, each display method returns at once and no load is started; the
        // same guard opens the other display overloads.
        if (!j_2.d())
            return;
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            c_2.d(context).a(uri).a(mImageView);
        }
    }

    /**
     * 该图片加载不做任何处理，默认显示图片，uri为本地图片资源id
     *
     * @param mImageView
     * @param resId      资源id
     */
    public void displayImage(ImageView mImageView, int resId) {
        if (!j_2.d())
            return;
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            c_2.d(context).a(resId).a(mImageView);
        }
    }


    /**
     * @param mImageView
     * @param uri        要加载的图片网址
     * @param resId      占位图
     * @param resIdError 加载失败图
     */
    public void displayImage(ImageView mImageView, String uri, int resId, int resIdError) {
        if (!j_2.d())
            return;
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            // Builds the option chain with the placeholder id first and the error id second, then
            // applies it to this load only.
            h_2 options = new h_2().c(resId)
                    .a(resIdError).d();
            c_2.d(context).a(uri)
                    .a(options).a(mImageView);
        }
    }

    /**
     * @param mImageView
     * @param uri        要加载的图片网址
     * @param resId      占位图
     * @param resIdError 加载失败图
     * @param transform
     */
    public void displayImageCenterCrop(ImageView mImageView, String uri, int resId, int resIdError, g_2<Bitmap> transform) {
        if (!j_2.d())
            return;
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            // Differs from the plain displayImage with a transform only by the extra b() step at
            // the start of the options chain.
            h_2 options = new h_2().b().c(resId)
                    .a(resIdError).d();
            c_2.d(context).a()
                    .a(uri).a(options).b(transform).a(mImageView);
        }
    }

    /**
     * 图片展示,可设置图片附加处理
     *
     * @param mImageView
     * @param uri        要加载的图片网址
     * @param resId      占位图
     * @param resIdError 加载失败图
     * @param transform
     */
    public void displayImage(ImageView mImageView, String uri, int resId, int resIdError, g_2<Bitmap> transform) {
        if (!j_2.d())
            return;
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            h_2 options = new h_2().c(resId)
                    .a(resIdError).d();
            c_2.d(context).a()
                    .a(uri).a(options).b(transform).a(mImageView);
        }
    }


    /**
     * 图片裁切处理
     *
     * @param mImageView
     * @param uri        要加载的图片网址
     * @param resId      占位图
     * @param resIdError 加载失败图
     */
    public void displayImageCenterCrop(ImageView mImageView, String uri, int resId, int resIdError) {
        if (!j_2.d())
            return;
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            h_2 options = new h_2().b().c(resId)
                    .a(resIdError).d();
            c_2.d(context).a(uri)
                    .a(options).a(mImageView);
        }
    }

    /**
     * 不能在主线程下执行
     * @param url
     * @return
     */
    public String getImagePath(String url) {
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            Future future = c_2.d(context)
                    .c()
                    .a(url)
                    .N();
            File file;
            try {
                file = (File) future.get();
                return file.getAbsolutePath();
            } catch (InterruptedException e) {
                LogUtils.e(e);
                // Restores the thread's interrupt flag, which was cleared when
                // InterruptedException was thrown, so code higher up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                LogUtils.e(e);
            }
        }
        return "";
    }

    /**
     * Asynchronous counterpart of getImagePath: nothing is returned, and the result goes to target
     * only if the Context was running when the load started.
     */
    public void getBitmap(String path, h.f.a.t.l.c_2<Bitmap> target) {
        Context context = contextSoftReference.get();
        if (isActivityRunning(context)) {
            c_2.d(context).a().a(path)
                    .a(target);

        }
    }
}
