/*
 * A mutable holder for one location fix: setters fill it, and getters read back only the district,
 * locaionInfo and the coordinates. province and city have setters but no getters here, so they
 * leave this object only through its stored JSON.
 */
package com.elvera.yunlianshangjia.entity;

/**
 * 定位结果, stored as JSON under "location". latitude and longitude are the fix as text.
 */
public class LocationEntity {

    private String province;
    private String city;
    private String district;
    private String locaionInfo;//区 + 街道
    /**
     * Kept as text. LocationMapActivity sends it unchanged and uses "0" only when no
     * LocationEntity is stored.
     */
    private String latitude;
    private String longitude;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLocaionInfo() {
        return locaionInfo;
    }

    public void setLocaionInfo(String locaionInfo) {
        this.locaionInfo = locaionInfo;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
