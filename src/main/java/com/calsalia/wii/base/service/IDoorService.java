package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Door access: initServices starts the door SDK for the signed-in user. */
public interface IDoorService extends IProvider {
    void initServices();
}
