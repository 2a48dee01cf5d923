/*
 * Event naming the city whose page weather has expired and must be reloaded; the reference is
 * final.
 */
package dorvidor.app.pureweather.model.event;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * 某个城市页的天气数据已失效，需要重新加载
 */
public class FragmentWeatherExpiredEvent {

    /**
     * 天气已失效的城市
     */
    public final CityWeather cityWeather;

    public FragmentWeatherExpiredEvent(CityWeather cityWeather) {
        this.cityWeather = cityWeather;
    }
}
