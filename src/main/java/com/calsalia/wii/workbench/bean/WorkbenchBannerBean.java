/*
 * One banner: the picture to show and the link it points to.
 */
package com.calsalia.wii.workbench.bean;

/** A banner page. */
public class WorkbenchBannerBean {
    public String picUrl;
    public String linkUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
