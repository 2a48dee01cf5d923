package e.a.a.selected.repo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;

import java.util.List;

public interface CityWeatherRepository {
    /**
     * 这个删除是把定位的清空
     */
    Completable deleteLocated();

    /**
     * 插入城市
     *
     * @param cityWeather 待插入城市
     */
    Completable insertCity(CityWeather cityWeather);

    /**
     * 更新城市别名
     *
     * @param alias  新的别名
     * @param cityId 城市 id
     */
    Completable updateAlias(String alias, String cityId);

    /**
     * 删除城市
     *
     * @param cityWeather 待删除城市
     */
    Completable deleteCity(CityWeather cityWeather);

    /**
     * 统计该城市 id 的城市数量
     *
     * @param id 城市 id
     */
    Single<Long> countByCityId(String id);

    /**
     * 通过城市 id 查找城市
     *
     * @param id 城市 id
     */
    Single<CityWeather> getByCityId(String id);


    /**
     * Unlike getByCityId, this returns the row itself and also matches "PL_" + id.
     */
    CityWeather findByCityId(String id);

    /**
     * 更新天气数据
     *
     * @param cityId  城市 id
     * @param weather 天气数据
     */
    Completable updateWeather(String cityId, Weather weather);

    /**
     * 清空定位的城市
     */
    Completable clearLocate();

    /**
     * 清空选中的城市
     */
    Completable clearSelected();

    Single<CityWeather> findSelected();

    /**
     * Returns a list so that "no selected row" arrives as an empty list, which SelectedCity
     * ignores.
     */
    Observable<List<CityWeather>> observeSelected();

    Single<List<CityWeather>> getAllCities();

    Observable<List<CityWeather>> observeAllCities();
}
