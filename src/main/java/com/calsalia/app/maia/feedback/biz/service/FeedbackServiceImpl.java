/*
 * Opens a routed in-app web page for feedback or a guide. `init` must run first: it stores the
 * context and reads `sysId` and `host` from meta-data into fields that the show methods read
 * later. Each show method checks its inputs and shows an error toast if any are empty. Otherwise
 * it builds a URL (`host`, or `HOST` when `host` is empty, then `PATH`, then `QUERY` filled with
 * `sysId` and the user code) and navigates to the feedback page with a bundle of page parameters.
 */
package com.calsalia.app.maia.feedback.biz.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.FeedbackService;
import com.calsalia.app.maia.base.util.AppUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.base.util.ToastUtils;
import com.calsalia.app.maia.feedback.R;

@Route(path = "/maia_feedback/service/feedback")
public class FeedbackServiceImpl implements FeedbackService {

    public static final String HOST = "https://helpdesk.example";
    public static final String PATH = "/readydesk-restServer/appInterfaceServlet";
    public static final String QUERY = "?sysId=%s&usercode=%s";

    public Context ctx;
    public String sysId;
    public String host;

    @Override
    public void init(Context context) {
        LogUtils.d("init");
        ctx = context;
        // Neither value is checked here; `showPage` rejects an empty `sysId` later, and an empty
        // `host` falls back to `HOST`.
        sysId = (String) AppUtils.readMetaData(ctx, "MAIA_FEEDBACK_SYSID");
        host = (String) AppUtils.readMetaData(ctx, "MAIA_FEEDBACK_HOST");
    }

    @Override
    public void showGuide(String url) {
        // Only the guide URL is needed here, so this works even when `sysId` is missing.
        if (TextUtils.isEmpty(url)) {
            LogUtils.e("guideUrl is empty, please check.");
            ToastUtils.show(ctx, R.string.maia_feedback_error);
            return;
        }
        LogUtils.d(url);
        Bundle bundle = new Bundle();
        // These bundle keys must match the `@Autowired` names in the activity registered at the
        // same route path, or the fields there stay unset.
        bundle.putString("page_param_url", url);
        bundle.putBoolean("page_param_show_progress", true);
        bundle.putBoolean("page_param_show_title", true);
        ARouter.getInstance().build("/maia_feedback/page/feedback")
                .with(bundle)
                .navigation(ctx);
    }

    @Override
    public void showPage(String usercode) {
        // `TextUtils.isEmpty` is true for null, so calling this before `init` also lands in this
        // branch.
        if (TextUtils.isEmpty(sysId) || TextUtils.isEmpty(usercode)) {
            LogUtils.e("sysId or userCode is empty, please check.");
            ToastUtils.show(ctx, R.string.maia_feedback_error);
            return;
        }
        String url = "";
        // An empty or null `host` meta-data value selects the default `HOST` constant.
        if (TextUtils.isEmpty(host)) {
            url = HOST;
        } else {
            url = host;
        }
        // For example, `host` "h", `sysId` "S" and user code "u" give "h" + `PATH` +
        // "?sysId=S&usercode=u"; the values are inserted as given, without URL encoding.
        url += PATH + String
                .format(QUERY, sysId, usercode);
        LogUtils.d(url);
        Bundle bundle = new Bundle();
        bundle.putString("page_param_url", url);
        bundle.putBoolean("page_param_show_progress", true);
        bundle.putBoolean("page_param_show_title", true);
        ARouter.getInstance().build("/maia_feedback/page/feedback")
                .with(bundle)
                .navigation(ctx);
    }

    @Override
    public void showPage(String usercode, String guideUrl) {
        if (TextUtils.isEmpty(sysId) || TextUtils.isEmpty(usercode) || TextUtils.isEmpty(guideUrl)) {
            // The message does not mention it, but an empty `guideUrl` also ends up here.
            LogUtils.e("sysId or userCode is empty, please check.");
            ToastUtils.show(ctx, R.string.maia_feedback_error);
            return;
        }
        String url = "";
        if (TextUtils.isEmpty(host)) {
            url = HOST;
        } else {
            url = host;
        }
        url += PATH + String
                .format(QUERY, sysId, usercode);
        LogUtils.d(url);
        Bundle bundle = new Bundle();
        bundle.putString("page_param_url", url);
        bundle.putBoolean("page_param_show_progress", true);
        bundle.putBoolean("page_param_show_title", true);
        // These two extra entries make the page show a right-hand button whose click leads back to
        // `showGuide` with this URL.
        bundle.putBoolean("page_param_show_guide_button", true);
        bundle.putString("page_param_guide_url", guideUrl);
        ARouter.getInstance().build("/maia_feedback/page/feedback")
                .with(bundle)
                .navigation(ctx);
    }
}
