/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption (no registry
 * serves it). Only the options the stand-in client uses.
 */
package com.amap.api.location;

/**
 * 定位参数: one location or repeated ones every interval milliseconds, GPS or network first.
 */
public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000;
    private boolean gpsFirst;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }
}
