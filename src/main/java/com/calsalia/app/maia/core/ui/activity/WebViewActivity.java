/*
 * onCreate finds the title and progress bars, adds a bridge web view to its container, applies the
 * saved theme and the extras, and registers the handlers before loading the url, so the page's
 * first bridge calls find them. Several handlers are given this activity, and through the
 * IBroswerCallBack, INavBarCallBack and INavigationListener methods they change the title bar,
 * buttons, mode and navigation. Progress and title reports arrive in onProgressChanged and
 * onReceivedTitle. onDestroy unregisters the custom handlers before destroying the web view.
 */
package com.calsalia.app.maia.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calsalia.app.maia.base.entity.ButtonBean;
import com.calsalia.app.maia.base.entity.IPageProgress;
import com.calsalia.app.maia.webkit.BridgeUtil;
import com.calsalia.app.maia.webkit.BridgeWebView;
import com.calsalia.app.maia.webkit.BrowserHandler;
import com.calsalia.app.maia.webkit.BundleHandler;
import com.calsalia.app.maia.webkit.CacheHandler;
import com.calsalia.app.maia.webkit.FastAppHandler;
import com.calsalia.app.maia.webkit.IBroswerCallBack;
import com.calsalia.app.maia.webkit.INavBarCallBack;
import com.calsalia.app.maia.webkit.INavigationListener;
import com.calsalia.app.maia.webkit.MapHandler;
import com.calsalia.app.maia.webkit.Message;
import com.calsalia.app.maia.webkit.NFCHandler;
import com.calsalia.app.maia.webkit.NavBarHandler;
import com.calsalia.app.maia.webkit.NavigationHandler;
import com.calsalia.app.maia.webkit.NetWorkHandler;
import com.calsalia.app.maia.webkit.R;
import com.calsalia.app.maia.webkit.ResourceHandler;
import com.calsalia.app.maia.webkit.common.TypeStatus;
import com.calsalia.app.maia.webkit.view.actionbar.WebActionBar;
import com.calsalia.app.maia.webkit.x5bridge.BundleHandlerContainer;

import java.util.List;
import java.util.Stack;

import app.mobile.pms.core.util.ActivityStack;

/**
 * The web container: shows the page at getLocalPagePath() under a title bar with a progress bar,
 * and registers the bridge handlers for it, so that each bridge call the page makes reaches its
 * handler and the handler's answer is run on the page. Extras: "url", "title", "htmlTitle" (1, the
 * default: the page's own title replaces it), "mode" (0 title bar, 1 none, 2 full screen),
 * "orientation" and "statusBgColor".
 */
@Route(path = "/maia_webkit/page/web")
public class WebViewActivity extends FragmentActivity implements IPageProgress, IBroswerCallBack, INavBarCallBack, INavigationListener {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HTML_TITLE = "htmlTitle";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_STATUS_BG_COLOR = "statusBgColor";

    public WebActionBar actionBar;
    public ProgressBar progressBar;
    public BridgeWebView webView;
    public ResourceHandler resourceHandler;
    /**
     * setProgressBarShow sets this. While it is false, onProgressChanged keeps the bar hidden.
     */
    public boolean showProgress = true;
    /**
     * The last value given to setMode; getMode returns it.
     */
    public int mode;

