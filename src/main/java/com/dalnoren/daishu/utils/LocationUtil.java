package com.dalnoren.daishu.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位工具: starts the AMap location client and hands each location (city, district, latitude,
 * longitude) to the listener given at start and to the AMapLocationChanged one. Locations arrive
 * on the main thread, after the call that starts them has returned.
 */
public class LocationUtil {
    private final Context mContext;
    private AMapLocationClient mLocationClient;
    private AMapLocationListener mLocationListener;
    private AMapLocationChanged mAMapLocationChanged;

    public LocationUtil(Context context) {
        mContext = context;
    }

    /**
     * 初始化并开始定位
     *
     * @param onceLocation true: one location, then the client stops
     * @param interval     milliseconds between locations when not onceLocation
     * @param gpsFirst     true: GPS before the network position
     * @param listener     hears every location too; may be null
     */
    public LocationUtil initLocationAndStart(boolean onceLocation, int interval, boolean gpsFirst, AMapLocationListener listener) {
        mLocationListener = listener;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        AMapLocationClientOption option = new AMapLocationClientOption()
                .setOnceLocation(onceLocation)
                .setInterval(interval)
                .setGpsFirst(gpsFirst);
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationChanged(location);
                }
                if (mAMapLocationChanged != null) {
                    mAMapLocationChanged.aMapLocation(location);
                }
            }
        });
        mLocationClient.startLocation();
        return this;
    }

    public void setAMapLocationChanged(AMapLocationChanged aMapLocationChanged) {
        mAMapLocationChanged = aMapLocationChanged;
    }

    /**
     * Hears each location.
     */
    public interface AMapLocationChanged {
        void aMapLocation(AMapLocation aMapLocation);
    }
}
