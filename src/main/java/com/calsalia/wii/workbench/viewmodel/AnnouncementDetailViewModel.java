/*
 * Fetches one announcement's detail by id and publishes it through detailLiveData, switching the
 * shared loading flag on before the request and off in either callback. A failure is logged and
 * leaves the previous detail value in place.
 */
package com.calsalia.wii.workbench.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.bean.AnnouncementDetailBean;

import lib.shared.common.core.config.AppConfig;
import app.shared.modules.core.network.ParamFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.net.exception.ApiException;
import com.app.common.base.util.LogUtils;
import lib.shared.common.workbench.api.WorkbenchApi;

import net.http.param.RequestParam;

public class AnnouncementDetailViewModel extends BaseViewModel {

    public final MutableLiveData<AnnouncementDetailBean> detailLiveData = new MutableLiveData<>();

    public MutableLiveData<AnnouncementDetailBean> getDetailLiveData() {
        return detailLiveData;
    }

    public void loadDetail(String id) {
        getLoading().setValue(true);
        // The request carries the id, a fixed user source and the app's channel code.
        RequestParam request = ParamFactory.create(WorkbenchApi.ANNOUNCEMENT_DETAIL)
                .add("id", id)
                .add("userSource", "PMS")
                .add("channelCode", AppConfig.getInstance().getChannelCode());
        RequestUtils.request(this, request, new ApiCallback<AnnouncementDetailBean>(true, false) {
            @Override
            public void onSuccess(AnnouncementDetailBean json) {
                // setValue requires the main thread, so these callbacks must be delivered there;
                // the result itself is published with postValue.
                getLoading().setValue(false);
                detailLiveData.postValue(json);
            }

            @Override
            public void onError(ApiException t) {
                super.onError(t);
                getLoading().setValue(false);
                LogUtils.log("获取公告详情失败");
            }
        });
    }
}
