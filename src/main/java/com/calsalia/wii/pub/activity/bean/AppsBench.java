/*
 * A titled group of workbench items: a title, a sort number and a list of Item entries, each
 * holding a name, value, remark, icon, link and registration type details. Nothing here sorts
 * groups or items, so order is whatever the data supplies. @Keep preserves the class and nested
 * Item from shrinking.
 */
package com.calsalia.wii.pub.activity.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AppsBench {
    public String title;
    /**
     * Only stored; ordering groups by it is left to whoever reads the groups.
     */
    public int sort;
    /**
     * Null when the data has no list; callers must check before iterating.
     */
    public List<Item> list;

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }

    public List<Item> getList() {
        return list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    @Keep
    public static class Item {
        public String itemRemark;
        public String regType;
        public String regName;
        public int regTypeId;
        public int id;
        public String itemValue;
        public String regTypeAlias;
        public String icon;
        public String itemName;
        /**
         * Stored as given; this class does not check or build the link.
         */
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

        public int getRegTypeId() {
            return regTypeId;
        }

        public int getId() {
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

        public void setRegTypeId(int regTypeId) {
            this.regTypeId = regTypeId;
        }

        public void setId(int id) {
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
}
