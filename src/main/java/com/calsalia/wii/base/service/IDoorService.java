package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDoorService extends IProvider {
}
