package com.calsalia.wii.workbench.bean;

import java.util.List;

/** A page of todos. */
public class TodoListBean {
    public List<TodoBean> records;
    public int total;

    public List<TodoBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
