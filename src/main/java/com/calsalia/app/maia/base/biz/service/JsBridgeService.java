package com.calsalia.app.maia.base.biz.service;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens an offline light app's page, and keeps the app's photo watermark: the text and the place
 * that a photo taken for a page is marked with.
 */
public interface JsBridgeService extends IProvider {
    void openPage(FragmentActivity activity, String url);

    void registerPhotoWatermark(PhotoWatermark watermark);

    /** Asked for a photo's watermark (isFace: a face photo); answers through the callback. */
    interface PhotoWatermark {
        void onWatermark(boolean isFace, WatermarkCallback callback);
    }

    interface WatermarkCallback {
        void onInfoCallback(String text, String address);
    }
}
