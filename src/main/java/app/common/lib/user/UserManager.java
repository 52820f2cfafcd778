/*
 * Holds no state of its own: each call reads or changes the one UserSession instance, so its
 * answers match what HttpClient and the login flow see.
 */
package app.common.lib.user;

import com.calsalia.wii.pub.activity.bean.UserInfoBean;

import app.user.UserSession;

/** Another name for the app's user session. */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLoggedIn();
    }

    public void logout() {
        UserSession.getInstance().clearSessionAndGoToLogin();
    }

    public UserInfoBean getUserInfo() {
        return UserSession.getInstance().getUserInfo();
    }

    public int getUserId() {
        return UserSession.getInstance().getUserId();
    }
}
