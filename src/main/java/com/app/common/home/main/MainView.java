/*
 * Callbacks the home page implements for its presenter: button load success or failure,
 * announcement lists, and the FragmentActivity hosting the page.
 */
package com.app.common.home.main;

import androidx.fragment.app.FragmentActivity;

import com.app.common.core.net.model.ApiError;
import com.calsalia.wii.home.bean.AnnouncementInfoBean;
import com.calsalia.wii.pub.activity.bean.IndexButton;

import java.util.List;

/** The home page as its presenter sees it. */
public interface MainView {
    void loadFail(ApiError errorCode);

    void loadSuccess(List<IndexButton> result);

    void onAnnouncementLoad(List<AnnouncementInfoBean> announcements);

    FragmentActivity getPageContext();
}
