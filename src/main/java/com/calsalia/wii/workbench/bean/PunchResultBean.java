package com.calsalia.wii.workbench.bean;

/** One punch of a shift: work type 1 clock-in, 2 clock-out; status 1 punched, 2 to punch, 3 missed, 4 not needed; result 1 normal, 2 absence, 3 not punched, 4 late, 5 left early. */
public class PunchResultBean {
    public int workType;
    public String workTime;
    public String period;
    public int status;
    public int punchResult;
    public String punchTime;
    public String location;

    public int getWorkType() {
        return workType;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getPeriod() {
        return period;
    }

    public int getStatus() {
        return status;
    }

    public int getPunchResult() {
        return punchResult;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public String getLocation() {
        return location;
    }
}
