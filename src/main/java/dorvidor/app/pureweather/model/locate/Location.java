/*
 * Mutable locate result filled through setters: coordinates, accuracy, direction and the
 * district/city/province address; fields start as null or 0 until set, so getLatLng and the
 * address getters can return null for a partly filled result.
 */
package dorvidor.app.pureweather.model.locate;

/**
 * 定位结果
 */
public class Location {

    /**
     * 经纬度
     */
    private LatLng latLng;

    /**
     * 精度（米）
     */
    private float accuracy;

    /**
     * 方向（度）
     */
    private float direction;

    /**
     * 区县
     */
    private String district;

    /**
     * 市
     */
    private String city;

    /**
     * 省
     */
    private String province;

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Accuracy and direction have setters but no getters, so nothing in this class reads them
     * back.
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
