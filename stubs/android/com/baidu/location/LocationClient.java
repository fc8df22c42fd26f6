/* Stand-in for the Baidu location SDK's LocationClient (a device service, not available here): passes on Android's own GPS updates, with a geocoded address when one is found. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    @SuppressWarnings("deprecation")
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        LocationManager manager = locationManager();
        if (manager == null) {
            return;
        }
        try {
            // Only the GPS provider is asked, and with a 0 ms and 0 m threshold every update is
            // passed on. Latitude and longitude go out exactly as Android reports them, with none
            // of the conversion into a chosen coordinate type that the Baidu SDK applies through
            // its options.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, updates, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            // no location permission: nothing is delivered
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        LocationManager manager = locationManager();
        if (manager != null) {
            manager.removeUpdates(updates);
        }
        started = false;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void deliver(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        BDLocation fix = new BDLocation(latitude, longitude, addressOf(latitude, longitude));
        for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    @SuppressWarnings("deprecation")
    private String addressOf(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
