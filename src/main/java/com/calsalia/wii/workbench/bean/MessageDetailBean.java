package com.calsalia.wii.workbench.bean;

/** A message (backlog item) with its whole text; status 1 when completed. */
public class MessageDetailBean extends TodoBean {
    public int status;
    public boolean read;

    public int getStatus() {
        return status;
    }
}
