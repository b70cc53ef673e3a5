package com.elvera.yunlianshangjia.entity;

/**
 * 城市; phoneticizeab is the pinyin used for the A-Z index.
 */
public class CitySelectEntity {

    private String name;
    private String phoneticizeab;

    public String getName() {
        return name;
    }

    public String getPhoneticizeab() {
        return phoneticizeab;
    }
}