    public String getLocalPagePath() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    public String getActivityTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maia_webkit_activity_web);
        actionBar = findViewById(R.id.maia_webkit_action_bar);
        progressBar = findViewById(R.id.maia_webkit_progress);
        // Built in code and added at full size, then given the kit's clients before anything
        // loads.
        webView = BridgeWebView.create(this);
        ((ViewGroup) findViewById(R.id.maia_webkit_web_container)).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setWebViewClient(BridgeUtil.getWebViewClient());
        webView.setWebChromeClient(BridgeUtil.getWebChromeClient());

        actionBar.setTitle(getActivityTitle());
        actionBar.setBackOnClickListener(v -> goBack());
        // Colours a page set for the pages after it (browser/setTheme with page=1).
        BundleHandlerContainer theme = BundleHandlerContainer.getInstance();
        setTitle(theme.getStatusBarColor(), theme.getTitleTextColor(), theme.getTitleBarColor(), theme.isStatusBarLightMode());
        String statusBgColor = getIntent().getStringExtra(EXTRA_STATUS_BG_COLOR);
        if (!TextUtils.isEmpty(statusBgColor)) {
            // The extra is read with Color.parseColor, for example "#FF0000". Passing 0 for the
            // text and bar colours keeps the theme's, but false clears any light-status-bar flag
            // the theme set.
            setTitle(Color.parseColor(statusBgColor), 0, 0, false);
        }
        if (getIntent().hasExtra(EXTRA_ORIENTATION)) {
            // Only when the opener sent one; the default of 1 is not used here, because hasExtra
            // was checked first.
            BridgeUtil.setRequestedOrientation(this, getIntent().getIntExtra(EXTRA_ORIENTATION, 1));
        }
        // With no extra, mode 0 shows the title bar and the status bar.
        setMode(getIntent().getIntExtra(EXTRA_MODE, 0));
        registerHandlers();
        webView.loadUrl(getLocalPagePath());
    }

    /** The bridge handlers of this page; one an app left in the container for it is kept. */
    public void registerHandlers() {
        // String.valueOf turns a missing url into the text "null", so Uri.parse never gets null.
        // The host part of the url becomes the key for the cache, fast-app, network and resource
        // handlers.
        String appKey = Uri.parse(String.valueOf(getLocalPagePath())).getHost();
        // Kept in a field because onActivityResult hands results to it.
        resourceHandler = new ResourceHandler(this, webView, appKey);
        BundleHandlerContainer container = BundleHandlerContainer.getInstance();
        container.registerCurrentPageHandler(BrowserHandler.HANDLER_NAME, new BrowserHandler(this));
        container.registerCurrentPageHandler(CacheHandler.HANDLER_NAME, new CacheHandler(webView, appKey));
        container.registerCurrentPageHandler(FastAppHandler.HANDLER_NAME, new FastAppHandler(webView, appKey));
        container.registerCurrentPageHandler(MapHandler.HANDLER_NAME, new MapHandler(webView));
        container.registerCurrentPageHandler(NFCHandler.HANDLER_NAME, new NFCHandler(webView));
        container.registerCurrentPageHandler(NavBarHandler.HANDLER_NAME, new NavBarHandler(webView, this));
        container.registerCurrentPageHandler(NavigationHandler.HANDLER_NAME, new NavigationHandler(this, this));
        container.registerCurrentPageHandler(ResourceHandler.HANDLER_NAME, resourceHandler);
        container.registerCurrentPageHandler(BundleHandler.HANDLER_NAME, new BundleHandler(this, webView));
        container.registerCurrentPageHandler(NetWorkHandler.HANDLER_NAME, new NetWorkHandler(webView, appKey));
        BridgeUtil.registerCurrentPageWebViewHandler(this, webView);
        // Paired with unRegisterCusWebViewHandler in onDestroy.
        BridgeUtil.registerCusWebViewHandler(this, webView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on registerHandlers having run in onCreate, since resourceHandler is set only
        // there.
        resourceHandler.onResultIntercept(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same path as the title bar's back button: page history first,
        // then close.
        goBack();
    }

    @Override
    public void onDestroy() {
        // Unregistered while the web view is still alive; destroy comes after.
        BridgeUtil.unRegisterCusWebViewHandler(this, webView);
        webView.destroy();
        super.onDestroy();
    }

    public void setProgressBarShow(boolean show) {
        showProgress = show;
        // Only hides the bar here. After showProgress is set back to true, it shows again on the
        // next report below 100.
        if (!show) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showTitleBar() {
        actionBar.show();
    }

    public void hideTitleBar() {
        actionBar.hide();
    }

    public void setTitleText(String title) {
        actionBar.setTitle(title);
    }

    /** The page reported its title: it replaces the title bar's unless the opener said not to. */
    public void onWebViewTitleChanged(WebView view, String title) {
        // A missing extra counts as 1, so the page's title is used unless the opener passed
        // another value.
        if (getIntent().getIntExtra(EXTRA_HTML_TITLE, 1) == 1) {
            setTitleText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        progressBar.setProgress(progress);
        // Example: 40 with showProgress true shows the bar; 100, or any value while showProgress
        // is false, hides it.
        progressBar.setVisibility(showProgress && progress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        onWebViewTitleChanged(view, title);
    }

    /** browser/setTheme: a colour of 0 is left as it is. */
    @Override
    public void setTitle(int statusBarColor, int textColor, int barColor, boolean statusBarLightMode) {
        // Each colour is applied only when nonzero. For example, (0, white, 0, true) changes just
        // the title text and the light-status-bar flag.
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        if (barColor != 0) {
            actionBar.initTitleBarColorBg(barColor);
        }
        if (textColor != 0) {
            actionBar.initTitleBarText(textColor);
        }
        View decor = getWindow().getDecorView();
        // Clears the light-status-bar flag, then adds it back only when asked, so each call sets
        // it exactly and keeps no earlier choice.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(statusBarLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }

    @Override
    public void setLeftButtons(List<ButtonBean> buttons) {
        // Left buttons fill places one and two; nulls are passed for the right-hand places.
        // webView.canGoBack() is passed along with them.
        actionBar.showButtons(button(buttons, 0), button(buttons, 1), null, null, webView.canGoBack());
    }

    @Override
    public void setRightButtons(List<ButtonBean> buttons) {
        actionBar.showButtons(null, null, button(buttons, 0), button(buttons, 1), webView.canGoBack());
    }

    /** Both sides are already shown by setLeftButtons and setRightButtons. */
    @Override
    public void setButtons(List<ButtonBean> left, List<ButtonBean> right) {
    }

    private ButtonBean button(List<ButtonBean> buttons, int index) {
        // A null list, or one too short, leaves the place empty: a list of one gives null at index
        // 1.
        if (buttons == null || buttons.size() <= index) {
            return null;
        }
        ButtonBean button = buttons.get(index);
        // Each shown button's click reaches onTitleButtonClick with its action and script.
        button.setOnBtnClickListener(this::onTitleButtonClick);
        return button;
    }

    /** A title bar button: "back" (or "backclose") goes back, "close" closes the page, others run their script. */
    public void onTitleButtonClick(String action, String js) {
        // Any other action, including an empty or null one, runs the button's script in this page.
        if ("back".equals(action) || "backclose".equals(action)) {
            goBack();
        } else if ("close".equals(action)) {
            finish();
        } else {
            BridgeUtil.callJS(webView, js);
        }
    }

    /** The title mode itself is kept by the handler container for the pages this one opens. */
    @Override
    public void setTitleMode(int mode, String titleRightImage) {
        actionBar.setTitleRightDrawable(titleRightImage);
    }

    @Override
    public void setTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        // Mode 0 shows both bars. Any other value hides the title bar, and only 2 also hides the
        // status bar, so 1 leaves the status bar as it was.
        if (mode == 0) {
            showTitleBar();
            BridgeUtil.showStatusBar(this);
        } else {
            hideTitleBar();
            if (mode == 2) {
                BridgeUtil.hideStatusBar(this);
            }
        }
    }

    @Override
    public int getMode(Message message) {
        // The message is not read; the answer is whatever setMode last stored.
        return mode;
    }

    @Override
    public void goBack() {
        // Page history comes first; the activity closes only when there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /** navigation/close with "js": the web page under this one runs it. */
    @Override
    public void setJsResult(String js) {
        Stack<Activity> activities = ActivityStack.getInstance().getActivities();
        // This activity's place in the app's activity stack, or -1 when it is not there; then
        // nothing runs.
        int index = activities.indexOf(this);
        // Runs only when the entry just before this one is also a web container; otherwise the
        // script is dropped.
        if (index > 0 && activities.get(index - 1) instanceof WebViewActivity) {
            BridgeUtil.callJS(((WebViewActivity) activities.get(index - 1)).webView, js);
        }
    }

    @Override
    public void reLoad() {
        webView.reload();
    }

    @Override
    public void jsCallBack(Message message, TypeStatus status) {
        // Sends the bridge message's answer, with its status, back to this page.
        BridgeUtil.jsCallBack(webView, message, status);
    }

    /**
     * navigation/web: opens the page in a new container. Every page shows in the system web view, so
     * the engine, file browsing, close button and scroll options are not taken.
     */
    @Override
    public void jumpToWeb(String url, String title, int screenOrient, int htmlTitle, int mode, int closeTitleMode, int closeType,
                          boolean isFastApp, boolean useX5Webkit, boolean useX5FileBrowse, boolean scrollMonitor) {
        // The url is passed through BridgeUtil.reWriteUrl first. An orientation is always put, so
        // the new page always applies it. isFastApp, closeTitleMode and closeType are not passed
        // on either.
        startActivity(new Intent(this, WebViewActivity.class)
                .putExtra(EXTRA_URL, BridgeUtil.reWriteUrl(url))
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ORIENTATION, screenOrient)
                .putExtra(EXTRA_HTML_TITLE, htmlTitle)
                .putExtra(EXTRA_MODE, mode));
    }
}
