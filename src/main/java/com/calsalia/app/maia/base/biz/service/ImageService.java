package com.calsalia.app.maia.base.biz.service;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.io.File;

/**
 * The image editor: opens its page on a picture ("image_uri", saved to "image_save_path") and
 * tells the registered callback what happens there.
 */
public interface ImageService extends IProvider {
    interface ImageCallback {
        void onPageClosed(File resultFile);

        void onDoodleModeClick(View v);

        void onTextModeClick(View v);

        void onClipModeClick(View v);

        void onMosaicModeClick(View v);
    }

    void registerCallback(ImageCallback callback);

    void openPage(FragmentActivity activity, Bundle bundle);
}
