package app.location;

import dorvidor.app.pureweather.model.locate.Location;

/**
 * Loc监听器
 */
public interface LocationListener {
    /**
     * On location changed
     *
     * @param location 位置
     */
    void onLocationChanged(Location location);
}
