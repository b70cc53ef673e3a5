package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu map (not served): a marker on a BaiduMap, with the extra Bundle it was
 * given.
 */
public class Marker {
    private final LatLng position;
    private final String title;
    private final Bundle extraInfo;

    Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        extraInfo = options.extraInfo;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
