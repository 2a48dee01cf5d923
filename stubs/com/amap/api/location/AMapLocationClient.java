/*
 * Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient). It reads
 * the fix from Android's LocationManager: on start it reports the newest last known location of the
 * GPS and network providers, then every update those providers send (at the option's interval),
 * each with the address Android's Geocoder gives for it. Reports arrive on the main thread; without
 * a location permission or a provider it reports a fix with a non-zero error code.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位客户端
 */
public class AMapLocationClient {

    /**
     * 没有定位权限
     */
    private static final int ERROR_NO_PERMISSION = 1;
    /**
     * 设备没有 GPS 和网络定位
     */
    private static final int ERROR_NO_PROVIDER = 2;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> updateListeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) locating. Does nothing after onDestroy.
     */
    public void startLocation() {
        if (destroyed) return;
        stopLocation();

        if (!hasPermission()) {
            // This stub reports a missing permission with code 1, while AMap's own client reports
            // that case as error code 12.
            handler.post(() -> report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_PERMISSION)));
            return;
        }
        List<String> providers = new ArrayList<>();
        List<String> all = locationManager.getAllProviders();
        // 高精度模式：GPS 和网络定位
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (all.contains(provider)) providers.add(provider);
        }
        if (providers.isEmpty()) {
            handler.post(() -> report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_PROVIDER)));
            return;
        }

        try {
            Location lastKnown = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                    lastKnown = location;
                }
            }
            if (lastKnown != null) {
                final Location fix = lastKnown;
                handler.post(() -> report(new AMapLocation(fix)));
            }
            for (String provider : providers) {
                LocationListener updateListener = new UpdateListener();
                updateListeners.add(updateListener);
                // Only the option's interval is read here, and the distance filter is fixed at 0.
                // AMap's own client also honours the option's location mode and single-fix
                // setting. This stub ignores both and always asks GPS and network for repeated
                // updates.
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, updateListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            handler.post(() -> report(new AMapLocation(LocationManager.GPS_PROVIDER, ERROR_NO_PERMISSION)));
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        for (LocationListener updateListener : updateListeners) {
            locationManager.removeUpdates(updateListener);
        }
        updateListeners.clear();
    }

    /**
     * Stops locating and drops the listener; the client can't be started again.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
        destroyed = true;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(AMapLocation location) {
        if (destroyed || listener == null) return;
        if (location.getErrorCode() == 0) {
            fillAddress(location);
        }
        listener.onLocationChanged(location);
    }

    /**
     * 地址来自 Android 的 Geocoder（同步查询）；查不到时保持为 null
     */
    @SuppressWarnings("deprecation")
    private void fillAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) return;
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.setAddress(address.getSubLocality(), address.getLocality(), address.getAdminArea());
            }
        } catch (Exception e) {
            // 没有地址也照常报告定位
        }
    }

    /**
     * 一个定位源的更新
     */
    private class UpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            report(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    }
}
