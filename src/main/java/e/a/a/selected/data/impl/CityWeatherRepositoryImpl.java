package e.a.a.selected.data.impl;

import f.a.b_2;
import f.a.n_2;
import f.a.u;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.AppDatabase;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;

import java.util.List;

import e.a.a.selected.data.dao.CityWeatherDao;
import e.a.a.selected.repo.CityWeatherRepository;

/**
 * Forwards every call straight to the DAO, adding no caching, threading or id rewriting.
 */
public class CityWeatherRepositoryImpl implements CityWeatherRepository {
    public static class Holder {
        public static CityWeatherRepositoryImpl getInstance() {
            return CityWeatherRepositoryImpl.Holder.instance;
        }

        /**
         * Built on the first getInstance() call, so App.context must already be set by then.
         */
        public static final CityWeatherRepositoryImpl instance = new CityWeatherRepositoryImpl(AppDatabase.getInstance(App.context).cityWeatherDao());
    }

    public static CityWeatherRepositoryImpl getInstance() {
        return Holder.getInstance();
    }

    public final CityWeatherDao dao;

    /**
     * Public so that another DAO can be passed in place of the database one.
     */
    public CityWeatherRepositoryImpl(CityWeatherDao dao) {
        this.dao = dao;
    }

    @Override
    public b_2 deleteLocated() {
        return dao.deleteLocated();
    }

    @Override
    public b_2 insertCity(CityWeather cityWeather) {
        return dao.insertCity(cityWeather);
    }

    @Override
    public b_2 updateAlias(String alias, String cityId) {
        return dao.updateAlias(alias, cityId);
    }

    @Override
    public b_2 deleteCity(CityWeather cityWeather) {
        return dao.deleteCity(cityWeather);
    }

    @Override
    public u<Long> countByCityId(String id) {
        return dao.countByCityId(id);
    }

    @Override
    public u<CityWeather> getByCityId(String id) {
        return dao.getByCityId(id);
    }

    /**
     * Runs the query on the calling thread and returns null when no row matches. Matches the id
     * with or without the "PL_" prefix.
     */
    @Override
    public CityWeather findByCityId(String id) {
        return dao.findByCityId(id);
    }

    @Override
    public b_2 updateWeather(String cityId, Weather weather) {
        return dao.updateWeather(cityId, weather);
    }

    @Override
    public b_2 clearLocate() {
        return dao.clearLocate();
    }

    @Override
    public b_2 clearSelected() {
        return dao.clearSelected();
    }

    @Override
    public u<CityWeather> findSelected() {
        return dao.findSelected();
    }

    @Override
    public n_2<List<CityWeather>> observeSelected() {
        return dao.observeSelected();
    }

    @Override
    public u<List<CityWeather>> getAllCities() {
        return dao.getAllCities();
    }

    @Override
    public n_2<List<CityWeather>> observeAllCities() {
        return dao.observeAllCities();
    }
}
