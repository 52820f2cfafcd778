package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import app.bridge.JsBridge;

/** The Flutter side: named channels to it. */
public interface IFlutterService extends IProvider {
    JsBridge createChannel(String name);
}
