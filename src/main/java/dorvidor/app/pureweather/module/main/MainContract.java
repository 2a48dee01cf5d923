/*
 * Contract between the main screen and its presenter: the presenter owns the city list that
 * defines the pages and drives the view through paging, background, title and dialog calls, while
 * its own methods, such as onPageSelected and onLocationUpdated, receive page changes and locate
 * results.
 */
package dorvidor.app.pureweather.module.main;

import com.velrimex.app.mvp.BaseContract;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.LatestVersionInfo;
import dorvidor.app.pureweather.model.locate.Location;

import java.util.List;

/**
 * The main screen's view and presenter.
 */
public interface MainContract {

    /**
     * Calls the presenter makes into the main screen.
     */
    interface View extends BaseContract.View {
        void updatePageCount(int count);

        void checkLocationPermission(boolean checkPermission);

        void applyBackground(String type);

        void showCityTitle(CityWeather currentCity);

        /**
         * Returns the index of the page currently shown, the counterpart of setCurrentPage.
         */
        int getCurrentItem();

        /**
         * When post is true, the page change runs on a later main-thread pass instead of at once.
         */
        void setCurrentPage(int page, boolean smoothScroll, boolean post);

        void loadWeather();

        void showUpdateInfo(LatestVersionInfo upgradeInfo);

        void shareWeatherCard(CityWeather weather);

        void showRemoveAdDialog();

        void showRatePrompt();

        void showPrivacyPolicy();

        void updateBackground();

        void openCityListDelayed();
    }

    /**
     * Presenter for the main screen. The page adapter reads getCityWeathers() directly, so its
     * order and size define the pages.
     */
    interface Presenter extends BaseContract.Presenter {

        void loadData();

        boolean isLocationEnabled();

        List<CityWeather> getCityWeathers();

        /**
         * Receives a locate result as the Location model, whose address fields can be null if they
         * were never set.
         */
        void onLocationUpdated(Location location);

        void refreshWeather();

        String getWeatherType();

        void saveWeatherType(String weatherType);

        void saveBackground(String weatherType);

        void resetBackground();

        void shareWeather();

        void onPageSelected(int position);

        void loadCityList();

        void refreshAll();

    }
}
