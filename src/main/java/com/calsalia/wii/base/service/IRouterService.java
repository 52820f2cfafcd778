package com.calsalia.wii.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IRouterService extends IProvider {
    void openUrl(Context context, String url);
}
