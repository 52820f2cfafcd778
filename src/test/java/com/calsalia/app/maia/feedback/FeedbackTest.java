/*
 * Opens the help desk feedback page through the FeedbackService found by ARouter and checks the
 * URL it loads and its guide button. With a user and a guide URL, the page loads the help desk
 * servlet for that user and shows a 使用指南 button, which opens the guide in a second feedback page
 * without the button. A page routed without a guide URL hides its bar and only toasts on the
 * button, and an empty user opens nothing.
 */
package com.calsalia.app.maia.feedback;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calsalia.app.maia.base.biz.service.FeedbackService;
import com.calsalia.app.maia.feedback.ui.activity.FeedbackActivity;
import com.example.staffapp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.mobile.pms.core.env.AppEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help desk's feedback page opens through its service for a user, with a guide button that
 * opens the guide through the same service.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    FeedbackService service;

    @Before
    public void setUp() {
        AppHost.begin();
        // Looked up through ARouter by its interface once the host app has begun.
        service = ARouter.getInstance().navigation(FeedbackService.class);
    }

    @Test
    public void theFeedbackPageOpensWithItsGuideButtonThatOpensTheGuide() {
        service.showPage("zhangsan", "https://example.com/guide");
        FeedbackActivity page = (FeedbackActivity) AppHost.startNext();
        // The user code goes into the query after a fixed sysId, on the current environment's
        // host.
        assertEquals(AppEnvironment.getInstance().getCurrentHost() + "/readydesk-restServer/appInterfaceServlet?sysId=staff-workbench&usercode=zhangsan",
                shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.actionBar.getVisibility());
        assertEquals(View.VISIBLE, page.getTvRightView().getVisibility());
        assertEquals("使用指南", page.getTvRightView().getText().toString());

        page.getTvRightView().performClick();
        FeedbackActivity guide = (FeedbackActivity) AppHost.startNext();
        assertEquals("https://example.com/guide", shadowOf(guide.webView).getLastLoadedUrl());
        // The guide page opened from the button shows no button of its own.
        assertEquals(View.GONE, guide.getTvRightView().getVisibility());
    }

    @Test
    public void anEmptyGuideUrlOrUserOpensNoPage() {
        // Routed straight to the page with the guide button on but no guide URL given.
        ARouter.getInstance().build("/maia_feedback/page/feedback").withString("page_param_url", "https://example.com/help")
                .withBoolean("page_param_show_guide_button", true).navigation();
        FeedbackActivity page = (FeedbackActivity) AppHost.startNext();
        assertEquals(View.GONE, page.actionBar.getVisibility());
        page.getTvRightView().performClick();
        // With no guide URL, clicking the button shows this toast instead of opening a page.
        assertEquals("无法打开反馈页面，请检查配置", ShadowToast.getTextOfLatestToast());
        // An empty user code starts no activity.
        service.showPage("");
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }
}
