/*
 * Routes bridge messages by path to alias and group register or delete calls, replying to the page
 * through BridgeUtil. handler dispatches only when the held web view is a View whose host
 * FragmentActivity is found and not destroyed. handlerMessage checks the query parameters first
 * and answers a missing one with a parameter-error status. Otherwise it hands the call to
 * BridgeOffLineUtils with a listener bound to the same message, and that listener later reports
 * SUCCESS or ERROR. mAppKey is replaced by notifyDataSetChanged and is read only by the
 * /versionCode path.
 */
package com.calsalia.app.maia.webkit;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.util.ActivityUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineCache;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineDeleteDeviceCallback;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineDeleteDeviceModel;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineRegisterDeviceCallback;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineRegisterDeviceModel;
import com.calsalia.app.maia.webkit.offline.BridgeOffLineUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastAppHandler implements IBridgehandler, IBridgehandlerRefresh {

    /**
     * The path constants below are matched exactly against Message.getPath() in handlerMessage,
     * including the leading slash, so "registerAlias" without the slash falls through and gets no
     * reply.
     */
    public static final String HANDLER_NAME = "fastApp";
    public static final String REGISTER_ALIAS = "/registerAlias";
    public static final String REGISTER_GROUPS = "/registerGroups";
    public static final String DELETE_ALIAS = "/deleteAlias";
    public static final String DELETE_GROUPS = "/deleteGroups";
    public static final String DELETE_ALIAS_AND_GROUPS = "/deleteAliasAndGroups";
    public static final String DELETE_DELETE_ALL_GROUPS = "/deleteAllGroups";
    public static final String DELETE_DELETE_ALIAS_AND_ALL_GROUPS = "/deleteAliasAndAllGroups";
    /**
     * Used only for the /versionCode cache lookup; the register and delete paths take appKey from
     * the message query instead.
     */
    public String mAppKey;
    /**
     * get() returns null once the web view is collected; the instanceof check in handler is false
     * for null, so nothing is processed after that.
     */
    public WeakReference<IMaiaWebView> mWebViewReference;

    public static final String KEY_VERSION_CODE = "/versionCode";

    public FastAppHandler(IMaiaWebView webView,String appKey){
        mWebViewReference = new WeakReference<>(webView);
        mAppKey = appKey;
    }


    /**
     * Splits a comma-separated query value and drops empty items, so ",a,,b" yields [a, b]; a
     * missing or empty value yields an empty list, never null.
     */
    private List<String> getQueryGroupsValue(Message message, String key) {
        List<String> result = new ArrayList<>();
        String value = getQueryParamValue(message, key);
        if (TextUtils.isEmpty(value)){
            return result;
        }

        String[] arr = value.split(",");
        // String.split drops trailing empty strings, so a value of "," produces a zero-length
        // array and ends here with an empty list.
        if (arr.length <= 0){
            return result;
        }

        for (String item : arr) {
            if (!TextUtils.isEmpty(item))
                result.add(item);
        }
        return result;
    }

    /**
     * Returns "" for a null message or an empty map, but returns the map's null for an absent key;
     * callers test with TextUtils.isEmpty, which covers both cases.
     */
    private String getQueryParamValue(Message message,String key){
        if (message == null){
            return "";
        }

        Map<String,String> queryMap = message.getQueryMap();
        if (queryMap == null || queryMap.isEmpty()){
            return "";
        }

        return queryMap.get(key);
    }

    /**
     * A path matching no case does nothing and sends no reply to the page.
     */
    private void handlerMessage(Message message){
        switch (message.getPath()){
            case REGISTER_ALIAS:
                // Every register and delete branch checks appKey first, so a request missing both
                // appKey and alias reports PARAM_APP_KEY_ERROR.
                String appKey = getQueryParamValue(message, "appKey");
                if (TextUtils.isEmpty(appKey)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_APP_KEY_ERROR);
                    return;
                }

                String alias = getQueryParamValue(message, "alias");
                if (TextUtils.isEmpty(alias)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_ALIAS_ERROR);
                    return;
                }
                // The listener keeps the message so the asynchronous result is reported to the
                // same request.
                BridgeOffLineUtils.registerAlias(appKey,alias,new MaiaBridgeOffLineRegisterDeviceListener(message));
                break;
            case REGISTER_GROUPS:
                // appKey and groups were declared in the first case; the switch body shares one
                // scope, so later cases reuse them by assignment.
                appKey = getQueryParamValue(message, "appKey");
                if (TextUtils.isEmpty(appKey)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_APP_KEY_ERROR);
                    return;
                }

                List<String> groups = getQueryGroupsValue(message, "groups");
                // The helper never returns null, so in practice the size test does the work,
                // rejecting values like "," or "".
                if (groups == null || groups.size() <= 0){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_GROUPS_ERROR);
                    return;
                }

                BridgeOffLineUtils.registerGroups(appKey,groups,new MaiaBridgeOffLineRegisterDeviceListener(message));
                break;
            case DELETE_ALIAS:
                appKey = getQueryParamValue(message, "appKey");
                if (TextUtils.isEmpty(appKey)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_APP_KEY_ERROR);
                    return;
                }

                // Deleting the alias needs only appKey; no alias parameter is read.
                BridgeOffLineUtils.deleteAlias(appKey,new MaiaBridgeOffLineDeleteDeviceListener(message));
                break;
            case DELETE_GROUPS:
                appKey = getQueryParamValue(message, "appKey");
                if (TextUtils.isEmpty(appKey)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_APP_KEY_ERROR);
                    return;
                }

                groups = getQueryGroupsValue(message, "groups");
                if (groups == null || groups.size() <= 0){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_GROUPS_ERROR);
                    return;
                }

                BridgeOffLineUtils.deleteGroups(appKey,groups,new MaiaBridgeOffLineDeleteDeviceListener(message));
                break;
            case DELETE_ALIAS_AND_GROUPS:
                appKey = getQueryParamValue(message, "appKey");
                if (TextUtils.isEmpty(appKey)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_APP_KEY_ERROR);
                    return;
                }

                groups = getQueryGroupsValue(message, "groups");
                if (groups == null || groups.size() <= 0){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_GROUPS_ERROR);
                    return;
                }

                BridgeOffLineUtils.deleteAliasAndGroups(appKey,groups,new MaiaBridgeOffLineDeleteDeviceListener(message));
                break;
            case DELETE_DELETE_ALL_GROUPS:
                appKey = getQueryParamValue(message, "appKey");
                if (TextUtils.isEmpty(appKey)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_APP_KEY_ERROR);
                    return;
                }

                BridgeOffLineUtils.deleteAllGroups(appKey,new MaiaBridgeOffLineDeleteDeviceListener(message));
                break;
            case DELETE_DELETE_ALIAS_AND_ALL_GROUPS:
                appKey = getQueryParamValue(message, "appKey");
                if (TextUtils.isEmpty(appKey)){
                    BridgeUtil.jsCallBack(mWebViewReference.get(), message, FastAppStatus.PARAM_APP_KEY_ERROR);
                    return;
                }

                BridgeOffLineUtils.deleteAliasAndAllGroups(appKey,new MaiaBridgeOffLineDeleteDeviceListener(message));
                break;
            // Replies through requestJsMethod to the "callback" query name with status 0, unlike
            // the other branches, which reply through jsCallBack with the message. The version
            // defaults to "0" when nothing is cached for mAppKey.
            case KEY_VERSION_CODE:
                Map<String, Object> map = new HashMap<>();
                map.put("versionCode", BridgeOffLineCache.getTempHtmlVersion(mAppKey, "0"));
                BridgeUtil.requestJsMethod(mWebViewReference.get(), getQueryParamValue(message,"callback"), map, 0, "成功");
                break;
        }
    }

    @Override
    public void handler(Message message) {
        if (mWebViewReference == null) {
            return;
        }
        if (mWebViewReference.get() instanceof View){
            // The activity is looked up from the view on every message, so a page whose activity
            // has been destroyed gets no reply at all.
            FragmentActivity activity = ActivityUtils.findActivity((View) mWebViewReference.get(), FragmentActivity.class);
            // 页面所在的Activity未销毁时才处理
            if (activity != null && !ActivityUtils.isActivityDestroyed(activity)){
                if (message != null){
                    handlerMessage(message);
                }
            }
        }
    }

    /**
     * Affects only later /versionCode lookups; pending register and delete calls used the appKey
     * from their own query.
     */
    @Override
    public void notifyDataSetChanged(String appKey) {
        LogUtils.i("appKey : " + mAppKey + " => " + appKey);
        mAppKey = appKey;
    }

    /**
     * 注册别名/分组监听回调
     */
    public class MaiaBridgeOffLineRegisterDeviceListener implements BridgeOffLineRegisterDeviceCallback {

        /**
         * Captured at construction so the asynchronous callback answers the original request.
         */
        public Message mMessage;
        public MaiaBridgeOffLineRegisterDeviceListener(Message message) {
            mMessage = message;
        }

        /**
         * Nothing is sent on start; the page hears back only on success or failure.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(BridgeOffLineRegisterDeviceModel registerDeviceModel) {
            BridgeUtil.jsCallBack(mWebViewReference.get(), mMessage, FastAppStatus.SUCCESS);
        }

        @Override
        public void onFail(Exception e) {
            // The reply text is ERROR's message, a comma, then the exception message; a null
            // exception message is appended as the text "null" by string concatenation.
            BridgeUtil.jsCallBack(mWebViewReference.get(), mMessage, FastAppStatus.ERROR.status(), FastAppStatus.ERROR.message() + "," + e.getMessage());
        }
    }

    /**
     * 删除别名/分组监听回调
     */
    public class MaiaBridgeOffLineDeleteDeviceListener implements BridgeOffLineDeleteDeviceCallback {

        /**
         * Mirrors the register listener: same success and failure replies, different callback and
         * model types.
         */
        public Message mMessage;
        public MaiaBridgeOffLineDeleteDeviceListener(Message message) {
            mMessage = message;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(BridgeOffLineDeleteDeviceModel deleteDeviceModel) {
            BridgeUtil.jsCallBack(mWebViewReference.get(), mMessage, FastAppStatus.SUCCESS);
        }

        @Override
        public void onFail(Exception e) {
            // The failure reply uses the same status 1 and message format as the register
            // listener.
            BridgeUtil.jsCallBack(mWebViewReference.get(), mMessage, FastAppStatus.ERROR.status(), FastAppStatus.ERROR.message() + "," + e.getMessage());
        }
    }
}
