package com.calsalia.wii.workbench.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.calsalia.wii.core.base.BaseViewModel;
import com.calsalia.wii.workbench.bean.TodoListBean;

import lib.shared.common.core.config.AppConfig;
import app.mobile.pms.core.http.RequestFactory;
import com.calsalia.wii.base.net.RequestUtils;
import com.calsalia.wii.base.net.exception.ApiException;
import com.calsalia.wii.base.net.callback.ApiCallback;
import com.app.common.base.util.LogUtils;
import h.app.common.workbench.api.ApiUrls;

import s.f.i.z;

public class TodoViewModel extends BaseViewModel {
    public MutableLiveData<TodoListBean> todoList = new MutableLiveData<>();
    /**
     * Cleared by the first response, whether it succeeds or fails, so every later loadTodos call
     * skips the loading indicator.
     */
    public boolean initialLoad = true;

    public void loadTodos() {

        if (initialLoad) {
            getLoading().setValue(true);
        }

        z params = RequestFactory.create(ApiUrls.TODO_LIST);
        // The channel code comes from AppConfig, while type and status are fixed values sent with
        // every request.
        params.a("channelCode", AppConfig.getInstance().getChannelCode());
        params.a("type", 1);
        params.a("status", 0);

        RequestUtils.execute(this, params, new ApiCallback<TodoListBean>(true, false) {
            @Override
            public void onSuccess(TodoListBean data) {
                if (initialLoad) {
                    initialLoad = false;
                    getLoading().setValue(false);
                }
                getTodoList().postValue(data);
            }

            @Override
            public void onFailure(ApiException errorResp) {
                super.onFailure(errorResp);
                if (initialLoad) {
                    initialLoad = false;
                    getLoading().setValue(false);
                }
                LogUtils.error("\u83b7\u53d6\u5de5\u4f5c\u53f0\u5f85\u529e\u6570\u636e\u5931\u8d25");
                getTodoList().postValue(new TodoListBean());
            }
        });
    }

    public MutableLiveData<TodoListBean> getTodoList() {
        return todoList;
    }


}
