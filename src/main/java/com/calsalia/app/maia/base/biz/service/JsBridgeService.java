package com.calsalia.app.maia.base.biz.service;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Opens an offline light app's page.
 */
public interface JsBridgeService extends IProvider {
    void openPage(FragmentActivity activity, String url);
}
