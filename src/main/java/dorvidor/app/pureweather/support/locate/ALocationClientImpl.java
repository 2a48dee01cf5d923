/*
 * Wraps an AMap location client as a LocationService. The constructor configures high-accuracy
 * updates every 2000 ms and routes each fix through handleLocation, which turns acceptable fixes
 * into the app's Location model for the single registered listener. Updates flow only between
 * start() and stop(), and the client is released when the supplied lifecycle owner is destroyed.
 */
package dorvidor.app.pureweather.support.locate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import app.location.LocationService;
import app.location.LocationListener;

import dorvidor.app.pureweather.model.locate.LatLng;
import dorvidor.app.pureweather.model.locate.Location;

public class ALocationClientImpl implements LocationService, DefaultLifecycleObserver {

    public AMapLocationClient locationClient;
    public LocationListener listener;

    /**
     * Registers itself on the owner's lifecycle, so the owner's destruction stops and destroys
     * the client.
     */
    public ALocationClientImpl(Context context, @NonNull LifecycleOwner lifecycleOwner) {
        locationClient = new AMapLocationClient(context);
        lifecycleOwner.getLifecycle().addObserver(this);

        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is in milliseconds, so fixes arrive roughly every two seconds once start()
        // is called. The constructor itself never starts locating.
        option.setInterval(2000);
        locationClient.setLocationOption(option);

        locationClient.setLocationListener(this::handleLocation);
    }

    private void handleLocation(AMapLocation aMapLocation) {
        // Fixes that arrive before registerLocationListener is called are discarded, not buffered.
        if (aMapLocation == null || listener == null) {
            return;
        }
        // Only error-free fixes with accuracy strictly below 500 are forwarded: 499 passes, while
        // 500 is dropped. Failed fixes are dropped silently, so the listener never hears about
        // errors.
        if (aMapLocation.getErrorCode() == 0 && aMapLocation.getAccuracy() < 500) {
            Location location = new Location();
            location.setLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            location.setAccuracy(aMapLocation.getAccuracy());
            location.setDirection(aMapLocation.getBearing());
            location.setDistrict(aMapLocation.getDistrict());
            location.setCity(aMapLocation.getCity());
            location.setProvince(aMapLocation.getProvince());
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void stop() {
        // Only stops updates, so start() can resume them; the client is destroyed with the owner.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void start() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Stops updates before the client is destroyed.
        stop();
        locationClient.onDestroy();
    }

    @Override
    public void registerLocationListener(LocationListener listener) {
        // Replaces any earlier listener, so only one receives fixes.
        this.listener = listener;
    }
}
