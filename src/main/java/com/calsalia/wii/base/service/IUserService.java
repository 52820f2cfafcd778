package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;

/** The signed-in user. */
public interface IUserService extends IProvider {
    boolean isLogin();

    void logout();

    String getUserName();

    int getUserId();

    SpaceInfoBean getSpaceInfo();

    void setSpaceInfo(SpaceInfoBean spaceInfo);
    UserInfoBean getUserInfo();

    String getOaAccount();

    /** Keeps the user's marketing lead id. */
    void setLmid(String lmid);
}
