/*
 * Carries one pop-up announcement as read from the server, with read-only getters; @Keep stops
 * code shrinking from renaming or removing the fields, so the names the server data maps onto stay
 * as written.
 */
package com.calsalia.wii.home.bean;

import androidx.annotation.Keep;

/**
 * A pop-up announcement: summaryStatus 1 shows the text summary, otherwise the picture;
 * detailDisplayType 2 opens url, otherwise the in-app detail page.
 */
@Keep
public class AnnouncementInfoBean {
    public long id;
    public String title;
    public String noticeTypeName;
    public String summaryContent;
    public String summaryPictureApp;
    /**
     * Only 1 picks the text summary; any other value shows summaryPictureApp.
     */
    public int summaryStatus;
    /**
     * Only 2 opens url; any other value goes to the in-app detail page.
     */
    public int detailDisplayType;
    public String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public String getSummaryContent() {
        return summaryContent;
    }

    public String getSummaryPictureApp() {
        return summaryPictureApp;
    }

    public int getSummaryStatus() {
        return summaryStatus;
    }

    public int getDetailDisplayType() {
        return detailDisplayType;
    }

    public String getUrl() {
        return url;
    }
}
