/*
 * Routed user service that holds no state of its own and passes its calls on to two singletons.
 * Login state, logout, user id and the profile come from UserManager, while space info and the
 * lmid value are read from or written to UserSession. init does nothing, so every result reflects
 * whatever those singletons hold at call time.
 */
package com.calsalia.wii.manager;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.base.service.IUserService;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;

import app.common.lib.user.UserManager;
import app.user.UserSession;

/**
 * 用户信息
 */
@Route(path = "/wii/userService")
public class UserService implements IUserService {
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isLogin() {
       return UserManager.getInstance().isLogin();
    }

    @Override
    public void logout() {
        UserManager.getInstance().logout();
    }

    @Override
    public String getUserName() {
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
        // A missing profile yields a null name instead of throwing, the same rule getOaAccount
        // follows.
        if (userInfoBean==null)
            return null;
        return userInfoBean.getName();
    }

    @Override
    public int getUserId() {
        return UserManager.getInstance().getUserId();
    }

    @Override
    public SpaceInfoBean getSpaceInfo() {
        return UserSession.getInstance().getSpaceInfo();
    }

    @Override
    public void setSpaceInfo(SpaceInfoBean spaceInfo) {
        UserSession.getInstance().setSpaceInfo(spaceInfo);
    }

    @Override
    public UserInfoBean getUserInfo() {
        return UserManager.getInstance().getUserInfo();
    }

    @Override
    public String getOaAccount() {
        UserInfoBean userInfoBean = getUserInfo();
        return userInfoBean == null ? null : userInfoBean.getOaAccount();
    }

    @Override
    public void setLmid(String lmid) {
        UserSession.getInstance().setUserLmid(lmid);
    }
}
