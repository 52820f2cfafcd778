/*
 * Loads the first page of up to five announcements and publishes it through listLiveData. The
 * firstLoad flag makes only the first request show the loading indicator, so later calls refresh
 * silently. On failure an empty list bean is posted, so observers still receive a value.
 */
package com.calsalia.wii.workbench.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.bean.AnnouncementListBean;

import lib.shared.common.core.config.AppConfig;
import app.shared.modules.core.network.ParamFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.calsalia.wii.base.net.exception.ApiException;
import com.app.common.base.util.LogUtils;
import lib.shared.common.workbench.api.WorkbenchApi;

import net.http.param.RequestParam;

public class AnnouncementViewModel extends BaseViewModel {

    public MutableLiveData<AnnouncementListBean> listLiveData = new MutableLiveData<>();
    /**
     * Stays true until the first request finishes, whether it succeeds or fails, and is cleared in
     * both callbacks.
     */
    public boolean firstLoad = true;

    public MutableLiveData<AnnouncementListBean> getListLiveData() {
        return listLiveData;
    }

    public void loadList() {
        // 仅首次加载时显示加载状态
        if (firstLoad) {
            getLoading().setValue(true);
        }
        // Every call asks for page 1 with size 5, so repeated calls refresh the same page rather
        // than moving forward.
        RequestParam request = ParamFactory.create(WorkbenchApi.ANNOUNCEMENT_LIST)
                .add("channelCode", AppConfig.getInstance().getChannelCode())
                .add("current", 1)
                .add("size", 5)
                .add("userSource", "PMS");
        RequestUtils.request(this, request, new ApiCallback<AnnouncementListBean>(true, false) {
            @Override
            public void onSuccess(AnnouncementListBean json) {
                if (firstLoad) {
                    firstLoad = false;
                    getLoading().setValue(false);
                }
                listLiveData.postValue(json);
            }

            @Override
            public void onError(ApiException t) {
                super.onError(t);
                if (firstLoad) {
                    firstLoad = false;
                    getLoading().setValue(false);
                }
                LogUtils.log("获取公告数据失败");
                // A fresh empty bean replaces any earlier list value held by the LiveData.
                listLiveData.postValue(new AnnouncementListBean());
            }
        });
    }
}
