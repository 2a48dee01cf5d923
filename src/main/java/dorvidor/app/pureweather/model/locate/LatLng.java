/*
 * Immutable latitude/longitude pair; both values are final and can be set only through the
 * constructor.
 */
package dorvidor.app.pureweather.model.locate;

/**
 * 经纬度
 */
public class LatLng {

    /**
     * 纬度
     */
    private final double lat;

    /**
     * 经度
     */
    private final double lng;

    public LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
