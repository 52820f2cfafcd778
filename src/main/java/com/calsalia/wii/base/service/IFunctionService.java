package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The user's function permissions. */
public interface IFunctionService extends IProvider {
    void clear();
}
