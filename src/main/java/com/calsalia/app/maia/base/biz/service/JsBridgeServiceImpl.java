package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import shared.platform.mobile.router.Navigator;

/** A light app's page opens through the app's link opener; the photo watermark is kept here. */
@Route(path = "/maia_base/service/jsBridge")
public class JsBridgeServiceImpl implements JsBridgeService {
    public PhotoWatermark photoWatermark;

    @Override
    public void init(Context context) {
    }

    @Override
    public void openPage(FragmentActivity activity, String url) {
        Navigator.open(activity, url, null);
    }

    @Override
    public void registerPhotoWatermark(PhotoWatermark watermark) {
        photoWatermark = watermark;
    }
}
