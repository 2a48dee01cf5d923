/*
 * Contract for one weather page: the presenter side takes user actions, and the view side exposes
 * one method per page element it can change, with CityWeather as the only data type passed between
 * them.
 */
package dorvidor.app.pureweather.module.main;

import androidx.annotation.NonNull;

import com.velrimex.app.mvp.BaseContract;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * The weather page's view and presenter.
 */
public interface WeatherContract {

    /**
     * View side of the weather page: update time, refresh end, forecast date mode, line type, AQI
     * scroll, alarm details and city detail.
     */
    interface View extends BaseContract.View {

        /**
         * Takes a boxed Long tick rather than a long, so null is a possible argument.
         */
        void alternateUpdateTime(Long tick);

        void finishRefresh();

        void setForecastDateMode(boolean dateMode);

        void setWeatherLineType(boolean isCurve);

        void scrollToAqi();

        void openAlarmDetails(String cityId);

        void showWeatherDetail(@NonNull CityWeather city);

    }

    /**
     * Presenter side of the weather page: the alarm flipper tap, selecting a city and refreshing
     * with a source tag.
     */
    interface Presenter extends BaseContract.Presenter {

        void openAlarms();

        void selectCityWeather(@NonNull CityWeather city);

        void refresh(String source);

    }
}
