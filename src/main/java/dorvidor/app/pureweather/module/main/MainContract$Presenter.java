package dorvidor.app.pureweather.module.main;

import com.velrimex.app.mvp.BaseContract$Presenter;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.locate.Location;

import java.util.List;

/**
 * Presenter for the main screen. The page adapter reads getCityWeathers() directly, so its order
 * and size define the pages.
 */
public interface MainContract$Presenter extends BaseContract$Presenter {

    void loadData();

    boolean isLocationEnabled();

    List<CityWeather> getCityWeathers();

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
