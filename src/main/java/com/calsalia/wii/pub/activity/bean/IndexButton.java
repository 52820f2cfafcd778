/*
 * One bottom-navigation entry: MainActivity.loadSuccess passes a list of these straight to the
 * navigation view, which builds the tabs from it. Fields are plain values with getter and setter
 * pairs and no validation; ids are long, unlike the int ids of AppsBench.Item. @Keep preserves
 * names for mapping after shrinking.
 */
package com.calsalia.wii.pub.activity.bean;

import androidx.annotation.Keep;

@Keep
public class IndexButton {
    public String itemRemark;
    public String regType;
    public String regName;
    /**
     * long, so ids larger than int range are kept without overflow.
     */
    public long regTypeId;
    public long id;
    public String itemValue;
    public String regTypeAlias;
    /**
     * Stored as given; how the icon is loaded is up to the navigation view.
     */
    public String icon;
    public String itemName;
    public String link;

    public String getItemRemark() {
        return itemRemark;
    }

    public String getRegType() {
        return regType;
    }

    public String getRegName() {
        return regName;
    }

    public long getRegTypeId() {
        return regTypeId;
    }

    public long getId() {
        return id;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getRegTypeAlias() {
        return regTypeAlias;
    }

    public String getIcon() {
        return icon;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLink() {
        return link;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public void setRegTypeId(long regTypeId) {
        this.regTypeId = regTypeId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public void setRegTypeAlias(String regTypeAlias) {
        this.regTypeAlias = regTypeAlias;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
