package com.baidu.location;

/**
 * Stand-in for Baidu location (not served): how a LocationClient locates. A scan span of 1000
 * ms or more repeats the fix while started; below that, each start gives one fix.
 */
public class LocationClientOption {
    int scanSpan;
    boolean isNeedAddress;

    /** Fixes stay in the platform's WGS84. */
    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
