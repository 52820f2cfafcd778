/*
 * ViewModel for the apps screen. loadApps publishes the fetched groups on appsLiveData. submit
 * raises and lowers the inherited loading flag around a submit request and publishes its outcome
 * on submitLiveData. Values go out through postValue, so the callbacks may run off the main
 * thread.
 */
package com.calsalia.wii.home.ui.app;

import androidx.lifecycle.MutableLiveData;

import com.app.common.api.config.ApiUrls;
import com.app.common.base.net.RequestUtils;
import com.app.common.base.net.callback.ApiCallback;
import com.app.common.base.net.exception.ApiException;
import com.app.common.base.util.LogUtils;
import com.app.common.base.util.ToastUtils;
import com.calsalia.wii.base.bean.ResultBean;
import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.home.bean.AppsBench;

import java.util.List;

public class AppsViewModel extends BaseViewModel {

    public final MutableLiveData<List<AppsBench>> appsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> submitLiveData = new MutableLiveData<>();

    public MutableLiveData<List<AppsBench>> getAppsLiveData() {
        return appsLiveData;
    }

    public MutableLiveData<Boolean> getSubmitLiveData() {
        return submitLiveData;
    }

    public void loadApps() {
        RequestUtils.request(this, ApiUrls.APPS_LIST, new ApiCallback<List<AppsBench>>() {
            @Override
            public void onSuccess(List<AppsBench> response) {
                appsLiveData.postValue(response);
            }

            @Override
            public void onError(ApiException exception) {
                // On failure appsLiveData is not updated, so observers keep the last list while
                // the user gets a toast.
                super.onError(exception);
                ToastUtils.show("应用列表获取失败");
                LogUtils.error("获取 应用 失败");
            }
        });

    }

    public void submit() {
        // Setting loading to true makes BaseFragment show its dialog; both callbacks set it back
        // to false.
        getLoading().postValue(true);
        RequestUtils.request(this, ApiUrls.SUBMIT, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                getLoading().postValue(false);
                // A null result or a null inner flag counts as failure: a null result gives false,
                // and a result whose flag is true gives true.
                boolean isSuccess = result != null && result.getResult() != null ? result.getResult() : false;
                submitLiveData.postValue(isSuccess);
            }

            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                // An error sets loading to false but posts nothing to submitLiveData.
                getLoading().postValue(false);
            }
        });
    }

}
