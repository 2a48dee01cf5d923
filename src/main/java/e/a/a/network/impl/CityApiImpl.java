/*
 * Implements CityApi as a singleton that forwards location, list, search and weather requests to
 * WeatherApiService through ApiClient. Weather responses go through two extra steps. First, new
 * alarms are compared with the copy stored in the city weather repository and shown as
 * notifications when the setting allows. Then the payload's updateTimeStamp is set to the current
 * time. The repository is fetched once in the constructor, so Repositories must already be usable
 * when this singleton is first built.
 */
package e.a.a.network.impl;

import android.annotation.SuppressLint;

import com.velrimex.app.network.model.BaseResponse;

import lib.base.app.network.ApiClient;
import lib.base.app.network.rx.RxTransformers;

import weather.app.core.api.WeatherApiService;
import app.settings.AlarmNotifier;
import app.settings.AppSettings;

import e.a.a.network.CityApi;
import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;

import io.reactivex.Observable;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Alarm;
import dorvidor.app.pureweather.model.City;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.locate.Location;

import java.util.Date;
import java.util.List;

public class CityApiImpl implements CityApi {
    public static class Holder {
        public static CityApiImpl getInstance() {
            return CityApiImpl.Holder.instance;
        }

        public static final CityApiImpl instance = new CityApiImpl();
    }

    public static CityApiImpl getInstance() {
        return CityApiImpl.Holder.getInstance();
    }

    /**
     * The shared city weather repository; notifyNewAlarms reads the stored weather for a city from
     * it.
     */
    public CityWeatherRepository repository;

    public CityApiImpl() {
        repository = Repositories.getRepository();
    }

    @Override
    public Observable<BaseResponse<City>> getCityByLocation(Location location) {
        // getLatLng() is called twice and must return non-null; district, city and province are
        // passed through unchanged.
        return ApiClient.create(WeatherApiService.class).getCityByLocation(location.getLatLng().getLat(),
                location.getLatLng().getLng(),
                location.getDistrict(),
                location.getCity(),
                location.getProvince()
        ).compose(RxTransformers.forNetwork());
    }

    @Override
    public Observable<BaseResponse<List<City>>> getCities() {
        return ApiClient.create(WeatherApiService.class).getCities().compose(RxTransformers.forNetwork());
    }

    @Override
    public Observable<BaseResponse<List<City>>> searchCities(String keyword) {
        return ApiClient.create(WeatherApiService.class).searchCities(keyword)
                .compose(RxTransformers.forNetwork());
    }

    @SuppressLint("CheckResult")
    @Override
    public Observable<BaseResponse<Weather>> getWeather(String cityId, String source) {
        // The server receives the id produced by extractRealId, while the alarm lookup in
        // notifyNewAlarms uses weather.id.
        String realCityId = CityWeather.extractRealId(cityId);
        // doOnNext runs before map, so alarms are checked first. The timestamp is then written
        // onto the same Weather object that subscribers receive.
        return ApiClient.create(WeatherApiService.class).getWeather(realCityId, source)
                .compose(RxTransformers.forNetwork())
                .doOnNext(r -> notifyNewAlarmsIfEnabled(r)).map(TimestampStamper.INSTANCE);
    }


    /**
     * Returns before touching the response when weather alarms are disabled in AppSettings;
     * otherwise it casts data to Weather.
     */
    private void notifyNewAlarmsIfEnabled(BaseResponse response) {
        if (!AppSettings.isWeatherAlarmEnabled()) return;
        Weather weather = (Weather) response.data;
        notifyNewAlarms(weather);
    }

    public static BaseResponse stampTimestamp(BaseResponse r) {
        Weather weather = (Weather) r.data;
        // Sets the time from the device clock in epoch milliseconds and returns the same response
        // object, not a copy.
        weather.updateTimeStamp = new Date().getTime();
        return r;
    }

    public final void notifyNewAlarms(Weather weather) {
        // A plain Room DAO call, so it runs the query on the calling thread. It matches the id
        // with or without the PL_ prefix and returns null when no row exists.
        CityWeather storedWeather = repository.findByCityId(weather.id);
        // only alarms not already stored for this city are notified
        for (Alarm alarm : weather.alarms) {
            // Example: stored alarms [A, B] and new alarms [B, C] notify only C. With no stored
            // row, or an empty stored list, every alarm is notified. Matching relies on
            // Alarm.equals.
            if (storedWeather != null) {
                if (!storedWeather.weather.alarms.isEmpty()) {
                    if (storedWeather.weather.alarms.contains(alarm)) {
                        continue;
                    }
                }
            }

            AlarmNotifier.showAlarmNotification(App.context, weather.id, alarm);
        }
    }
}
