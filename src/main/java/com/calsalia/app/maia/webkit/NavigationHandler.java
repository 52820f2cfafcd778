/*
 * Carries page-navigation commands from the web page. `handler()` switches on the path and either
 * acts directly on the `WebView` and `Activity` held through soft references or delegates to the
 * `INavigationListener` and `PageManager`. Soft references let the activity and web view be
 * reclaimed. Each branch that uses the activity first checks that the reference still yields one
 * and returns otherwise. `/web` collects many optional string parameters, falls back to the WebKit
 * config for the X5 flags, validates the mode and passes everything to `jumpToWeb`. `/jumpOut`,
 * `/rotate` and a bad `/web` mode report `NavigationStatus` codes through `jsCallBack`.
 */
package com.calsalia.app.maia.webkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.calsalia.app.maia.base.config.GlobalConfig;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.webkit.common.BridgeManager;
import com.calsalia.app.maia.webkit.common.PageManager;
import com.calsalia.app.maia.webkit.offline.BridgeLocalOfflineModel;
import com.calsalia.app.maia.webkit.x5bridge.BundleHandlerContainer;

import java.lang.ref.SoftReference;

/**
 * navigator操作
 **/
public class NavigationHandler implements IBridgehandler {
    /**
     * 操作handler名字
     */
    public static final String HANDLER_NAME = "navigation";

    /**
     * 返回上一个web页面
     */
    public static final String BACK = "/back";

    /**
     * 关闭web页面
     */
    public static final String CLOSE = "/close";

    /**
     * 刷新Web页面
     */
    public static final String RELOAD = "/reload";

    /**
     * 跳转到其他APP
     */
    public static final String JUMP_OUT = "/jumpOut";

    /**
     * 调用原生web页面
     */
    public static final String WEB = "/web";

    /**
     * 强制横/竖屏显示
     */
    public static final String ROTATE = "/rotate";

    /**
     * pop页面
     */
    public static final String POP = "/pop";

    /**
     * Not set by the constructor, so it stays null unless assigned from outside; `/back` and
     * `/reload` then act only through the listener.
     */
    public SoftReference<WebView> webViewReference;

    public SoftReference<Activity> activityReference;

    public INavigationListener iNavigationListener;

    /**
     * Only a soft reference to the activity is kept, so the handler does not keep it in memory.
     */
    public NavigationHandler(Activity activity, INavigationListener iNavigationListener) {
        this.activityReference = new SoftReference<>(activity);
        this.iNavigationListener = iNavigationListener;
    }

