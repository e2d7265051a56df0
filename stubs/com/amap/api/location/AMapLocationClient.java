/*
 * Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (no registry
 * serves it). It hands on to Android's own LocationManager for the position and to
 * android.location.Geocoder for the city and district.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位客户端: startLocation() delivers the phone's last known position at once and then each new
 * one from the GPS and network providers (GPS first when the option says so); with onceLocation
 * it stops after the first. Each position is looked up with the Geocoder on a worker thread and
 * reaches the listener on the main thread. Coordinates are handed on as the provider gives them.
 * When no position comes within {@value #TIMEOUT_MS} ms (none known, no provider, no permission), it
 * delivers, as AMap does, one failed location: no coordinates (0, 0), city and district "".
 * <p>
 * Every client of an application looks positions up with one Geocoder, {@link #geocoder(Context)},
 * so that a test can set its answer (Robolectric's ShadowGeocoder) as the phone's would be.
 */
public class AMapLocationClient {
    /** How long a start waits for a position before it reports the failure. */
    private static final long TIMEOUT_MS = 30000;
    private static Geocoder sGeocoder;
    private static Context sGeocoderContext;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private LocationManager mLocationManager;
    private boolean mStarted;
    private boolean mDelivered;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (mStarted && !mDelivered) {
                mDelivered = true;
                if (mOption.isOnceLocation()) {
                    stopLocation();
                }
                if (mListener != null) {
                    mListener.onLocationChanged(new AMapLocation(new Location(LocationManager.NETWORK_PROVIDER)));
                }
            }
        }
    };

    private final LocationListener mProviderListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onPosition(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mDelivered = false;
        mMainHandler.postDelayed(mTimeout, TIMEOUT_MS);
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager == null) {
            return;
        }
        List<String> providers = providers();
        try {
            for (String provider : providers) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onPosition(last);
                    break;
                }
            }
            if (mOption.isOnceLocation() && mDelivered) {
                return;
            }
            for (String provider : providers) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0f,
                            mProviderListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission to locate, or the provider does not exist on this phone
        }
    }

    public void stopLocation() {
        mStarted = false;
        mMainHandler.removeCallbacks(mTimeout);
        if (mLocationManager != null) {
            try {
                mLocationManager.removeUpdates(mProviderListener);
            } catch (SecurityException e) {
                // nothing was requested
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (mOption.isGpsFirst()) {
            providers.add(LocationManager.GPS_PROVIDER);
            providers.add(LocationManager.NETWORK_PROVIDER);
        } else {
            providers.add(LocationManager.NETWORK_PROVIDER);
            providers.add(LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    /**
     * Looks up the city and district of the position off the main thread, then delivers it.
     */
    private void onPosition(Location location) {
        if (mOption.isOnceLocation()) {
            if (mDelivered) {
                return;
            }
            stopLocation();
        }
        mDelivered = true;
        final AMapLocation result = new AMapLocation(location);
        new Thread(new Runnable() {
            @Override
            public void run() {
                lookUpAddress(result);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onLocationChanged(result);
                        }
                    }
                });
            }
        }, "AMapLocationClient").start();
    }

    /**
     * The Geocoder this application's clients look positions up with.
     */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sGeocoder == null || sGeocoderContext != app) {
            sGeocoder = new Geocoder(app, Locale.CHINA);
            sGeocoderContext = app;
        }
        return sGeocoder;
    }

    private void lookUpAddress(AMapLocation result) {
        try {
            List<Address> addresses = geocoder(mContext)
                    .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // a municipality (e.g. 北京市) may come without a locality: its province is the city
                String city = address.getLocality();
                result.setCity(city == null || city.isEmpty() ? address.getAdminArea() : city);
                result.setDistrict(address.getSubLocality());
            }
        } catch (Exception e) {
            // no geocoder or no answer: city and district stay ""
        }
    }
}
