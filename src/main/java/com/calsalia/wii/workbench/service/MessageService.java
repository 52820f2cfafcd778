/*
 * Serves message actions through an ARouter route. completeBacklog hands its arguments straight to
 * MessageHelper. markMessagesRead sends a read request for the logged-in user, posts a BusEvent on
 * the default EventBus on success, and forwards the outcome to the caller's callback, which may be
 * null. init does nothing.
 */
package com.calsalia.wii.workbench.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonElement;
import com.calsalia.wii.base.service.IMessageService;

import app.mobile.pms.base.event.BusEvent;
import app.service.ServiceLocator;
import lib.shared.common.core.config.AppConfig;
import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.RequestFactory;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;
import lib.shared.common.workbench.api.WorkbenchApi;
import lib.shared.common.workbench.helper.MessageHelper;

import org.greenrobot.eventbus.EventBus;

import v.j0.h.z;

@Route(path = "/workbench/messageService")
public class MessageService implements IMessageService {

    @Override
    public void completeBacklog(Long backLogId, JsonCallback<JsonElement> callback) {
        MessageHelper.completeBacklog(backLogId, callback);
    }

    /**
     * 标记消息已读，backLogId 小于 0 时全部标记为已读
     */
    @Override
    public void markMessagesRead(Long backLogId, final JsonCallback<JsonElement> callback) {
        // When nobody is logged in, the method returns without a request and without calling
        // callback, so a caller waiting on the callback gets nothing.
        if (!ServiceLocator.getInstance().getUserService().isLogin()) {
            return;
        }
        int userId = ServiceLocator.getInstance().getUserService().getUserId();
        // A user id of -1 ends the call the same silent way as being logged out.
        if (userId == -1) {
            return;
        }
        z request = RequestFactory.post(WorkbenchApi.MESSAGE_READ);
        request.i("userId", userId);
        request.i("channelCode", AppConfig.getInstance().getChannelCode());
        request.i("isAllRead", Boolean.FALSE);
        // Any negative id marks everything read. For example, -1 sends isAllRead TRUE with no
        // backLogId, while 0 or 42 sends isAllRead FALSE plus that backLogId.
        if (backLogId < 0L) {
            request.i("isAllRead", Boolean.TRUE);
        } else {
            request.i("isAllRead", Boolean.FALSE);
            request.i("backLogId", backLogId);
        }

        HttpClient.execute(request, new JsonCallback<JsonElement>(false, false) {
            @Override
            public void onError(HttpError httpError) {
                // Runs the base error handling first, then passes the same HttpError on to the
                // caller.
                super.onError(httpError);
                if (null != callback) {
                    callback.onError(httpError);
                }
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The event is posted before the caller's callback runs, and it is posted even
                // when callback is null.
                EventBus.getDefault().post(new BusEvent(101));
                if (null != callback) {
                    callback.onSuccess(bean);
                }
            }
        });
    }

    @Override
    public void init(Context context) {

    }
}
