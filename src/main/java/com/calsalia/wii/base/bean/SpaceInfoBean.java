/*
 * A plain data holder for one space, its id and display name, readable through public fields or
 * the getters and setters.
 */
package com.calsalia.wii.base.bean;

import androidx.annotation.Keep;

/** The space (project) the user works in. */
@Keep
public class SpaceInfoBean {
    public String spaceId;
    public String name;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
