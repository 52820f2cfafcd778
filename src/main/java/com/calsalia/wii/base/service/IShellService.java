package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The app shell: its environment, and the data and cache it keeps. */
public interface IShellService extends IProvider {
    String getEnvironment();

    boolean isRelease();

    void resetData();

    void clearCache();
}
