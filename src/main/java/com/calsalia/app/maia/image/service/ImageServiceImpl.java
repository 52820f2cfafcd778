package com.calsalia.app.maia.image.service;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.ImageService;
import com.calsalia.app.maia.image.store.ImageBundleContainer;

/**
 * The image editor service: the registered callback hears what happens in the next editor opened,
 * and openPage opens the editor with the picture's extras.
 */
@Route(path = "/maia_image/service/image")
public class ImageServiceImpl implements ImageService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void registerCallback(ImageCallback callback) {
        ImageBundleContainer.getInstance().setImageCallback(callback);
    }

    @Override
    public void openPage(FragmentActivity activity, Bundle bundle) {
        ARouter.getInstance().build("/maia_image/page/image").with(bundle).navigation(activity);
    }
}
