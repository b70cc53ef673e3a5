/*
 * Holds one menu entry: an int icon resource id, a title and a type string, each reached through
 * its own getter and setter with no checks.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 菜单项: icon resource, title and the category type it opens.
 */
public class MenuEntity {

    /**
     * icImg is an int resource id; it stays 0 until setIcImg is called.
     */
    private int icImg;
    private String title;
    private String type;

    public int getIcImg() {
        return icImg;
    }

    public void setIcImg(int icImg) {
        this.icImg = icImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
