/*
 * Holds the signed-in user's profile for the Me tab and handles logout. loadUserInfo fetches the
 * profile and passes it to saveUserInfo. saveUserInfo stores it through UserManager and publishes
 * both the whole bean and three summary rows built by row and joinItemNames. logout raises the
 * loading flag, calls UserApi.LOGOUT and sets logoutState to true whatever the outcome.
 */
package com.calsalia.wii.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.calsalia.wii.pub.activity.bean.UserInfoBean;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.base.utils.CollectionUtils;
import com.calsalia.wii.base.utils.StatisticsUtils;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.user.api.UserApi;
import com.calsalia.wii.user.manager.UserManager;

import java.util.Arrays;
import java.util.List;

public class PersonalViewModel extends BaseViewModel {
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> logoutState = new MutableLiveData<>();
    public MutableLiveData<List<UserInfoBean.Item>> items = new MutableLiveData<>();

    /**
     * Joins the entry names with "/": names A, B and C give "A/B/C", and an empty list gives "".
     */
    public String joinItemNames(List<UserInfoBean.Item> items) {
        if (CollectionUtils.isEmpty(items)) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        int index = 0;
        for (UserInfoBean.Item item : items) {
            // index is 0 only on the first pass, so no separator is written before the first name.
            if (index++ > 0) {
                names.append("/");
            }
            names.append(item.getName());
        }
        return names.toString();
    }

    /**
     * Uses setValue, so it must run on the main thread. The rows always come out in the order
     * company, department, role, and the profile is stored before any observer is told.
     */
    public final void saveUserInfo(UserInfoBean userInfo) {
        UserManager.getInstance().saveUserInfo(userInfo);
        userInfoLiveData.setValue(userInfo);
        items.setValue(Arrays.asList(row("company", userInfo.getCompanys()),
                row("department", userInfo.getDepartments()), row("role", userInfo.getRoles())));
    }

    /** One row of the Me tab: the type and the names of its entries joined. */
    public final UserInfoBean.Item row(String type, List<UserInfoBean.Item> entries) {
        UserInfoBean.Item item = new UserInfoBean.Item();
        item.setType(type);
        item.setName(joinItemNames(entries));
        return item;
    }

    public MutableLiveData<List<UserInfoBean.Item>> getItems() {
        return items;
    }

    public final void clearUserInfo() {
        UserManager.getInstance().clearUserInfo();
    }

    public MutableLiveData<Boolean> getLogoutState() {
        return logoutState;
    }

    public MutableLiveData<UserInfoBean> getUserInfoLiveData() {
        return userInfoLiveData;
    }

    public void loadUserInfo() {
        RequestUtils.request(this, UserApi.USER_INFO, new ApiCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                // A failure falls to the default ApiCallback handling, and nothing published here
                // changes.
                saveUserInfo(result);
            }

        });
    }

    /**
     * Only the success path clears the stored user info through clearUserInfo. Both paths clear
     * the loading flag, set logoutState to true and report the logout to StatisticsUtils.
     */
    public void logout() {
        getLoading().setValue(true);

        RequestUtils.request(this, UserApi.LOGOUT, new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement response) {
                clearUserInfo();
                getLoading().postValue(false);
                logoutState.setValue(true);
                StatisticsUtils.onLogout();
            }

            @Override
            public void onFailure(ApiException apiException) {
                super.onFailure(apiException);
                getLoading().postValue(false);
                logoutState.setValue(true);
                StatisticsUtils.onLogout();
            }
        });
    }
}
