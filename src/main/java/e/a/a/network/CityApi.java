package e.a.a.network;

import com.velrimex.app.network.model.BaseResponse;

import f.a.n_2;

import dorvidor.app.pureweather.model.City;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.locate.Location;

import java.util.List;

public interface CityApi {

    /**
     * Sends the location's latitude, longitude, district, city and province; getLatLng() must
     * return a value.
     */
    n_2<BaseResponse<City>> getCityByLocation(Location location);

    /**
     * 获取城市列表
     */
    n_2<BaseResponse<List<City>>> getCities();

    /**
     * 搜索城市
     */
    n_2<BaseResponse<List<City>>> searchCities(String keyword);

    /**
     * 获取天气
     */
    n_2<BaseResponse<Weather>> getWeather(String cityId, String langChoice);
}
