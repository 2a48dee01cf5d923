package dorvidor.app.pureweather.module;

import com.velrimex.app.mvp.BaseContract$View;

import dorvidor.app.pureweather.model.LatestVersionInfo;
import dorvidor.app.pureweather.model.Weather;

public interface PureContract$View extends BaseContract$View {

    void showNewVersion(LatestVersionInfo versionInfo);

    void showRatePrompt();

    void showCountdown(Long countdown);

    void showError();

    void hideLoading();

    void setWeatherLineType(boolean isDefaultLineType);

    /**
     * sweped is true when the weather code differs from the previously shown city, or none was
     * shown.
     */
    void showWeather(Weather weather, boolean sweped);

    void showPrivacyPolicy();

    void refreshWallpaper();

}
