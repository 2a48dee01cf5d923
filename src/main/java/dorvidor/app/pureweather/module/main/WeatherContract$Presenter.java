package dorvidor.app.pureweather.module.main;

import androidx.annotation.NonNull;

import com.velrimex.app.mvp.BaseContract$Presenter;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * Presenter side of the weather page: refreshing, selecting a city and applying weather codes.
 */
public interface WeatherContract$Presenter extends BaseContract$Presenter {

    void refreshWeathers();

    void selectCityWeather(@NonNull CityWeather city);

    void applyWeatherCode(String code);

}
