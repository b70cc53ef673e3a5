/*
 * Describes one selectable row: an int icon value, a title and a chick flag that starts false.
 * Nothing here keeps the flag exclusive across rows.
 */
package com.elvera.yunlianshangjia.entity;

public class PaySelectEntity {
    int payIcon;
    String title;
    boolean chick;

    public int getPayIcon() {
        return payIcon;
    }

    public void setPayIcon(int payIcon) {
        this.payIcon = payIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }
}
