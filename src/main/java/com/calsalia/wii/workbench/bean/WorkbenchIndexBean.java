package com.calsalia.wii.workbench.bean;

import java.util.List;

/** The workbench head: the user, the community and the banners. */
public class WorkbenchIndexBean {
    public String userName;
    public String projectName;
    public List<WorkbenchBannerBean> bannerList;

    public String getUserName() {
        return userName;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<WorkbenchBannerBean> getBannerList() {
        return bannerList;
    }
}
