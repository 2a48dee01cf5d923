/*
 * Declares the city lookup, city list, city search and weather requests, each returning an
 * Observable of a BaseResponse; CityApiImpl implements them.
 */
package e.a.a.network;

import com.velrimex.app.network.model.BaseResponse;

import io.reactivex.Observable;

import dorvidor.app.pureweather.model.City;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.locate.Location;

import java.util.List;

public interface CityApi {

    /**
     * The implementation reads the latitude and longitude from location.getLatLng(), so that value
     * must be non-null.
     */
    Observable<BaseResponse<City>> getCityByLocation(Location location);

    /**
     * 获取城市列表
     */
    Observable<BaseResponse<List<City>>> getCities();

    /**
     * 搜索城市
     */
    Observable<BaseResponse<List<City>>> searchCities(String keyword);

    /**
     * 获取天气
     */
    Observable<BaseResponse<Weather>> getWeather(String cityId, String source);
}
