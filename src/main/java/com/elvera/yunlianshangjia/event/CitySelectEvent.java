/*
 * Holds the ared and aredID strings through plain setters, both null until set; GoodsFragment
 * reloads its banner on receiving one.
 */
package com.elvera.yunlianshangjia.event;

/**
 * @Class used: 城市切换事件
 */
public class CitySelectEvent {

    String ared;
    String aredID;

    public String getAred() {
        return ared;
    }

    public void setAred(String ared) {
        this.ared = ared;
    }

    public String getAredID() {
        return aredID;
    }

    public void setAredID(String aredID) {
        this.aredID = aredID;
    }
}
