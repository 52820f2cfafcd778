package com.calsalia.wii.workbench.bean;

import java.util.List;

/** The punch rules of a shift; the minutes before and after its times when punching needs no confirmation. */
public class PunchRuleDataBean {
    public List<PunchRuleBean> punchRules;
    public long afterPunchTime;
    public long beforePunchTime;

    public List<PunchRuleBean> getPunchRules() {
        return punchRules;
    }

    public long getAfterPunchTime() {
        return afterPunchTime;
    }

    public long getBeforePunchTime() {
        return beforePunchTime;
    }
}
