package com.elvera.yunlianshangjia.entity;

/**
 * 排序项: title and whether it is the chosen one.
 */
public class SearchStorEntity {

    private String title;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }
}
