/*
 * Describes the user's shift on a day: the areas with their projects, the duty time ranges, and
 * the major and schedule-detail ids. The nested types let one response carry several areas and
 * several time ranges.
 */
package com.calsalia.wii.workbench.bean;

import java.util.List;

/** The user's shift on a day: its areas and its duty times. */
public class WorkAreaBean {
    public long majorId;
    public long workScheduleDetailId;
    public List<WorkAreasBean> workAreas;
    public List<WorkDutyTimesBean> workDutyTimes;

    public long getMajorId() {
        return majorId;
    }

    public long getWorkScheduleDetailId() {
        return workScheduleDetailId;
    }

    public List<WorkAreasBean> getWorkAreas() {
        return workAreas;
    }

    public List<WorkDutyTimesBean> getWorkDutyTimes() {
        return workDutyTimes;
    }

    /**
     * One area of the shift and the project it belongs to.
     */
    public static class WorkAreasBean {
        public String projectId;
        public String areaName;

        public String getProjectId() {
            return projectId;
        }

        public String getAreaName() {
            return areaName;
        }
    }

    /**
     * One duty time range, from start to end, with its duty id.
     */
    public static class WorkDutyTimesBean {
        public int workDutyId;
        public String workTimeStart;
        public String workTimeEnd;

        public int getWorkDutyId() {
            return workDutyId;
        }

        public String getWorkTimeStart() {
            return workTimeStart;
        }

        public String getWorkTimeEnd() {
            return workTimeEnd;
        }
    }
}
