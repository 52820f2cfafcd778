/*
 * Sends the signed-in user's phone, account name and id, the id as a string, to TrackingHelper,
 * keyed by the account. Nothing is sent when no user is logged in.
 */
package app.bind;

import com.calsalia.wii.pub.activity.bean.UserInfoBean;
import com.calsalia.wii.core.CoreApplication;

import java.util.HashMap;
import java.util.Map;

import app.service.ServiceLocator;
import common.util.TrackingHelper;

public class UserStatsReporter {

    public static void reportUser() {
        // Any exception while reading the user or tracking is printed and swallowed, so callers
        // never see a failure.
        try {
            UserInfoBean userInfo = ServiceLocator.getInstance().getUserService().getUserInfo();
            Map<String, Object> userData = new HashMap<>();
            if (userInfo != null) {
                userData.put("phone", userInfo.getPhone());
                userData.put("name", userInfo.getOaAccount());
                userData.put("userId", String.valueOf(userInfo.getId()));
                TrackingHelper.trackUser(CoreApplication.getInstance(), userInfo.getOaAccount(), userData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
