/*
 * Each public method names a server action and funnels into register or delete, which post the
 * action, app key, alias and comma-joined groups to one device endpoint and relay the parsed
 * result or error to the caller's callback. onStart is always called before the request is sent.
 */
package com.calsalia.app.maia.webkit.offline;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mobile.pms.core.http.HttpClient;
import app.mobile.pms.core.http.callback.JsonCallback;
import app.mobile.pms.core.http.error.HttpError;

/**
 * Registers this device's push alias and groups for a light app with the server, and deletes them.
 */
public class BridgeOffLineUtils {
    /**
     * Every action goes to this one path; the action parameter alone tells the requests apart.
     */
    public static final String DEVICE = "/maia/fastApp/device";

    public static void registerAlias(String appKey, String alias, BridgeOffLineRegisterDeviceCallback callback) {
        register("registerAlias", appKey, alias, null, callback);
    }

    public static void registerGroups(String appKey, List<String> groups, BridgeOffLineRegisterDeviceCallback callback) {
        register("registerGroups", appKey, null, groups, callback);
    }

    /**
     * Sends only the app key and action; no alias goes with it.
     */
    public static void deleteAlias(String appKey, BridgeOffLineDeleteDeviceCallback callback) {
        delete("deleteAlias", appKey, null, callback);
    }

    public static void deleteGroups(String appKey, List<String> groups, BridgeOffLineDeleteDeviceCallback callback) {
        delete("deleteGroups", appKey, groups, callback);
    }

    public static void deleteAliasAndGroups(String appKey, List<String> groups, BridgeOffLineDeleteDeviceCallback callback) {
        delete("deleteAliasAndGroups", appKey, groups, callback);
    }

    public static void deleteAllGroups(String appKey, BridgeOffLineDeleteDeviceCallback callback) {
        // Sends no groups, unlike deleteGroups.
        delete("deleteAllGroups", appKey, null, callback);
    }

    public static void deleteAliasAndAllGroups(String appKey, BridgeOffLineDeleteDeviceCallback callback) {
        delete("deleteAliasAndAllGroups", appKey, null, callback);
    }

    private static void register(String action, String appKey, String alias, List<String> groups, BridgeOffLineRegisterDeviceCallback callback) {
        callback.onStart();
        // The two false flags are the pair ApiCallback passes as showToast and showLoading, so the
        // client shows no toast or loading view.
        HttpClient.execute("POST", DEVICE, params(action, appKey, alias, groups), new JsonCallback<BridgeOffLineRegisterDeviceModel>(false, false) {
            @Override
            public void onSuccess(BridgeOffLineRegisterDeviceModel data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(HttpError httpError) {
                // Only the error's message is kept; its code does not reach the callback.
                callback.onFail(new Exception(httpError.message));
            }
        });
    }

    private static void delete(String action, String appKey, List<String> groups, BridgeOffLineDeleteDeviceCallback callback) {
        callback.onStart();
        // Delete requests always send a null alias.
        HttpClient.execute("POST", DEVICE, params(action, appKey, null, groups), new JsonCallback<BridgeOffLineDeleteDeviceModel>(false, false) {
            @Override
            public void onSuccess(BridgeOffLineDeleteDeviceModel data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(HttpError httpError) {
                callback.onFail(new Exception(httpError.message));
            }
        });
    }

    private static Map<String, Object> params(String action, String appKey, String alias, List<String> groups) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("appKey", appKey);
        params.put("alias", alias);
        // Groups go as one comma-joined string, e.g. ["a","b"] becomes "a,b"; a null list stays
        // null.
        params.put("groups", groups == null ? null : TextUtils.join(",", groups));
        return params;
    }
}
