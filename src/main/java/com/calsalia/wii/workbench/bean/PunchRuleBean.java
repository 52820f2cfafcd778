package com.calsalia.wii.workbench.bean;

/** A place the user may punch at: its point and range in meters. */
public class PunchRuleBean {
    public double latitude;
    public double longitude;
    public int punchRange;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getPunchRange() {
        return punchRange;
    }
}
