/*
 * Declares the app-level server calls: version check, config, donation, access text and
 * activation. Each returns an RxJava Observable of a BaseResponse wrapper, and AppApiImpl
 * implements all of them.
 */
package e.a.a.network;

import com.velrimex.app.network.model.BaseResponse;

import io.reactivex.Observable;

import dorvidor.app.pureweather.model.AccessTextInfo;
import dorvidor.app.pureweather.model.AppConfig;
import dorvidor.app.pureweather.model.DonateApply;
import dorvidor.app.pureweather.model.DonateConfig;
import dorvidor.app.pureweather.model.LatestVersionInfo;

public interface AppApi {

    Observable<BaseResponse<LatestVersionInfo>> getLatestVersion();

    Observable<BaseResponse<AppConfig>> getAppConfig();

    Observable<BaseResponse<DonateConfig>> getDonateConfig();

    Observable<BaseResponse<AccessTextInfo>> getAccessText();

    Observable<BaseResponse<DonateApply>> createDonateApply(String orderNo);

    /**
     * The implementation wraps code in a request body, and the response payload is typed only as
     * Object.
     */
    Observable<BaseResponse<Object>> activate(String code);
}
