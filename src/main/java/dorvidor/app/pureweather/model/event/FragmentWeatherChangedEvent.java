/*
 * Event naming the city whose page weather changed; the CityWeather reference is fixed at
 * construction.
 */
package dorvidor.app.pureweather.model.event;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * 某个城市页的天气数据变化了
 */
public class FragmentWeatherChangedEvent {

    /**
     * 天气已变化的城市
     */
    public final CityWeather cityWeather;

    public FragmentWeatherChangedEvent(CityWeather cityWeather) {
        this.cityWeather = cityWeather;
    }
}
