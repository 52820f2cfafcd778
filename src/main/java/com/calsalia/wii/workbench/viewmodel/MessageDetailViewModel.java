/*
 * Loads one message's detail by id and publishes it through the detail LiveData, setting the
 * shared loading flag around the request.
 */
package com.calsalia.wii.workbench.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.bean.MessageDetailBean;

import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.base.net.callback.ApiCallback;
import h.app.common.workbench.api.ApiUrls;

public class MessageDetailViewModel extends BaseViewModel {
    public final MutableLiveData<MessageDetailBean> detail = new MutableLiveData<>();

    public void loadMessageDetail(String id) {

        getLoading().setValue(true);
        // The id is appended to the query string exactly as given; this method does no encoding.
        String path = ApiUrls.MESSAGE_DETAIL + "?id=" + id;
        RequestUtils.execute(this, path, new ApiCallback<MessageDetailBean>(true, false) {
            @Override
            public void onSuccess(MessageDetailBean data) {
                getLoading().setValue(false);
                getDetail().postValue(data);
            }

            @Override
            public void onFailure(ApiException errorResp) {
                super.onFailure(errorResp);
                // On failure detail gets no new value, so observers keep whatever was posted last.
                getLoading().setValue(false);
            }
        });
    }

    public MutableLiveData<MessageDetailBean> getDetail() {
        return detail;
    }
}
