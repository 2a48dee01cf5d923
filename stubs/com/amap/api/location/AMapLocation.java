/*
 * Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): an Android
 * Location with an error code (0 = success) and the address (district, city, province) that
 * Android's Geocoder gives for it, null when none is known.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * 定位结果
 */
public class AMapLocation extends Location {

    private int errorCode;
    private String district;
    private String city;
    private String province;

    /**
     * 成功的定位结果：复制 Android 的定位
     */
    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * 失败的定位结果：只有错误码
     */
    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    void setAddress(String district, String city, String province) {
        this.district = district;
        this.city = city;
        this.province = province;
    }
}
