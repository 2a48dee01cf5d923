/*
 * Event carrying the newly selected city as a final CityWeather reference.
 */
package dorvidor.app.pureweather.model.event;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * 选中的城市改变了
 */
public class SelectedChangedEvent {

    /**
     * 新选中的城市
     */
    public final CityWeather cityWeather;

    public SelectedChangedEvent(CityWeather cityWeather) {
        this.cityWeather = cityWeather;
    }
}
