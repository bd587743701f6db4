/*
 * Requests location updates from the network provider and reverse-geocodes each reported position
 * to its first address's administrative area and locality. requestLocation must run first. It gets
 * the LocationManager and registers the listener only when the network provider is enabled and
 * fine or coarse location permission is granted; otherwise no update ever arrives. stopLocation
 * removes the same locationListener object from that manager. getInstance records the given
 * activity both on the helper it is called on and on the helper it returns.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {
    private LocationManager locationManager;
    private Activity activity;
    private LocationHelper instance;

    /**
     * The returned helper is created on the first call through this object and reused after that;
     * each call replaces its activity.
     */
    public LocationHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new LocationHelper();
        }
        this.activity = activity;
        instance.activity = activity;
        return instance;
    }

    /**
     * 请求网络定位
     */
    public void requestLocation() {
        locationManager = (LocationManager) activity.getSystemService(activity.getApplicationContext().LOCATION_SERVICE);

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {//网络定位
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    android.support.v4.app.ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // A minimum time of 0 ms and a minimum distance of 1 m. Updates may therefore come
                // as often as the provider reports a position that has moved at least a metre.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 1, locationListener);
            }
        }
    }

    /**
     * Stops the updates that requestLocation asked for. The requesting activity calls it when it
     * is destroyed, so the location manager no longer holds this helper and the activity.
     */
    public void stopLocation() {
        // locationManager stays null until requestLocation runs, so calling this earlier does
        // nothing.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * 定位监听
     */
    LocationListener locationListener = new LocationListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onLocationChanged(Location location) {
            // The geocoder asks the network and blocks, so it runs off the main looper that
            // delivers the update.
            new Thread(() -> {
                Geocoder geocoder = new Geocoder(ResourceUtils.getAppContext(), Locale.getDefault());
                try {
                    // At most one address is requested. A null or empty result ends the thread,
                    // and an IOException from the lookup is only printed.
                    List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addressList == null || addressList.isEmpty()) {
                        return;
                    }
                    Address address = addressList.get(0);
                    String adminArea = address.getAdminArea();
                    String locality = address.getLocality();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            GmxLog.logInfo("22222222222");
        }

        @Override
        public void onProviderEnabled(String provider) {
            GmxLog.logInfo("333333333");
        }

        @Override
        public void onProviderDisabled(String provider) {
            GmxLog.logInfo("444444444");
        }
    };

}
