/*
 * Implements CityWeatherRepository as a singleton that passes each call unchanged to the
 * CityWeatherDao of the app's Room database. The DAO is fetched once, when Holder is first used,
 * through App.context, so the application context must already be set by then. No caching,
 * threading or mapping is added here. Callers such as SelectedCity and CityApiImpl apply their own
 * schedulers or call the DAO on their own thread.
 */
package e.a.a.selected.data.impl;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.AppDatabase;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;

import java.util.List;

import e.a.a.selected.data.dao.CityWeatherDao;
import e.a.a.selected.repo.CityWeatherRepository;

public class CityWeatherRepositoryImpl implements CityWeatherRepository {
    public static class Holder {
        public static CityWeatherRepositoryImpl getInstance() {
            return CityWeatherRepositoryImpl.Holder.instance;
        }

        /**
         * Built during class initialization of Holder, which the JVM runs once, so the database is
         * opened on the first getInstance call.
         */
        public static final CityWeatherRepositoryImpl instance = new CityWeatherRepositoryImpl(AppDatabase.getInstance(App.context).cityWeatherDao());
    }

    public static CityWeatherRepositoryImpl getInstance() {
        return Holder.getInstance();
    }

    /**
     * Final and set once. The public constructor accepts any CityWeatherDao, so a separate
     * instance can wrap a different DAO.
     */
    public final CityWeatherDao dao;

    public CityWeatherRepositoryImpl(CityWeatherDao dao) {
        this.dao = dao;
    }

    @Override
    public Completable deleteLocated() {
        return dao.deleteLocated();
    }

    @Override
    public Completable insertCity(CityWeather cityWeather) {
        return dao.insertCity(cityWeather);
    }

    @Override
    public Completable updateAlias(String alias, String cityId) {
        return dao.updateAlias(alias, cityId);
    }

    @Override
    public Completable deleteCity(CityWeather cityWeather) {
        return dao.deleteCity(cityWeather);
    }

    @Override
    public Single<Long> countByCityId(String id) {
        return dao.countByCityId(id);
    }

    @Override
    public Single<CityWeather> getByCityId(String id) {
        return dao.getByCityId(id);
    }

    @Override
    public CityWeather findByCityId(String id) {
        // Passes the DAO call straight through: it queries on the calling thread and may return
        // null, as CityApiImpl.notifyNewAlarms expects.
        return dao.findByCityId(id);
    }

    @Override
    public Completable updateWeather(String cityId, Weather weather) {
        return dao.updateWeather(cityId, weather);
    }

    @Override
    public Completable clearLocate() {
        return dao.clearLocate();
    }

    @Override
    public Completable clearSelected() {
        return dao.clearSelected();
    }

    @Override
    public Single<CityWeather> findSelected() {
        return dao.findSelected();
    }

    @Override
    public Observable<List<CityWeather>> observeSelected() {
        // Emits again on every change to local_city_weather, which SelectedCity.subscribeSelected
        // depends on to track the selection.
        return dao.observeSelected();
    }

    @Override
    public Single<List<CityWeather>> getAllCities() {
        return dao.getAllCities();
    }

    @Override
    public Observable<List<CityWeather>> observeAllCities() {
        return dao.observeAllCities();
    }
}
