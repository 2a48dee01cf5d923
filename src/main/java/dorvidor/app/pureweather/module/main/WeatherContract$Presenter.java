package dorvidor.app.pureweather.module.main;

import androidx.annotation.NonNull;

import com.velrimex.app.mvp.BaseContract$Presenter;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * Presenter side of the weather page: the alarm flipper tap, selecting a city and refreshing with a
 * source tag.
 */
public interface WeatherContract$Presenter extends BaseContract$Presenter {

    void refreshWeathers();

    void selectCityWeather(@NonNull CityWeather city);

    void refresh(String source);

}
