/*
 * Holds the fields of a login response with getters; @Keep stops code shrinking from renaming or
 * removing them.
 */
package com.calsalia.wii.user.bean;

import androidx.annotation.Keep;

/** The server's answer to a login. */
@Keep
public class LoginBean {
    public String phone;
    public String token;
    public String ssoToken;
    public boolean advancedUser;
    public boolean preservedFace;

    public String getPhone() {
        return phone;
    }

    /**
     * phone is the only field with a setter; the other fields change only by direct access, since
     * they are public.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public boolean isAdvancedUser() {
        return advancedUser;
    }

    public boolean isPreservedFace() {
        return preservedFace;
    }
}
