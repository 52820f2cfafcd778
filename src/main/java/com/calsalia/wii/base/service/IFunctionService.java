package com.calsalia.wii.base.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/** The user's function permissions. */
public interface IFunctionService extends IProvider {
    interface PermissionsCallback {
        void onPermissions(List<String> permissions);
    }

    void clear();

    /** Loads the user's permissions from the server, or hands on the kept ones when that fails. */
    void loadPermissions(PermissionsCallback callback);
}
