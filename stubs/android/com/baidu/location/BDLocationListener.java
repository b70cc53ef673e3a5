package com.baidu.location;

/**
 * Stand-in for Baidu location (not served): receives the fixes a LocationClient delivers.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
