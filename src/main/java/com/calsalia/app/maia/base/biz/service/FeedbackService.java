package com.calsalia.app.maia.base.biz.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The help desk: opens the feedback page for a user, with or without a guide, and the guide.
 */
public interface FeedbackService extends IProvider {
    void showGuide(String url);

    void showPage(String usercode);

    void showPage(String usercode, String guideUrl);
}
