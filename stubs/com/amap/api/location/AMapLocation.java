/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation (no registry serves it):
 * a position with the city and district it lies in. Only the members the app calls.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果: Android's Location (latitude, longitude, ...) plus the city and district that
 * AMapLocationClient looked up; each is "" when unknown.
 */
public class AMapLocation extends Location {
    private String city = "";
    private String district = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district == null ? "" : district;
    }
}
