package com.calsalia.wii.home.map;

/** The result of a location: the address found, or "" when there is none. */
public class AMapResult {
    public String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
