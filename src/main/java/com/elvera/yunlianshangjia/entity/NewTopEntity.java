/*
 * Holds a single title_short string behind a getter and setter; it is null until set.
 */
package com.elvera.yunlianshangjia.entity;

public class NewTopEntity {
    String title_short;

    public String getTitle_short() {
        return title_short;
    }

    public void setTitle_short(String title_short) {
        this.title_short = title_short;
    }
}
