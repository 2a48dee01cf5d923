package dorvidor.app.pureweather.module;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velrimex.app.mvp.BasePresenter;
import com.velrimex.app.network.model.BaseResponse;

import base.common.lib.core.helper.util.AppInfo2;
import base.common.lib.core.helper.util.LogUtils;
import base.common.lib.net.observer.ResponseObserver;
import base.common.lib.net.rx.RxSchedulers;

import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;
import e.a.a.network.ApiProvider;
import e.a.a.network.CityApi;
import app.settings.AppSettings;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.LatestVersionInfo;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.event.HomeWallpaperSwitchChangedEvent;
import dorvidor.app.pureweather.model.event.SelectedChangedEvent;
import dorvidor.app.pureweather.model.event.WeatherLineTypeChangedEvent;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurePresenterImpl extends BasePresenter<PureContract$View> implements
        PureContract$Presenter {

    public CityApi weatherRepository;
    public CityWeatherRepository cityWeatherDao;
    public CityWeather selectedCity;

    public Disposable refreshSubscription;

    protected PurePresenterImpl() {
        super(null);
    }

    public final void updateCity(CityWeather cityWeather) {
        if (cityWeather == null) {
            return;
        }
        LogUtils.debug("MAIN UPDATE !!");

        // 判断天气是否变化了
        boolean sweped = this.selectedCity == null
                || !TextUtils.equals(this.selectedCity.weather.realtime.weatherCode,
                cityWeather.weather.realtime.weatherCode);

        this.selectedCity = cityWeather;
        getView().showWeather(selectedCity.weather, sweped);

        int weatherLineType = (int) AppSettings.getWeatherLineTypeItem().getValue();
        getView().setWeatherLineType(weatherLineType == 0);

        // The interval below first emits 0 after 6 seconds, then 1, 2 and so on every 6 seconds.
        getView().showCountdown(1l);
        resetRefreshTimer();

        // 天气数据超过 20 分钟则刷新
        if (new Date().getTime() - this.selectedCity.weather.updateTimeStamp
                > 20 * 60 * 1000) {
            refreshWeather("expired");
        }
    }

    private void saveWeather(BaseResponse<Weather> response) {
        this.cityWeatherDao.updateWeather(this.selectedCity.cityId, response.data).subscribe();
    }

    private void onLoadError(Throwable e) {
        getView().showError();
    }

    public final void resetRefreshTimer() {
        // Disposing first keeps at most one interval alive. Starting twice would leave the earlier
        // timer ticking into showCountdown.
        stopRefreshTimer();
        startRefreshTimer();
    }

    public final void startRefreshTimer() {
        refreshSubscription = Observable.interval(6, 6, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onRefreshTick);
    }

    public final void stopRefreshTimer() {
        // This does nothing before the first start or after an earlier dispose, so it can be
        // called repeatedly.
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }
    }

    private void onRefreshTick(Long second) {
        getView().showCountdown(second);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);

        // The lookup runs on the io scheduler; a failed lookup ends in showError.
        Repositories.getRepository().findSelected()
                .subscribeOn(RxSchedulers.io())
                .subscribe(
                        this::updateCity,
                        this::onLoadError
                );

        if (AppSettings.isAutoCheckAppUpdateEnabled()) {
            ApiProvider.getAppApi().getLatestVersion()
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new ResponseObserver<BaseResponse<LatestVersionInfo>>(this) {
                        @Override
                        public void onSuccess(BaseResponse<LatestVersionInfo> response) {
                            LatestVersionInfo latestVersion = response.data;
                            if (latestVersion.versionCode > AppInfo2.getVersionCode(App.instance)) {
                                PurePresenterImpl.this.getView().showNewVersion(latestVersion);
                            }
                        }

                        // Overridden without calling super, so a failed update check stays silent.
                        @Override
                        public void onError(String error) {
                            // ignore
                        }
                    });
        }

        long countTime = AppSettings.incrementOpenAppCount();
        // The prompt appears on the 10th opening and on every multiple of 99, e.g. the 99th and
        // 198th.
        if (countTime == 10 || (countTime % 99 == 0)) {
            getView().showRatePrompt();
        }

        if (!AppSettings.isAppFirstTips()) {
            getView().showPrivacyPolicy();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops the countdown so ticks no longer reach the view after destroy.
        stopRefreshTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedChanged(SelectedChangedEvent event) {
        updateCity(event.cityWeather);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherLineTypeChanged(WeatherLineTypeChangedEvent event) {
        int weatherLineType = (int) AppSettings.getWeatherLineTypeItem().getValue();
        getView().setWeatherLineType(weatherLineType == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeWallpaperSwitchChanged(HomeWallpaperSwitchChangedEvent event) {
        getView().refreshWallpaper();
    }

    public void refreshWeather(String source) {
        // Reads the field once, so the null check and the request use the same city.
        CityWeather selectedCity = this.selectedCity;
        if (selectedCity == null) {
            return;
        }
        weatherRepository.getWeather(selectedCity.cityId, source)
                .doOnNext(this::saveWeather)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        new ResponseObserver<BaseResponse<Weather>>(this) {
                            @Override
                            public void onFinish() {
                                PurePresenterImpl.this.getView().hideLoading();
                            }

                            @Override
                            public void onSuccess(BaseResponse<Weather> response) {
                                // save ok ignore
                            }
                        }
                );
    }


}
