package com.elvera.yunlianshangjia.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @Class used: 定位服务
 * One Baidu LocationClient for the app, created in YunlianApp. Screens register themselves as
 * listeners and start or stop it.
 */
public class LocationService {

    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * Baidu coordinates (bd09ll), one fix per start, with the address (province, city, district,
     * street).
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(0);
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
