/*
 * Keeps web-container configuration and callbacks in one shared object, reached through the static
 * instance. It holds bridge handlers keyed by method name and objects to inject as JS interfaces.
 * It also holds loading and error views; progress, scroll, title-click, close and message
 * listeners; text to add to the user agent; and status and title bar colors. Callers fill it
 * through setters and register methods, and read it through getters that return the live fields,
 * including the maps themselves rather than copies. Page-scoped entries (currentPageHandlers,
 * mCurrentPageProgressListener) sit beside the general ones. Their own clear methods empty them
 * without touching the general handlers or mPageProgressListener.
 */
package com.calsalia.app.maia.webkit.x5bridge;

import android.view.View;

import androidx.collection.ArrayMap;

import com.calsalia.app.maia.base.entity.DownloadDecider;
import com.calsalia.app.maia.base.entity.IPageProgress;
import com.calsalia.app.maia.base.entity.WebSettings;
import com.calsalia.app.maia.webkit.IBridgehandler;
import com.calsalia.app.maia.webkit.IMessageCallback;
import com.calsalia.app.maia.webkit.PageScrollListener;
import com.calsalia.app.maia.webkit.PageTitleClickListener;
import com.calsalia.app.maia.webkit.WebPageClosedListener;

import java.util.Map;

public class BundleHandlerContainer {

    public String addUserAgentString;
    public WebSettings webSettings;
    /**
     * Holds the general handlers: registerHandler overwrites by name and unregisterHandler
     * removes. ArrayMap is not synchronized, so concurrent writes need outside locking.
     */
    public Map<String, IBridgehandler> handlers = new ArrayMap<>();  // 动态注册Handler
    /**
     * Maps each object to the name it is exposed under. Adding under an existing name replaces the
     * earlier object.
     */
    public Map<String, Object> jsInterfaces = new ArrayMap<>();
    //所有页面注入的变量
    public Map<String, Object> globalJsInterfaces = new ArrayMap<>();
    //仅仅该页面注册的Handler
    public Map<String, IBridgehandler> currentPageHandlers = new ArrayMap<>();  // 动态注册Handler
    public WebPageClosedListener pageClosedListener;

    /**
     * General progress listener, kept apart from mCurrentPageProgressListener.
     * clearCurrentPageProgressListener nulls only the current-page one.
     */
    public IPageProgress mPageProgressListener;
    // 设置本页面进度管理者
    public IPageProgress mCurrentPageProgressListener;
    /**
     * Views are stored by reference exactly as given and stay null until a setter supplies one.
     */
    public View loadingView, netErrorView, serviceErrorView;
    public DownloadDecider downloadDecider;
    public PageScrollListener pageScrollListener;
    /**
     * The colors and titleMode stay 0 until set, so readers see 0 when nothing was configured.
     */
    public int statusBarColor;
    public boolean statusBarLightMode; // 状态栏是否黑色
    public int titleTextColor;
    public int titleBarColor, titleMode;

    public IMessageCallback messageCallback;
    public PageTitleClickListener pageTitleClickListener;

    /**
     * The constructor is public, so a new BundleHandlerContainer has its own empty state, separate
     * from the shared instance.
     */
    public BundleHandlerContainer() {

    }

    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    public static final BundleHandlerContainer instance = new BundleHandlerContainer();

    public static BundleHandlerContainer getInstance() {
        return instance;
    }

    /**
     * Note the argument order: object first, then name. The name is the map key, so the same name
     * replaces the earlier object.
     */
    public void addGlobalJsInterface(Object object, String name) {
        globalJsInterfaces.put(name, object);
    }

    public void addJsInterface(Object object, String name) {
        jsInterfaces.put(name, object);
    }

    /**
     * 清理当前页面注册的Handlers
     */
    public void clearCurrentPageHandlers() {
        currentPageHandlers.clear();
    }

    // 清理当前页面加载器
    public void clearCurrentPageProgressListener() {
        this.mCurrentPageProgressListener = null;
    }

    /**
     * 清理GlobalJsInterfaces
     */
    public void clearGlobalJsInterfaces() {
        globalJsInterfaces.clear();
    }

    /**
     * 清理JsInterfaces
     */
    public void clearJsInterfaces() {
        jsInterfaces.clear();
    }

