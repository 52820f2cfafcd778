/*
 * Profile of the signed-in user: id, phone, name, account, department type with its description,
 * authority strings, and lists of departments, companies and roles. The three lists share one Item
 * type of type, id and name, told apart only by which list holds them. Accessors return the stored
 * lists themselves, and a field missing from the data stays null.
 */
package com.calsalia.wii.pub.activity.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserInfoBean {
    public int id;
    public String phone;
    public String name;
    public String oaAccount;
    /**
     * Departments, companies and roles all use Item, so an entry's meaning comes from the list it
     * is in.
     */
    public List<Item> departments;
    public List<Item> companys;
    public List<Item> roles;
    /**
     * Plain strings; nothing here checks membership or meaning.
     */
    public List<String> authorities;
    public String deptType; // 机构类型
    public String deptTypeDesc; // 机构类型描述

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getOaAccount() {
        return oaAccount;
    }

    public List<Item> getDepartments() {
        return departments;
    }

    public List<Item> getCompanys() {
        return companys;
    }

    public List<Item> getRoles() {
        return roles;
    }

    public List<String> getAuthorities() {
        return authorities;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOaAccount(String oaAccount) {
        this.oaAccount = oaAccount;
    }

    public void setDepartments(List<Item> departments) {
        this.departments = departments;
    }

    public void setCompanys(List<Item> companys) {
        this.companys = companys;
    }

    public void setRoles(List<Item> roles) {
        this.roles = roles;
    }

    public void setAuthorities(List<String> authorities) {
        this.authorities = authorities;
    }

    public String getDeptType() {
        return deptType;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public String getDeptTypeDesc() {
        return deptTypeDesc;
    }

    public void setDeptTypeDesc(String deptTypeDesc) {
        this.deptTypeDesc = deptTypeDesc;
    }

    @Keep
    public static class Item {
            public String type;
            public int id;
            public String name;

            public String getType() {
                return type;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
    }
}
