/*
 * Stand-in for the AMap location SDK's options (com.amap.api.location.AMapLocationClientOption):
 * the location mode and the update interval that AMapLocationClient asks LocationManager for.
 */
package com.amap.api.location;

/**
 * 定位参数
 */
public class AMapLocationClientOption {

    /**
     * 定位模式。高精度：GPS 和网络定位都用
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public void setLocationMode(AMapLocationMode locationMode) {
        // Kept but never read: the client always uses GPS and network, whatever the mode, while
        // AMap follows the mode it is given.
        this.locationMode = locationMode;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    long getInterval() {
        return interval;
    }
}