    // 清理webviewcallbackpageclose
    public void clearPageClosedListener() {
        pageClosedListener = null;
    }

    public String getAddUserAgentString() {
        return addUserAgentString;
    }

    /**
     * Returns the live map, so changes made by one caller are seen by every later reader.
     */
    public Map<String, IBridgehandler> getCurrentPageHandlers() {
        return currentPageHandlers;
    }

    public IPageProgress getCurrentPageProgressListener() {
        return mCurrentPageProgressListener;
    }

    public DownloadDecider getDownloadDecider() {
        return downloadDecider;
    }

    public Map<String, Object> getGlobalJsInterfaces() {
        return globalJsInterfaces;
    }

    public Map<String, Object> getJsInterfaces() {
        return jsInterfaces;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public IMessageCallback getMessageCallback() {
        return messageCallback;
    }

    public View getNetErrorView() {
        return netErrorView;
    }

    public WebPageClosedListener getPageClosedListener() {
        return pageClosedListener;
    }

    public IPageProgress getPageProgressListener() {
        return mPageProgressListener;
    }

    public PageScrollListener getPageScrollListener() {
        return pageScrollListener;
    }

    public PageTitleClickListener getPageTitleClickListener() {
        return pageTitleClickListener;
    }

    /**
     * Returns the general handlers map, under a different name than its field.
     */
    public Map<String, IBridgehandler> getRegisterHandler() {
        return handlers;
    }

    public View getServiceErrorView() {
        return serviceErrorView;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public int getTitleMode() {
        return titleMode;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    public boolean isStatusBarLightMode() {
        return statusBarLightMode;
    }

    public void registerCurrentPageHandler(String methodName, IBridgehandler handler) {
        // The first registration wins. Registering "share" twice keeps the first handler, whereas
        // registerHandler would replace it. To change an entry, call clearCurrentPageHandlers and
        // register again.
        if (currentPageHandlers.containsKey(methodName)) {
            return;
        }
        currentPageHandlers.put(methodName, handler);
    }

    /**
     * 根据方法名称注册Handler
     *
     * @param methodName
     * @param handler
     */
    public void registerHandler(String methodName, IBridgehandler handler) {
        // Registering an existing name replaces the previous handler.
        handlers.put(methodName, handler);
    }

    // 设置拼接的userAgent参数
    public void setAddUserAgentString(String addUserAgentString) {
        this.addUserAgentString = addUserAgentString;
    }

    /**
     * Page-scoped listener; clearCurrentPageProgressListener resets it to null.
     */
    public void setCurrentPageProgressListener(IPageProgress mCurrentPageProgressListener) {
        this.mCurrentPageProgressListener = mCurrentPageProgressListener;
    }

    /**
     * 设置DownloadDecider
     *
     * @param downloadDecider
     */
    public void setDownloadDecider(DownloadDecider downloadDecider) {
        this.downloadDecider = downloadDecider;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setMessageCallback(IMessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public void setNetErrorView(View netErrorView) {
        this.netErrorView = netErrorView;
    }

    public void setPageClosedListener(WebPageClosedListener pageClosedListener) {
        this.pageClosedListener = pageClosedListener;
    }

    public void setPageProgressListener(IPageProgress mPageProgressListener) {
        this.mPageProgressListener = mPageProgressListener;
    }

    public void setPageScrollListener(PageScrollListener pageScrollListener) {
        this.pageScrollListener = pageScrollListener;
    }

    public void setPageTitleClickListener(PageTitleClickListener pageTitleClickListener) {
        this.pageTitleClickListener = pageTitleClickListener;
    }

    public void setServiceErrorView(View serviceErrorView) {
        this.serviceErrorView = serviceErrorView;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setStatusBarLightMode(boolean statusBarLightMode) {
        this.statusBarLightMode = statusBarLightMode;
    }

    public void setTitleBarColor(int titleBarColor) {
        this.titleBarColor = titleBarColor;
    }

    public void setTitleMode(int titleMode) {
        this.titleMode = titleMode;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setWebSettings(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    /**
     * 移除方法
     *
     * @param methodName
     */
    public void unregisterHandler(String methodName) {
        // A name that is not registered is simply ignored.
        if (handlers.containsKey(methodName)) {
            handlers.remove(methodName);
        }
    }
}
