/*
 * Extends the list row with the announcement body and its attachments.
 */
package com.calsalia.wii.workbench.bean;

import java.util.List;

/** An announcement with its text and attachments. */
public class AnnouncementDetailBean extends AnnouncementBean {
    public List<AttachmentBean> attachments;
    public String content;

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }
}
