/*
 * Holds the logged-in user's session: access token, phone, user info and selected space, cached in
 * two fields and persisted in preferences, with user and space info stored as JSON. Readers fall
 * back to preferences when a cached field is null, and the user and space setters write both.
 * Ending a session wipes the caches and stored keys, resets shared services, tells the Flutter
 * side about logout, and can route to the login page while finishing the other tracked activities.
 */
package app.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
import com.calsalia.wii.base.bean.SpaceInfoBean;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;
import com.calsalia.wii.pub.activity.LoginActivity;

import java.util.Stack;

import app.mobile.pms.base.event.BusEvent;
import app.mobile.pms.base.navigation.NavigationCallback;
import app.service.ServiceLocator;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;
import app.mobile.pms.core.util.ActivityStack;
import app.mobile.pms.core.util.SpUtils;
import app.api.ApiUrls;
import app.plugin.LogoutPlugin;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;

public class UserSession {
    /**
     * Caches filled lazily from preferences; null means not loaded yet or nothing stored.
     */
    public UserInfoBean userInfo;
    public SpaceInfoBean spaceInfo;

    /**
     * Holder idiom: the shared instance is created when this class is first used, normally on the
     * first getInstance call.
     */
    public static class SessionHolder {
        public static final UserSession instance = new UserSession();

        public static UserSession getInstance() {
            return instance;
        }
    }

    public static UserSession getInstance() {
        return SessionHolder.getInstance();
    }

    public UserSession() {
    }

    /**
     * Caches and stored keys both have to be cleared, otherwise the getters would reload the old
     * user from preferences; the logout signal goes out last, after local state and services are
     * reset.
     */
    public void clearSession() {
        userInfo = null;
        spaceInfo = null;
        SpUtils.put("key_user_info", null);
        SpUtils.put("accessToken", null);
        SpUtils.put("key_user_phone", null);
        SpUtils.put("key_space_info", null);
        SpUtils.put("key_user_lmid", null);
        SpUtils.put("accountId", null);
        SpUtils.put("memberId", null);
        SpUtils.put("openDoorLog", null);
        ServiceLocator.getInstance().getShellService().resetData();
        ServiceLocator.getInstance().getShellService().clearCache();
        ServiceLocator.getInstance().getFunctionService().clear();
        LogoutPlugin.sendLogout();
    }

    public String getPhone() {
        UserInfoBean userInfo = getUserInfo();
        // Uses the user info phone whenever user info exists, and the separately stored phone only
        // when it does not.
        return userInfo != null
                ? userInfo.getPhone()
                : SpUtils.get("key_user_phone", "");
    }

    public SpaceInfoBean getSpaceInfo() {
        // Parses stored JSON on demand; with nothing stored the field stays null and the next call
        // tries again.
        if (spaceInfo == null) {
            String json = SpUtils.get("key_space_info", "");
            if (!TextUtils.isEmpty(json)) {
                spaceInfo = JSON.parseObject(json, SpaceInfoBean.class);
            }
        }
        return spaceInfo;
    }

    public String getAccessToken() {
        return SpUtils.get("accessToken", "");
    }

    public int getUserId() {
        UserInfoBean userInfo = getUserInfo();
        // Returns -1 when no user info can be loaded.
        return userInfo != null ? userInfo.getId() : -1;
    }

    public UserInfoBean getUserInfo() {
        if (userInfo == null) {
            loadUserInfo();
        }
        return userInfo;
    }

    public boolean isLoggedIn() {
        // Login state depends only on a non-empty stored token, not on user info.
        return !TextUtils.isEmpty(getAccessToken());
    }

    public final void loadUserInfo() {
        String json = SpUtils.get("key_user_info", "");
        // Leaves the field unchanged when no JSON is stored, including the empty string
        // setUserInfo writes for null.
        if (!TextUtils.isEmpty(json)) {
            userInfo = JSON.parseObject(json, UserInfoBean.class);
        }
    }

    public void refreshUserInfo() {
        // When logged in, calls the logout endpoint and clears the session on both success and
        // error, so local state is wiped whatever the server replies; otherwise clears at once.
        if (isLoggedIn()) {
            HttpClient.get(ApiUrls.logoutUrl, new JsonCallback<JsonElement>() {
                @Override
                public void onError(HttpError httpError) {
                    clearSessionAndGoToLogin();
                    // On error the session is cleared before the default error handling in
                    // super.onError runs.
                    super.onError(httpError);
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    clearSessionAndGoToLogin();
                }
            });
        } else {
            clearSessionAndGoToLogin();
        }
    }

    public final void clearSessionAndGoToLogin() {
        clearSession();
        Stack<Activity> activityStack = ActivityStack.getInstance().getActivities();
        // Uses the activity on top of the tracked stack as navigation context, or null when
        // nothing is tracked.
        final Context context =
                activityStack == null || activityStack.isEmpty() ? null : activityStack.peek();
        ARouter.getInstance()
                .build("/wii/login")
                .navigation(
                        context,
                        new NavigationCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                super.onArrival(postcard);
                                Stack<Activity> activityStack =
                                        ActivityStack.getInstance().getActivities();
                                if (activityStack == null || activityStack.isEmpty()) {
                                    return;
                                }
                                // Once the login page has arrived, finishes each tracked activity
                                // that is not a LoginActivity.
                                for (Activity activity : activityStack) {
                                    if (activity instanceof LoginActivity) {
                                        continue;
                                    }
                                    activity.finish();
                                }
                            }
                        });
    }

    /**
     * Null or empty values are ignored by this and the next two setters, so they cannot erase a
     * stored value; clearSession does that.
     */
    public void setUserLmid(String userLmid) {
        if (TextUtils.isEmpty(userLmid)) {
            return;
        }
        SpUtils.put("key_user_lmid", userLmid);
    }

    public void setUserPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        SpUtils.put("key_user_phone", phone);
    }

    public void setAccessToken(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        SpUtils.put("accessToken", accessToken);
    }

    public void setUserInfo(UserInfoBean userInfo) {
        // A null user is stored as an empty string, which loadUserInfo treats as absent.
        this.userInfo = userInfo;
        SpUtils.put(
                "key_user_info", userInfo != null ? JSON.toJSONString(userInfo) : "");
    }

    public void setSpaceInfo(SpaceInfoBean spaceInfo) {
        this.spaceInfo = spaceInfo;
        SpUtils.put(
                "key_space_info", spaceInfo != null ? JSON.toJSONString(spaceInfo) : "");
        // Posts a bus event with code 100 after every change, a null space included.
        EventBus.getDefault().post(new BusEvent(100));
    }
}
