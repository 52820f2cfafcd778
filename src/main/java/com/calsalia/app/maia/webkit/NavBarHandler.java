/*
 * Carries title-bar commands from the web page to native code. `handler()` switches on the message
 * path, reads string parameters from the query map, parses them and passes the results to the
 * `INavBarCallBack` given at construction. Button lists arrive as JSON arrays and are parsed into
 * `ButtonBean` lists. The title mode is parsed as an int and also stored in the shared
 * `BundleHandlerContainer` instance, where `NavigationHandler` reads it when it opens a new page.
 * Only `/getMode` answers the page, by calling the JS function named in the "callback" parameter;
 * unmatched paths do nothing.
 */
package com.calsalia.app.maia.webkit;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.app.maia.base.entity.ButtonBean;
import com.calsalia.app.maia.base.entity.IMaiaWebView;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.webkit.x5bridge.BundleHandlerContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标题栏动作
 **/
public class NavBarHandler implements IBridgehandler {
    /**
     * 操作handler名字
     */
    public static final String HANDLER_NAME = "navBar";

    /**
     * 设置按钮
     */
    public static final String BUTTONS = "/buttons";
    /**
     * 设置标题
     */
    public static final String TITLE = "/title";

    /**
     * 设置标题模式
     */
    public static final String SET_MODE = "/setMode";

    /**
     * 获取标题模式
     */
    public static final String GET_MODE = "/getMode";

    /**
     * May be null; `/buttons`, `/title` and `/setMode` then return at once, and `/getMode` sends
     * no reply.
     */
    public INavBarCallBack iNavBarCallBack;
    public IMaiaWebView maiaWebView;
    public Context ctx;

    /**
     * `maiaWebView` must be non-null, because its context is read here.
     */
    public NavBarHandler(IMaiaWebView maiaWebView, INavBarCallBack iNavBarCallBack) {
        this.maiaWebView = maiaWebView;
        this.ctx = maiaWebView.getContext();
        this.iNavBarCallBack = iNavBarCallBack;
    }

    @Override
    public void handler(Message message) {
        // Serializes the whole message with fastjson for the debug log on every call.
        LogUtils.d("handler|" + JSON.toJSONString(message));
        String methName = message.getPath();
        // The path must be non-null, since a switch on a null String throws
        // `NullPointerException`.
        switch (methName) {
            case BUTTONS: {
                if (iNavBarCallBack == null || message.getQueryMap() == null) {
                    return;
                }
                String leftJson = message.getQueryMap().get("left");
                String rightJson = message.getQueryMap().get("right");
                List<ButtonBean> leftList = null;
                List<ButtonBean> rightList = null;
                // Each side is parsed on its own, and malformed JSON is logged and leaves that
                // list null, so its setter is skipped. For example, left `[{...}]` with right
                // "abc" calls `setLeftButtons`, skips `setRightButtons`, then calls
                // `setButtons(leftList, null)`.
                if (!TextUtils.isEmpty(leftJson)) {
                    try {
                        LogUtils.d("leftJson|" + leftJson);
                        leftList = JSON.parseArray(leftJson, ButtonBean.class);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    if (leftList != null) {
                        iNavBarCallBack.setLeftButtons(leftList);
                    }
                }
                if (!TextUtils.isEmpty(rightJson)) {
                    try {
                        LogUtils.d("rightJson|" + rightJson);
                        rightList = JSON.parseArray(rightJson, ButtonBean.class);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                    if (rightList != null) {
                        iNavBarCallBack.setRightButtons(rightList);
                    }
                }
                // After the per-side setters, the combined setter runs once if either side parsed;
                // the other argument may be null.
                if (leftList != null || rightList != null) {
                    iNavBarCallBack.setButtons(leftList, rightList);
                }
                break;
            }
            case TITLE: {
                if (iNavBarCallBack == null || message.getQueryMap() == null) {
                    return;
                }
                String title = message.getQueryMap().get("title");
                String modeStr = message.getQueryMap().get("mode");
                String titleRightImage = message.getQueryMap().get("titleRightImage");
                // A missing mode means 0.
                int mode = 0;
                // A non-numeric mode makes `parseInt` throw before either setter runs, so neither
                // the container nor the callback changes. A missing mode resets both to 0.
                if (!TextUtils.isEmpty(modeStr)) {
                    try {
                        mode = Integer.parseInt(modeStr);
                        // Stored in the shared container before the callback is told;
                        // `NavigationHandler` later reads this value as `closeTitleMode` for
                        // `/web`.
                        BundleHandlerContainer.getInstance().setTitleMode(mode);
                        iNavBarCallBack.setTitleMode(mode, titleRightImage);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                } else {
                    try {
                        BundleHandlerContainer.getInstance().setTitleMode(0);
                        iNavBarCallBack.setTitleMode(0, titleRightImage);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
                // Applied after the mode and only when non-empty, so a message carrying only a
                // mode keeps the current title.
                if (!TextUtils.isEmpty(title)) {
                    iNavBarCallBack.setTitle(title);
                }
                break;
            }
            case SET_MODE: {
                if (iNavBarCallBack == null || message.getQueryMap() == null) {
                    return;
                }
                String modeStr = message.getQueryMap().get("mode");
                // Unlike `/title`, a missing mode here leaves the current mode alone, and a
                // non-numeric one is logged and ignored.
                if (!TextUtils.isEmpty(modeStr)) {
                    try {
                        int mode = Integer.parseInt(modeStr);
                        iNavBarCallBack.setMode(mode);
                    } catch (Exception e) {
                        LogUtils.e(e);
                    }
                }
                break;
            }
            // The reply always has status "0" and the mode as a string; getMode returning 2 sends
            // `{"status":"0","mode":"2"}` to the function named by "callback".
            case GET_MODE: {
                if (iNavBarCallBack != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("status", String.valueOf(0));
                    map.put("mode", String.valueOf(iNavBarCallBack.getMode(message)));
                    // The `instanceof` test also rules out a null web view, and without a query
                    // map there is no callback name, so nothing is sent.
                    if (maiaWebView instanceof IMaiaWebView && message.getQueryMap() != null) {
                        BridgeUtil.requestJsMethod(maiaWebView, message.getQueryMap().get("callback"), map);
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
