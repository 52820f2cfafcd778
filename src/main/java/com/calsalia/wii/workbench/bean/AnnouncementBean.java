/*
 * Holds one announcement row as read from the server: id, type name, title and display time.
 */
package com.calsalia.wii.workbench.bean;

/** An announcement in a list. */
public class AnnouncementBean {
    /**
     * Passed on as a string in the detail intent.
     */
    public long id;
    public String noticeTypeName;
    public String title;
    public String showTime;

    public long getId() {
        return id;
    }

    public String getNoticeTypeName() {
        return noticeTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getShowTime() {
        return showTime;
    }
}
