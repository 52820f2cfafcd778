/*
 * Fetches the permission list, saves it as a JSON string in preferences, and on a failed request
 * answers with the last saved list instead.
 */
package com.calsalia.wii.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;

import java.util.List;

import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;
import app.mobile.pms.core.util.SpUtils;
import lib.shared.common.workbench.api.WorkbenchApi;

/** The user's function permissions from the server, kept in preferences; clear drops them. */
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

    @Override
    public void loadPermissions(PermissionsCallback callback) {
        // Both flags off: the response is handled here without toast or loading view.
        HttpClient.get(WorkbenchApi.FUNCTION_PERMISSIONS, new JsonCallback<List<String>>(false, false) {
            @Override
            public void onSuccess(List<String> permissions) {
                // Saved before the callback runs, so a later failed load returns this list.
                SpUtils.put(KEY, JSON.toJSONString(permissions));
                callback.onPermissions(permissions);
            }

            @Override
            public void onError(HttpError httpError) {
                String kept = SpUtils.get(KEY, null);
                // Nothing saved gives null permissions, not an empty list; a saved list is parsed
                // back into strings.
                callback.onPermissions(kept == null ? null : JSON.parseArray(kept, String.class));
            }
        });
    }
}
