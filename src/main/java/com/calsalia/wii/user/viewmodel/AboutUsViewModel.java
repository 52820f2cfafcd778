/*
 * Fetches the app configuration for the About Us page and exposes only its version part.
 * loadAppConfig raises the loading flag, requests UserApi.APP_CONFIG and clears the flag on either
 * outcome. A version is published to versionLiveData only when both the response and its version
 * are non-null.
 */
package com.calsalia.wii.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.user.api.UserApi;
import com.calsalia.wii.pub.activity.bean.AppConfigBean;
import com.calsalia.wii.pub.activity.bean.AppConfigVersionBean;

/**
 * <pre>
 *     desc   : 说明：关于我们页面对于的ViewModel
 * </pre>
 *
 */

public class AboutUsViewModel extends BaseViewModel {

    /**
     * Keeps its last value, so a response without a version leaves it unchanged.
     */
    public MutableLiveData<AppConfigVersionBean> versionLiveData = new MutableLiveData<>();

    public void loadAppConfig() {
        // postValue lets the loading flag be set from any thread.
        getLoading().postValue(true);
        RequestUtils.request(this, UserApi.APP_CONFIG, new ApiCallback<AppConfigBean>(false, true) {
            @Override
            public void onSuccess(AppConfigBean bean) {
                getLoading().postValue(false);
                if (null != bean) {
                    AppConfigVersionBean version = bean.getVersion();
                    if (null != version) {
                        versionLiveData.postValue(version);
                    }
                }
            }

            @Override
            public void onFailure(ApiException apiException) {
                // The parent's failure handling runs first, then the loading flag is cleared.
                super.onFailure(apiException);
                getLoading().postValue(false);
            }
        });
    }

    public MutableLiveData<AppConfigVersionBean> getVersionLiveData() {
        return versionLiveData;
    }
}
