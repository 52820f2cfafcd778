package com.calsalia.wii.workbench.bean;

/** Today's figures: punches to make and open todos. */
public class TaskStatsBean {
    public int todayTaskNum;
    public int todayTodoNum;

    public int getTodayTaskNum() {
        return todayTaskNum;
    }

    public int getTodayTodoNum() {
        return todayTodoNum;
    }
}
