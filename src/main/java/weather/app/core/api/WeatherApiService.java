/*
 * Retrofit interface for the weather server. Each method maps to one relative GET or POST path
 * with query parameters or a body, and returns an Observable of a BaseResponse wrapper.
 * RxTransformers.forNetwork checks the success flag of that wrapper.
 */
package weather.app.core.api;

import com.velrimex.app.network.model.BaseResponse;

import dorvidor.app.pureweather.model.AccessTextInfo;
import dorvidor.app.pureweather.model.ActiveBody;
import dorvidor.app.pureweather.model.AppConfig;
import dorvidor.app.pureweather.model.City;
import dorvidor.app.pureweather.model.CreateApplyBody;
import dorvidor.app.pureweather.model.DonateApply;
import dorvidor.app.pureweather.model.DonateConfig;
import dorvidor.app.pureweather.model.LatestVersionInfo;
import dorvidor.app.pureweather.model.Weather;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 天气服务器的接口。
 */
public interface WeatherApiService {

    @GET("app/version")
    Observable<BaseResponse<LatestVersionInfo>> getLatestVersion(@Query("channel") String channel);

    @GET("app/config")
    Observable<BaseResponse<AppConfig>> getAppConfig();

    @GET("app/donate/config")
    Observable<BaseResponse<DonateConfig>> getDonateConfig();

    @GET("app/access-text")
    Observable<BaseResponse<AccessTextInfo>> getAccessText();

    @POST("app/donate/apply")
    Observable<BaseResponse<DonateApply>> createDonateApply(@Body CreateApplyBody body);

    /**
     * The data type is Object, so the payload is not mapped to a model class.
     */
    @POST("app/activate")
    Observable<BaseResponse<Object>> activate(@Body ActiveBody body);

    /**
     * lat and lng are primitive doubles and so always sent. Retrofit leaves a null district, city
     * or province out of the URL.
     */
    @GET("city/locate")
    Observable<BaseResponse<City>> getCityByLocation(@Query("lat") double lat, @Query("lng") double lng,
                                                     @Query("district") String district,
                                                     @Query("city") String city,
                                                     @Query("province") String province);

    @GET("city/list")
    Observable<BaseResponse<List<City>>> getCities();

    @GET("city/search")
    Observable<BaseResponse<List<City>>> searchCities(@Query("keyword") String keyword);

    /**
     * Both values become query parameters, and a null source is omitted from the request.
     */
    @GET("weather")
    Observable<BaseResponse<Weather>> getWeather(@Query("cityId") String cityId, @Query("source") String source);
}
