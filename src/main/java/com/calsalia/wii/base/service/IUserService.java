package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.wii.base.bean.SpaceInfoBean;

/** The signed-in user. */
public interface IUserService extends IProvider {
    boolean isLogin();

    void logout();

    String getUserName();

    int getUserId();

    SpaceInfoBean getSpaceInfo();

    void setSpaceInfo(SpaceInfoBean spaceInfo);
}
