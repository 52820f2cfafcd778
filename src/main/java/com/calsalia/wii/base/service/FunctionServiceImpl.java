package com.calsalia.wii.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.mobile.pms.core.util.SpUtils;

/** The user's function permissions, kept in preferences; clear drops them. */
@Route(path = "/base/functionService")
public class FunctionServiceImpl implements IFunctionService {
    public static final String KEY = "key_function_permissions";

    @Override
    public void init(Context context) {
    }

    @Override
    public void clear() {
        SpUtils.put(KEY, null);
    }
}
