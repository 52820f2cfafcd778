/*
 * Set up in two steps: init stores the application context, then initServices starts the door SDK
 * with it and passes the signed-in user's id, if any.
 */
package com.calsalia.wii.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;
import com.welvetec.opendoor.UserInfo;
import com.welvetec.opendoor.UserManager;

import app.service.ServiceLocator;

/** Starts the door SDK (its database, store and user sync) and hands it the signed-in user. */
@Route(path = "/base/doorService")
public class DoorServiceImpl implements IDoorService {
    public Context context;

    @Override
    public void init(Context context) {
        // The application context is kept so this long-lived service holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void initServices() {
        UserManager.getInstance().init(context);
        UserInfoBean user = ServiceLocator.getInstance().getUserService().getUserInfo();
        // With no signed-in user the SDK starts without user info.
        if (user != null) {
            UserInfo doorUser = new UserInfo();
            doorUser.setOuterAppUserId(String.valueOf(user.getId()));
            UserManager.getInstance().setUserInfo(doorUser);
        }
    }
}
