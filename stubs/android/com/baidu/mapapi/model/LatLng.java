package com.baidu.mapapi.model;

/**
 * Stand-in for Baidu map (not served): a point given by latitude and longitude.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