    @Override
    public void handler(Message message) {
        String methName = message.getPath();
        switch (methName) {
            // Both steps can run: the web view goes back if it is still held, and the listener's
            // `goBack` runs only while the activity is still alive.
            case BACK:
                if (webViewReference != null && webViewReference.get() != null) {
                    webViewReference.get().goBack();
                }
                if (activityReference != null && activityReference.get() != null) {
                    if (iNavigationListener != null) {
                        iNavigationListener.goBack();
                    }
                }
                break;
            // A non-empty "js" value is given to the listener before the page is popped, so it is
            // set by the time the page closes. The pop happens even when the message has no query
            // map.
            case CLOSE:
                if (activityReference != null && activityReference.get() != null) {
                    if (message.getQueryMap() != null) {
                        String js = message.getQueryMap().get("js");
                        if (!TextUtils.isEmpty(js)) {
                            if (iNavigationListener != null) {
                                iNavigationListener.setJsResult(js);
                            }
                        }
                    }
                    PageManager.getInstance().pop(activityReference.get(), true);
                }
                break;
            // Does not need the activity; both the web view reload and the listener's `reLoad` run
            // whenever they are available.
            case RELOAD:
                if (webViewReference != null && webViewReference.get() != null) {
                    webViewReference.get().reload();
                }
                if (iNavigationListener != null) {
                    iNavigationListener.reLoad();
                }
                break;
            case JUMP_OUT:
                if (activityReference == null || activityReference.get() == null) {
                    return;
                }
                // Empty url reports `PARAM_URL_ERROR` (2000) and stops. If no installed activity
                // resolves the `ACTION_VIEW` intent, it reports `START_ACTIVITY_FAIL` (2001).
                // Otherwise it reports `SUCCESS` (0) and starts the activity. With no query map
                // nothing is reported.
                if (message.getQueryMap() != null) {
                    String url = message.getQueryMap().get("url");
                    if (TextUtils.isEmpty(url)) {
                        if (iNavigationListener != null) {
                            iNavigationListener.jsCallBack(message, NavigationStatus.JumpOut.PARAM_URL_ERROR);
                        }
                        break;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Uses the application's package manager with flags 0; a null result means no
                    // app can open this URL.
                    if (GlobalConfig.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
                        if (iNavigationListener != null) {
                            iNavigationListener.jsCallBack(message, NavigationStatus.JumpOut.START_ACTIVITY_FAIL);
                        }
                    } else {
                        if (iNavigationListener != null) {
                            // Success is reported to the page before `startActivity` is called.
                            iNavigationListener.jsCallBack(message, NavigationStatus.JumpOut.SUCCESS);
                        }
                        activityReference.get().startActivity(intent);
                    }
                }
                break;
            case WEB:
                if (activityReference == null || activityReference.get() == null) {
                    return;
                }
                if (message.getQueryMap() == null) {
                    return;
                }
                // Every parameter is an optional string; defaults and parsing are handled below,
                // only after a listener is known to exist.
                String url = message.getQueryMap().get("url");
                String title = message.getQueryMap().get("title");
                String htmlTitle = message.getQueryMap().get("htmlTitle"); // h5自带title标识
                String orientation = message.getQueryMap().get("orientation");
                String modeStr = message.getQueryMap().get("mode");
                String scrollMonitorStr = message.getQueryMap().get("scrollMonitor"); // 是否监听滑动,1代表监听
                String closeVisible = message.getQueryMap().get("closeVisible"); // 关闭按钮显示方式
                String isUseX5Webkit = message.getQueryMap().get("isUseX5Webkit"); // 是否使用X5内核,1代表使用
                String isUseX5FileBrowse = message.getQueryMap().get("isUseX5FileBrowse"); // 是否用x5内核预览文件,1代表使用
                // Taken from the shared container, which holds the last mode set through
                // `NavBarHandler`'s `/title` or any other caller of `setTitleMode`.
                int closeTitleMode = BundleHandlerContainer.getInstance().getTitleMode();
                LogUtils.w(JSON.toJSONString(message.getQueryMap()));

                boolean isFastApp = false;
                // An empty url ends the call without any callback. A URL that
                // `BridgeUtil.isFastApp` accepts must also parse into a valid offline model, or a
                // toast is shown and the call ends. isFastApp becomes true only when its
                // `is_fastapp_entry` query parameter is exactly "1".
                if (!TextUtils.isEmpty(url)) {
                    if (BridgeUtil.isFastApp(url)) {
                        BridgeLocalOfflineModel bridgeLocalOfflineModel = BridgeLocalOfflineModel.parse(url);
                        if (bridgeLocalOfflineModel == null || !bridgeLocalOfflineModel.isValidData()) {
                            MainThreadPostUtils.toast("页面加载失败");
                            return;
                        }
                        Uri fastappUri = Uri.parse(url);
                        String isFastappEntry = fastappUri.getQueryParameter("is_fastapp_entry");
                        if (TextUtils.equals(isFastappEntry, String.valueOf(1))) {
                            isFastApp = true;
                        }
                    }
                } else {
                    return;
                }

                // Without a listener all of the parsing below is skipped and nothing happens.
                if (iNavigationListener != null) {
                    // A missing htmlTitle counts as "1". Any other value, such as "0" or "yes",
                    // makes the flag false and is passed on as 0.
                    if (StringUtils.isEmpty(htmlTitle)) {
                        htmlTitle = String.valueOf(1);
                    }
                    boolean isHtmlTitle = false;
                    if (String.valueOf(1).equals(htmlTitle)) {
                        isHtmlTitle = true;
                    }
                    int screenOrient = BridgeUtil.screenOrient(orientation);
                    int mode;

                    // A missing mode means 0. A non-number becomes -1, which fails the range check
                    // below and reports `REQUEST_MODE_FAIL` (2003).
                    if (modeStr == null) {
                        modeStr = "0";
                    }
                    try {
                        mode = Integer.parseInt(modeStr);
                    } catch (NumberFormatException e) {
                        mode = -1;
                    }

                    // True only when the value parses to 1, so "01" counts but "true" is logged
                    // and left false.
                    boolean isScrollMonitor = false;
                    if (!TextUtils.isEmpty(scrollMonitorStr)) {
                        try {
                            isScrollMonitor = Integer.parseInt(scrollMonitorStr) == 1;
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }

                    // Defaults to 0 and stays 0 when the value is not a number.
                    int closeType = 0;
                    if (!TextUtils.isEmpty(closeVisible)) {
                        try {
                            closeType = Integer.parseInt(closeVisible);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Starts from the global WebKit config; a page value overrides it only if it
                    // parses as an int, with 1 giving true and any other number false.
                    boolean isUseX5WebkitBool = BridgeManager.getInstance().getWebKitConfig().useX5Webkit;
                    if (!TextUtils.isEmpty(isUseX5Webkit)) {
                        try {
                            isUseX5WebkitBool = Integer.parseInt(isUseX5Webkit) == 1;
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }

                    boolean isUseX5FileBrowseBool = BridgeManager.getInstance().getWebKitConfig().isUseX5FileBrowse;
                    if (!TextUtils.isEmpty(isUseX5FileBrowse)) {
                        try {
                            isUseX5FileBrowseBool = Integer.parseInt(isUseX5FileBrowse) == 1;
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }


                    // Checked after all other parsing; only modes 0, 1 and 2 reach `jumpToWeb`.
                    if (!(mode == 0 || mode == 1 || mode == 2)) {
                        iNavigationListener.jsCallBack(message, NavigationStatus.Mode.REQUEST_MODE_FAIL);
                        return;
                    }
                    // The boolean htmlTitle flag is turned back into 1 or 0 for the listener.
                    iNavigationListener.jumpToWeb(url, title, screenOrient,
                            isHtmlTitle ? 1 : 0, mode,
                            closeTitleMode, closeType, isFastApp,
                            isUseX5WebkitBool, isUseX5FileBrowseBool,
                            isScrollMonitor);
                }
                break;
            case ROTATE:
                if (activityReference == null || activityReference.get() == null) {
                    return;
                }
                if (message.getQueryMap() == null) {
                    return;
                }
                // Reuses the `orientation` variable declared in the `/web` case, since a variable
                // declared in a case without braces is in scope for the rest of the switch block.
                // It must be assigned here, because that declaration's initializer did not run on
                // this path.
                orientation = message.getQueryMap().get("orientation");
                // An empty orientation does nothing and reports nothing.
                if (!TextUtils.isEmpty(orientation)) {

                    int screenOrient = BridgeUtil.screenOrient(orientation);
                    BridgeUtil.setRequestedOrientation(activityReference.get(), screenOrient);
                    // The computed value is put under "orient" in the message's query map before
                    // `jsCallBack` receives the message.
                    message.getQueryMap().put("orient", String.valueOf(screenOrient));
                    iNavigationListener.jsCallBack(message, NavigationStatus.Rotate.SUCCESS);
                }

                break;
            // A positive step pops that many pages. Zero or a negative value, a missing step or no
            // query map pops once. A non-numeric step is logged and pops nothing.
            case POP:
                LogUtils.d("####pop");
                if (activityReference == null || activityReference.get() == null) {
                    return;
                }
                if (message.getQueryMap() != null) {
                    String step = message.getQueryMap().get("step");
                    LogUtils.d("####pop|step|" + step);
                    if (!TextUtils.isEmpty(step)) {
                        try {
                            int stepInt = Integer.parseInt(step);
                            if (stepInt > 0) {
                                PageManager.getInstance().pop(stepInt, true);
                            } else {
                                PageManager.getInstance().pop(true);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    } else {
                        PageManager.getInstance().pop(true);
                    }
                } else {
                    PageManager.getInstance().pop(true);
                }
                break;
            default:
                break;
        }
    }
}
