/*
 * Carries the shift a punch belongs to from WorkbenchFragment to ClockInOutActivity as an intent
 * extra, which is why it implements Serializable.
 */
package com.calsalia.wii.workbench.bean;

import java.io.Serializable;

/** What a punch is for: the shift's major, project, duty and schedule. */
public class ClockInOutParams implements Serializable {
    public long majorId;
    /**
     * WorkbenchFragment treats a null project id as no shift and does not open the punch page.
     */
    public String projectId;
    public int workDutyId;
    public long workScheduleDetailId;

    public long getMajorId() {
        return majorId;
    }

    public void setMajorId(long majorId) {
        this.majorId = majorId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getWorkDutyId() {
        return workDutyId;
    }

    public void setWorkDutyId(int workDutyId) {
        this.workDutyId = workDutyId;
    }

    public long getWorkScheduleDetailId() {
        return workScheduleDetailId;
    }

    public void setWorkScheduleDetailId(long workScheduleDetailId) {
        this.workScheduleDetailId = workScheduleDetailId;
    }
}
