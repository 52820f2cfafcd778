package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;

/** The signed-in user. */
public interface IUserService extends IProvider {
    boolean isLogin();

    void logout();

    String getUserName();

    /** The user's mobile number, or null without user info. */
    default String getMobile() {
        UserInfoBean userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getPhone();
    }

    int getUserId();

    SpaceInfoBean getSpaceInfo();

    void setSpaceInfo(SpaceInfoBean spaceInfo);
    UserInfoBean getUserInfo();

    String getOaAccount();

    /** Keeps the user's marketing lead id. */
    void setLmid(String lmid);
}
