package com.calsalia.wii.workbench.bean;

/** A day on duty and its shift name. */
public class DutyBean {
    public String scheduleDate;
    public String dutyName;

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getDutyName() {
        return dutyName;
    }
}
