package com.calsalia.wii.home.bean;

/**
 * The marketing binding of a staff member: the lead id when bound, whether the agreement is
 * signed, and whether binding is allowed (with the reason when not).
 */
public class MarketingBindingCheckBean {
    public String lmid;
    public boolean isSignAgreement;
    public boolean isCanBind;
    public String canBindMsg;

    public String getLmid() {
        return lmid;
    }

    public boolean getIsSignAgreement() {
        return isSignAgreement;
    }

    public boolean getIsCanBind() {
        return isCanBind;
    }

    public String getCanBindMsg() {
        return canBindMsg;
    }
}
