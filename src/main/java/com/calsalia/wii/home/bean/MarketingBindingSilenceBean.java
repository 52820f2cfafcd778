package com.calsalia.wii.home.bean;

/** The lead id a silent marketing binding gave. */
public class MarketingBindingSilenceBean {
    public String lmid;

    public String getLmid() {
        return lmid;
    }
}
