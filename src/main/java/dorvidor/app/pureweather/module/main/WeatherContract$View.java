package dorvidor.app.pureweather.module.main;

import androidx.annotation.NonNull;

import com.velrimex.app.mvp.BaseContract$View;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * View side of the weather page: refresh state, errors, locate icon, background and city detail.
 */
public interface WeatherContract$View extends BaseContract$View {

    void showLastUpdateTime(Long lastFetchWeatherTime);

    void showWeatherError();

    void setLocateIconVisible(boolean visible);

    void setRefreshing(boolean refreshing);

    void showLoading();

    void setBackgroundByWeatherCode(String weatherCode);

    void showWeatherDetail(@NonNull CityWeather city);

}
