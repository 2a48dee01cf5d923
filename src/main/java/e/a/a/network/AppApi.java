package e.a.a.network;

import com.velrimex.app.network.model.BaseResponse;

import f.a.n_2;

import dorvidor.app.pureweather.model.AccessTextInfo;
import dorvidor.app.pureweather.model.AppConfig;
import dorvidor.app.pureweather.model.DonateApply;
import dorvidor.app.pureweather.model.DonateConfig;
import dorvidor.app.pureweather.model.LatestVersionInfo;

public interface AppApi {

    /**
     * Takes no parameters; the implementation always requests the "release" channel.
     */
    n_2<BaseResponse<LatestVersionInfo>> getLatestVersion();

    n_2<BaseResponse<AppConfig>> getAppConfig();

    n_2<BaseResponse<DonateConfig>> getDonateConfig();

    n_2<BaseResponse<AccessTextInfo>> getAccessText();

    /**
     * The implementation wraps orderNo in a CreateApplyBody.
     */
    n_2<BaseResponse<DonateApply>> createDonateApply(String orderNo);

    n_2<BaseResponse<Object>> activate(String code);
}
