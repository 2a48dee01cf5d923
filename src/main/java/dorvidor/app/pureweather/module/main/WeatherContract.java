package dorvidor.app.pureweather.module.main;

import androidx.annotation.NonNull;

import com.velrimex.app.mvp.BaseContract;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * The weather page's view and presenter.
 */
public interface WeatherContract {

    /**
     * View side of the weather page: refresh state, errors, locate icon, background and city detail.
     */
    interface View extends BaseContract.View {

        void showLastUpdateTime(Long lastFetchWeatherTime);

        void showWeatherError();

        void setLocateIconVisible(boolean visible);

        void setRefreshing(boolean refreshing);

        void showLoading();

        void setBackgroundByWeatherCode(String weatherCode);

        void showWeatherDetail(@NonNull CityWeather city);

    }

    /**
     * Presenter side of the weather page: the alarm flipper tap, selecting a city and refreshing with a
     * source tag.
     */
    interface Presenter extends BaseContract.Presenter {

        void refreshWeathers();

        void selectCityWeather(@NonNull CityWeather city);

        void refresh(String source);

    }
}
