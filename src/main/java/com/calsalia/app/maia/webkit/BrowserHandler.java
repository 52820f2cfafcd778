/*
 * Handles bridge messages for the browser handler, and only the /setTheme path does anything. It
 * reads page, colors and status-bar light mode from the message's query map and turns hex color
 * strings into packed ARGB ints. For page 0 the result goes straight to the callback; for page 1
 * it goes into the BundleHandlerContainer singleton. Nothing happens when the callback or query
 * map is missing, or when page is not 0 or 1.
 */
package com.calsalia.app.maia.webkit;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.util.StringUtils;
import com.calsalia.app.maia.webkit.x5bridge.BundleHandlerContainer;

/**
 * @Description: 浏览器级别处理类
 */
public class BrowserHandler implements IBridgehandler {

    public static final String HANDLER_NAME = "browser";
    public static final String SET_THEME = "/setTheme";
    public IBroswerCallBack iBroswerCallBack;

    public BrowserHandler(IBroswerCallBack iBroswerCallBack) {
        this.iBroswerCallBack = iBroswerCallBack;
    }

    @Override
    public void handler(Message message) {
        LogUtils.d("handler|" + JSON.toJSONString(message));
        // Any other path falls out of the switch without effect.
        switch (message.getPath()) {
            case SET_THEME:
                if (iBroswerCallBack != null && message.getQueryMap() != null) {
                    String res = message.getQueryMap().get("page");
                    // -1 marks a missing or non-numeric page, which the check below rejects.
                    int page = -1;
                    try {
                        page = Integer.parseInt(res);
                    } catch (Exception e) {

                    }
                    if (page != 0 && page != 1) {
                        return;
                    }
                    // Each color stays 0 when its parameter is absent or invalid, which is the
                    // same int as fully transparent black.
                    int textColor = 0;
                    int barColor = 0;
                    int statusBarColor = 0;
                    boolean statusBarLightMode = false;

                    String tc = message.getQueryMap().get("textColor");
                    String bc = message.getQueryMap().get("barColor");
                    String sc = message.getQueryMap().get("statusBarColor");
                    String sl = message.getQueryMap().get("statusBarLightMode");

                    if (StringUtils.isNotEmpty(tc)) {
                        textColor = getColor(tc);
                    }
                    if (StringUtils.isNotEmpty(bc)) {
                        barColor = getColor(bc);
                    }
                    if (StringUtils.isNotEmpty(sc)) {
                        statusBarColor = getColor(sc);
                    } else {
                        statusBarColor = getColor(sc);
                    }
                    if (StringUtils.isNotEmpty(sl)) {
                        try {
                            // parseBoolean gives true only for "true" in any letter case; any
                            // other text gives false.
                            statusBarLightMode = Boolean.parseBoolean(sl);
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }


                    }
                    if (page == 0) {
                        iBroswerCallBack.setTitle(statusBarColor, textColor, barColor, statusBarLightMode);
                    } else {
                        // For page 1 the values are stored on the shared container instead of
                        // being passed to the callback.
                        BundleHandlerContainer.getInstance().setTitleTextColor(textColor);
                        BundleHandlerContainer.getInstance().setTitleBarColor(barColor);
                        BundleHandlerContainer.getInstance().setStatusBarColor(statusBarColor);
                        BundleHandlerContainer.getInstance().setStatusBarLightMode(statusBarLightMode);
                    }

                }
                break;


        }
    }


    /**
     * 颜色转换
     *
     * @param color RRGGBB 或 AARRGGBB 格式，如 12C9FA、999999、FF00FF00
     * @return 颜色值，无法解析时为 0
     */
    private int getColor(String color) {
        int retColor = 0;
        try {
            if (color == null) {
                return retColor;
            }
            // Only 6- or 8-character strings are parsed; anything else, including one with a
            // leading "#", returns 0.
            if (!(color.length() == 6 || color.length() == 8)) {
                return retColor;
            }
            int red = 0;
            int green = 0;
            int blue = 0;
            // Alpha defaults to opaque for the 6-character form.
            int alpha = 255;
            switch (color.length()) {
                case 6:
                    red = Integer.parseInt(color.substring(0, 2), 16);
                    green = Integer.parseInt(color.substring(2, 4), 16);
                    blue = Integer.parseInt(color.substring(4, 6), 16);
                    break;
                case 8:
                    alpha = Integer.parseInt(color.substring(0, 2), 16);
                    red = Integer.parseInt(color.substring(2, 4), 16);
                    green = Integer.parseInt(color.substring(4, 6), 16);
                    blue = Integer.parseInt(color.substring(6, 8), 16);
                    break;
                default:
                    break;
            }
            // Example: "80FF0000" gives alpha 128, red 255, green 0 and blue 0, packed as
            // 0x80FF0000.
            retColor = Color.argb(alpha, red, green, blue);
            return retColor;
        } catch (Exception e) {
            return retColor;
        }
    }



}
