/*
 * Web view screen for the feedback route. ARouter fills the annotated fields from the navigation
 * bundle before the base activity's `onCreate`. After that, the flags decide whether the progress
 * bar, the title bar and the guide button are shown. `url` is handed to the base class as the page
 * to load. A click on the guide button goes back through the feedback service to open the guide
 * URL as another page of this same type.
 */
package com.calsalia.app.maia.feedback.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.FeedbackService;
import com.calsalia.app.maia.base.common.provider.RouteProvider;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.core.ui.activity.WebViewActivity;
import com.calsalia.app.maia.feedback.R;

@Route(path = "/maia_feedback/page/feedback")
public class FeedbackActivity extends WebViewActivity {

    @Autowired(name = "page_param_url")
    public String url;

    /**
     * The feedback service never puts this key, so when opened that way this stays null and
     * `getActivityTitle` returns "".
     */
    @Autowired(name = "page_param_title")
    public String title;

    @Autowired(name = "page_param_show_progress")
    public boolean showProgress;

    @Autowired(name = "page_param_show_title")
    public boolean showTitle;

    @Autowired(name = "page_param_guide_url")
    public String guideUrl;

    @Autowired(name = "page_param_show_guide_button")
    public boolean showGuideBtn;

    /**
     * Holds null until `onCreate` looks it up, so `getTvRightView` is only useful after that.
     */
    public TextView tvRightView;

    @Override
    public String getLocalPagePath() {
        return url;
    }

    @Override
    public String getActivityTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the fields are already filled if the base class reads them, for
        // example through `getLocalPagePath`, during its own `onCreate`.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        tvRightView = findViewById(R.id.tv_title_right_btn);
        LogUtils.i("url|" + url + "|" + guideUrl);
        setProgressBarShow(showProgress);
        if (showTitle) {
            showTitleBar();
        } else {
            hideTitleBar();
        }
        // When the button is not requested it is hidden, so an empty or missing guide URL never
        // reaches a click handler here.
        if (showGuideBtn) {
            tvRightView.setText(R.string.maia_feedback_title_guide);
            getTvRightView().setVisibility(View.VISIBLE);
            getTvRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // `showGuide` itself shows an error toast if `guideUrl` is empty.
                    RouteProvider.getInstance().getService(FeedbackService.class).showGuide(guideUrl);
                }
            });
        } else {
            getTvRightView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebViewTitleChanged(WebView view, String title) {
        // The loaded page's title replaces the title bar text, overriding whatever
        // `getActivityTitle` supplied.
        setTitleText(title);
    }

    public TextView getTvRightView() {
        return tvRightView;
    }
}
