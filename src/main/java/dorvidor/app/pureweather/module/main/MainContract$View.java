package dorvidor.app.pureweather.module.main;

import com.velrimex.app.mvp.BaseContract$View;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.LatestVersionInfo;

/**
 * Calls the presenter makes into the main screen.
 */
public interface MainContract$View extends BaseContract$View {
    void updatePageCount(int count);

    void checkLocationPermission(boolean showTip);

    void applyBackground(String type);

    void showCityTitle(CityWeather currentCity);

    int getCurrentItem();

    /**
     * When post is true, the page change runs on a later main-thread pass instead of at once.
     */
    void setCurrentPage(int page, boolean smoothScroll, boolean post);

    void loadWeather();

    void showUpdateInfo(LatestVersionInfo upgradeInfo);

    void addWeatherCard(CityWeather weather);

    void showRemoveAdDialog();

    void showRatePrompt();

    void showPrivacyPolicy();

    void updateBackground();

    void openCityListDelayed();
}
