package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.gson.JsonElement;

import app.mobile.pms.core.http.callback.JsonCallback;

/** The user's messages and backlog. */
public interface IMessageService extends IProvider {
    void completeBacklog(Long backLogId, JsonCallback<JsonElement> callback);

    /** Marks one message read, or all of them for a backLogId below 0. */
    void markMessagesRead(Long backLogId, JsonCallback<JsonElement> callback);
}
