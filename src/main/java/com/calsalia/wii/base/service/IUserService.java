package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The signed-in user. */
public interface IUserService extends IProvider {
    boolean isLogin();

    void logout();

    String getUserName();

    int getUserId();
}
