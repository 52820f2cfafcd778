/*
 * One backlog item row as read from the server; MessageDetailBean extends it for the detail page.
 */
package com.calsalia.wii.workbench.bean;

/** A backlog item (todo) of the user. */
public class TodoBean {
    /**
     * Passed as a string in the MessageDetailActivity intent and parsed back to a long there.
     */
    public long id;
    public String backlogTypeName;
    public String title;
    public String showTime;
    public String messageContent;
    public String icon;
    public String overdueTips;
    public int overdueFlag;

    public long getId() {
        return id;
    }

    public String getBacklogTypeName() {
        return backlogTypeName;
    }

    public String getTitle() {
        return title;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getIcon() {
        return icon;
    }

    public String getOverdueTips() {
        return overdueTips;
    }

    public int getOverdueFlag() {
        return overdueFlag;
    }
}
