/*
 * The Room DAO for the local_city_weather table. The Observable queries emit again whenever Room
 * sees a change to the table, and SelectedCity relies on this. The Single and Completable methods
 * run once per subscription, while findByCityId is a plain call that runs at once. Both list
 * queries put located rows first, then order by creation time.
 */
package e.a.a.selected.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;

import java.util.List;

@Dao
public interface CityWeatherDao {

    /**
     * locate DESC puts the located city (locate = 1) ahead of the rest, which keep the order of
     * create_time.
     */
    @Query("SELECT * FROM local_city_weather ORDER BY locate DESC, create_time")
    Single<List<CityWeather>> getAllCities();

    @Query("DELETE FROM local_city_weather WHERE locate = 1")
    Completable deleteLocated();

    /**
     * With REPLACE, inserting a row whose primary key already exists overwrites that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertCity(CityWeather cityWeather);

    @Query("UPDATE local_city_weather SET alias = :alias WHERE city_id = :cityId")
    Completable updateAlias(String alias, String cityId);

    @Delete
    Completable deleteCity(CityWeather cityWeather);

    @Query("SELECT COUNT(*) FROM local_city_weather where city_id = :id")
    Single<Long> countByCityId(String id);

    /**
     * Following Room's rule for Single, this signals an error instead of emitting when no row
     * matches.
     */
    @Query("SELECT * FROM local_city_weather where city_id = :id")
    Single<CityWeather> getByCityId(String id);

    // 城市 id 头部可能有 PL_ 也可能没有，两种都要查找
    @Query("SELECT * FROM local_city_weather where city_id = :id OR city_id = 'PL_' || :id")
    CityWeather findByCityId(String id);

    @Query("UPDATE local_city_weather SET weather = :weather WHERE city_id = :cityId")
    Completable updateWeather(String cityId, Weather weather);

    @Query("UPDATE local_city_weather SET locate = 0 WHERE locate = 1")
    Completable clearLocate();

    @Query("UPDATE local_city_weather SET selected = 0 WHERE selected = 1")
    Completable clearSelected();

    /**
     * Signals an error when no row is selected, whereas observeSelected emits an empty list in
     * that case.
     */
    @Query("SELECT * FROM local_city_weather where selected = 1")
    Single<CityWeather> findSelected();

    @Query("SELECT * FROM local_city_weather where selected = 1")
    Observable<List<CityWeather>> observeSelected();

    @Query("SELECT * FROM local_city_weather ORDER BY locate DESC, create_time")
    Observable<List<CityWeather>> observeAllCities();

}
