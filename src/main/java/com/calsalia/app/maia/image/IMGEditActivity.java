/*
 * Image editor screen. `onCreate` reads the source URI and the save path from the intent and takes
 * a callback from `ImageBundleContainer`. `getBitmap` decodes the source image, downsampled to
 * about 1024 pixels per side. Mode and clip buttons drive `mImgView` and notify the callback. Done
 * writes the edited bitmap as a JPEG, refreshes the gallery and passes the file to `onPageClosed`.
 * Cancel and the back key pass null instead.
 */
package com.calsalia.app.maia.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.image.core.IMGMode;
import com.calsalia.app.maia.image.core.IMGText;
import com.calsalia.app.maia.image.core.file.IMGAssetFileDecoder;
import com.calsalia.app.maia.image.core.file.IMGDecoder;
import com.calsalia.app.maia.image.core.file.IMGFileDecoder;
import com.calsalia.app.maia.image.core.util.IMGUtils;
import com.calsalia.app.maia.image.store.ImageBundleContainer;
import com.calsalia.app.maia.webkit.SingleMediaScanner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 在IMGEditBaseActivity的基础上多了点功能
 */
@Route(path = "/maia_image/page/image")
public class IMGEditActivity extends IMGEditBaseActivity {

    /**
     * Size limits used only by `getBitmap` to choose a sample size before the full decode.
     */
    public static final int MAX_WIDTH = 1024;
    public static final int MAX_HEIGHT = 1024;

    public String mImageSavePath;
    public Uri mImageUri;
    /**
     * May be null when no callback was registered; every use below checks for that first.
     */
    public ImageService.ImageCallback mImageCallback;

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();

        //防止之前的回调没有清空
        ImageBundleContainer.getInstance().clearCallback();
    }

    @Override
    public void onCreate() {
        Intent intent = getIntent();
        // Without an intent there is neither a URI nor a save path, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }

        mImageUri = intent.getParcelableExtra("image_uri");
        mImageSavePath = intent.getStringExtra("image_save_path");

        mImageCallback = ImageBundleContainer.getInstance().getImageCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();
        // Undo applies only to doodle and mosaic; in any other mode the click does nothing.
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();

        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    @Override
    public void onModeClick(View view, IMGMode mode) {

        // The callback hears the mode that was clicked, before the toggle below, even when that
        // click turns the mode off.
        if (mode == IMGMode.DOODLE && mImageCallback != null) {
            LogUtils.i("点击了涂鸦");
            mImageCallback.onDoodleModeClick(view);
        }

        if (mode == IMGMode.MOSAIC && mImageCallback != null) {
            LogUtils.i("点击了马赛克");
            mImageCallback.onMosaicModeClick(view);
        }

        if (mode == IMGMode.CLIP && mImageCallback != null) {
            LogUtils.i("点击了裁剪");
            mImageCallback.onClipModeClick(view);
        }

        // Clicking the active mode toggles it off. For example, in DOODLE a DOODLE click sets
        // NONE.
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();

        // Only entering clip switches the bottom panel. Toggling clip off sets NONE without
        // calling `setOpDisplay` here.
        if (mode == IMGMode.CLIP) {
            setOpDisplay(OP_CLIP);
        }
    }

    @Override
    public void onTextModeClick(View view) {
        super.onTextModeClick(view);

        if (mImageCallback != null) {
            LogUtils.i("点击了添加文案");
            mImageCallback.onTextModeClick(view);
        }
    }

    @Override
    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    @Override
    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After cancelling or finishing a clip, the panel follows whatever mode `mImgView`
        // reports, either the clip or the normal panel.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? OP_CLIP : OP_NORMAL);
    }

    @Override
    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? OP_CLIP : OP_NORMAL);
    }

    @Override
    public void onResetClipClick() {
        mImgView.resetClip();
    }

    @Override
    public void onDoneClick() {
        // Without a save path, the result is cancelled and the callback is not told that the page
        // closed.
        if (TextUtils.isEmpty(mImageSavePath)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        Bitmap bitmap = mImgView.saveBitmap();
        if (bitmap == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        // Any existing file is removed first, and missing parent folders are created, before the
        // stream is opened.
        File f = new File(mImageSavePath);
        if (f.exists()) {
            f.delete();
        }
        if (!TextUtils.isEmpty(f.getParent())) {
            File dir = new File(f.getParent());
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // Quality 100 is the highest JPEG setting, so the edit is re-encoded with the least
            // compression loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Setting `f` to null makes the callback below receive null when the output file could
            // not be opened.
            f = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This sits in `finally`, so the gallery is asked to rescan the path whether or not
            // the write succeeded.
            SingleMediaScanner.refreshGallery(mImageSavePath);
        }
        // The callback receives the saved file, or null when it could not be written, as the
        // cancel and back paths pass.
        if (mImageCallback != null) {
            mImageCallback.onPageClosed(f);
        }
        finish();
    }

    @Override
    public void onCancelClick() {
        // Cancelling reports null, so the caller cannot tell it apart from a failed save.
        if (mImageCallback != null) {
            mImageCallback.onPageClosed(null);
        }
        finish();
    }

    @Override
    public Bitmap getBitmap() {
        // No URI, or an empty one, means nothing to edit; the null return is the signal for the
        // base class.
        if (mImageUri == null || TextUtils.isEmpty(mImageUri.toString())) {
            return null;
        }
        IMGDecoder decoder = null;
        // Only "asset" and "file" schemes get a decoder; any other scheme, or a URI without a
        // path, returns null.
        if (!TextUtils.isEmpty(mImageUri.getPath()) && mImageUri.getScheme() != null) {
            String scheme = mImageUri.getScheme();
            switch (scheme) {
                case "asset":
                    decoder = new IMGAssetFileDecoder(this, mImageUri);
                    break;
                case "file":
                    decoder = new IMGFileDecoder(mImageUri);
                    break;
                default:
                    break;
            }
        }

        if (decoder == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first decode only reads the dimensions. For a 3000x2000 image, the width ratio
        // round(2.93)=3 and the height ratio round(1.95)=2 each go through
        // `IMGUtils.inSampleSize`, and the larger result is kept.
        options.inJustDecodeBounds = true;
        decoder.decode(options);
        int w = options.outWidth;
        int h = options.outHeight;
        if (w > MAX_WIDTH) {
            options.inSampleSize = IMGUtils.inSampleSize(Math.round(w * 1.0f / MAX_WIDTH));
        }
        if (h > MAX_HEIGHT) {
            options.inSampleSize = Math.max(options.inSampleSize,
                    IMGUtils.inSampleSize(Math.round(h * 1.0f / MAX_HEIGHT)));
        }
        // Bounds mode is turned off so that the second decode returns real pixels at the chosen
        // sample size.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = decoder.decode(options);
        if (bitmap == null) {
            return null;
        }

        return bitmap;
    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    @Override
    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back reports null to the callback, then falls through to the default key handling, which
        // closes the screen as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mImageCallback != null) {
                mImageCallback.onPageClosed(null);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
