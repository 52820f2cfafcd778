package com.calsalia.wii.workbench.bean;

/** How many backlog items are open and how many are unread. */
public class BacklogNumBean {
    public int backlogNum;
    public int unreadNum;

    public int getBacklogNum() {
        return backlogNum;
    }

    public int getUnreadNum() {
        return unreadNum;
    }
}
