/*
 * Sends two independent GET requests from onCreate: one for the user info and one for the home
 * page's bottom buttons. The user info is only saved to UserManager, and its failure is not passed
 * to the view. The button list goes to the view's loadSuccess, or its error code to loadFail, and
 * each callback first checks that a view is still attached.
 */
package com.app.common.home.main;

import android.os.Bundle;

import com.app.common.core.net.model.ApiError;
import com.calsalia.wii.pub.activity.bean.IndexButton;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;
import com.calsalia.wii.user.api.UserApi;
import com.calsalia.wii.user.manager.UserManager;

import java.util.List;

import app.core.arc.base.mvp.BasePresenter;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;

/**
 * Loads the home page's bottom tabs and the signed-in user's info from the server as soon as the
 * page is attached.
 */
public class MainPresenter extends BasePresenter<MainView> {
    public static final String INDEX_BUTTONS_URL = "/propertyApp/v1/index/buttons";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loadData is public, so it can run again later; each call sends both requests again.
        loadData();
    }

    public void loadData() {
        HttpClient.get(UserApi.USER_INFO, new JsonCallback<UserInfoBean>(false, false) {
            @Override
            public void onSuccess(UserInfoBean data) {
                UserManager.getInstance().saveUserInfo(data);
            }
        });
        HttpClient.get(INDEX_BUTTONS_URL, new JsonCallback<List<IndexButton>>(false, false) {
            @Override
            public void onSuccess(List<IndexButton> data) {
                if (getView() != null) {
                    // A null body becomes an empty list, so loadSuccess never receives null.
                    getView().loadSuccess(data == null ? new java.util.ArrayList<>() : data);
                }
            }

            @Override
            public void onError(HttpError httpError) {
                if (getView() != null) {
                    getView().loadFail(new ApiError(httpError.code));
                }
            }
        });
    }

    /** The upgrade offer has been answered; nothing follows it on this page. */
    public void onUpgradeFinished() {
    }
}
