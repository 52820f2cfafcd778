/*
 * A plain data holder with two constructors, a getter and a setter for each field, and a toString
 * that prints every field.
 */
package com.welvetec.opendoor;

import java.util.List;

/** The door SDK's user: the app's user id and the door clouds' ids for it, with the user's rooms. */
public class UserInfo {
    private String outerAppUserId;
    private long innerAppUserIdV2;
    private long innerAppUserIdV4;
    private List<String> roomList;

    /**
     * Leaves both ids at 0 and the id string and the room list null until the setters run.
     */
    public UserInfo() {
    }

    /**
     * Keeps the room list as given, not a copy, so later changes made to that list are seen
     * through getRoomList.
     */
    public UserInfo(String outerAppUserId, long innerAppUserIdV2, long innerAppUserIdV4, List<String> roomList) {
        this.outerAppUserId = outerAppUserId;
        this.innerAppUserIdV2 = innerAppUserIdV2;
        this.innerAppUserIdV4 = innerAppUserIdV4;
        this.roomList = roomList;
    }

    public String getOuterAppUserId() {
        return outerAppUserId;
    }

    public void setOuterAppUserId(String outerAppUserId) {
        this.outerAppUserId = outerAppUserId;
    }

    public long getInnerAppUserIdV2() {
        return innerAppUserIdV2;
    }

    public void setInnerAppUserIdV2(long innerAppUserIdV2) {
        this.innerAppUserIdV2 = innerAppUserIdV2;
    }

    public long getInnerAppUserIdV4() {
        return innerAppUserIdV4;
    }

    public void setInnerAppUserIdV4(long innerAppUserIdV4) {
        this.innerAppUserIdV4 = innerAppUserIdV4;
    }

    public List<String> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<String> roomList) {
        this.roomList = roomList;
    }

    @Override
    public String toString() {
        // The room list prints through its own toString; a null list or id string prints as null.
        return "UserInfo{outerAppUserId=" + outerAppUserId + ", innerAppUserIdV2=" + innerAppUserIdV2
                + ", innerAppUserIdV4=" + innerAppUserIdV4 + ", roomList=" + roomList + "}";
    }
}
