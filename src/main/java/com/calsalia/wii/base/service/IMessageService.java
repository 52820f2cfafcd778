package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The user's messages. */
public interface IMessageService extends IProvider {
    void readMessage(long id, Runnable onDone);
}
