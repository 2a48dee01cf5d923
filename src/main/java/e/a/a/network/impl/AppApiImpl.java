/*
 * Implements AppApi as a lazily built singleton. Each method creates a WeatherApiService through
 * ApiClient and calls the matching endpoint. Every method except getLatestVersion then composes
 * the result with RxTransformers.forNetwork(). The two methods that take a string build their
 * request body objects here before the call.
 */
package e.a.a.network.impl;

import com.velrimex.app.network.model.BaseResponse;

import lib.base.app.network.ApiClient;
import lib.base.app.network.rx.RxTransformers;

import weather.app.core.api.WeatherApiService;
import e.a.a.network.AppApi;

import io.reactivex.Observable;

import dorvidor.app.pureweather.model.AccessTextInfo;
import dorvidor.app.pureweather.model.ActiveBody;
import dorvidor.app.pureweather.model.AppConfig;
import dorvidor.app.pureweather.model.CreateApplyBody;
import dorvidor.app.pureweather.model.DonateApply;
import dorvidor.app.pureweather.model.DonateConfig;
import dorvidor.app.pureweather.model.LatestVersionInfo;

public class AppApiImpl implements AppApi {
    /**
     * The JVM initializes Holder once, on first use, so the instance is created lazily and only
     * once even when several threads ask at the same time.
     */
    public static class Holder {
        public static AppApiImpl getInstance() {
            return AppApiImpl.Holder.instance;
        }

        public static final AppApiImpl instance = new AppApiImpl();
    }

    public static AppApiImpl getInstance() {
        return Holder.getInstance();
    }

    public AppApiImpl() {
    }

    @Override
    public Observable<BaseResponse<LatestVersionInfo>> getLatestVersion() {
        // Only this method skips RxTransformers.forNetwork(), so any threading that transformer
        // would add is left to the caller; the version channel string is fixed here.
        return ApiClient.create(WeatherApiService.class).getLatestVersion("release");
    }

    @Override
    public Observable<BaseResponse<AppConfig>> getAppConfig() {
        // ApiClient.create is called on every request; no service reference is kept in a field.
        return ApiClient.create(WeatherApiService.class).getAppConfig().compose(RxTransformers.forNetwork());
    }

    @Override
    public Observable<BaseResponse<DonateConfig>> getDonateConfig() {
        return ApiClient.create(WeatherApiService.class).getDonateConfig().compose(RxTransformers.forNetwork());
    }

    @Override
    public Observable<BaseResponse<AccessTextInfo>> getAccessText() {
        return ApiClient.create(WeatherApiService.class).getAccessText().compose(RxTransformers.forNetwork());
    }

    @Override
    public Observable<BaseResponse<DonateApply>> createDonateApply(String orderNo) {
        // The order number is sent in a CreateApplyBody request body; a null orderNo is set as-is.
        CreateApplyBody applyBody = new CreateApplyBody();
        applyBody.orderNo = orderNo;
        return ApiClient.create(WeatherApiService.class).createDonateApply(applyBody).compose(RxTransformers.forNetwork());
    }

    @Override
    public Observable<BaseResponse<Object>> activate(String code) {
        ActiveBody activeBody = new ActiveBody();
        // The activation code is sent the same way, wrapped in an ActiveBody.
        activeBody.code = code;
        return ApiClient.create(WeatherApiService.class).activate(activeBody).compose(RxTransformers.forNetwork());
    }
}
