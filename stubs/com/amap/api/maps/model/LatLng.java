/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.LatLng (no registry serves it): the
 * latitude/longitude value the app passes around.
 */
package com.amap.api.maps.model;

/**
 * 经纬度: a latitude and a longitude in degrees.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
