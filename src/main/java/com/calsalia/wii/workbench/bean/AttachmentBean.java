/*
 * Name and URL of one announcement attachment.
 */
package com.calsalia.wii.workbench.bean;

/** A file attached to an announcement. */
public class AttachmentBean {
    public String attachmentName;
    public String attachmentUrl;

    public String getAttachmentName() {
        return attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }
}
