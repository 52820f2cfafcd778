package com.calsalia.wii.user.manager;

import com.calsalia.wii.pub.activity.bean.UserInfoBean;

import app.user.UserSession;

/** Another name for the session's user info. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        UserSession.getInstance().setUserInfo(userInfo);
    }

    /** Clears the whole session: the user is logged out. */
    public void clearUserInfo() {
        UserSession.getInstance().clearSession();
    }
}
