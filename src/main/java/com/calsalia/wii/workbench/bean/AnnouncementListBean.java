/*
 * One page of announcement rows, with a total count.
 */
package com.calsalia.wii.workbench.bean;

import java.util.List;

/** A page of announcements. */
public class AnnouncementListBean {
    public List<AnnouncementBean> records;
    public int total;

    public List<AnnouncementBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
