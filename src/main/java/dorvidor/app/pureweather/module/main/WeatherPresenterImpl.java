/*
 * Drives one city's weather page. updateCity shows the stored weather and applies the line-type
 * setting. It then restarts a 6-second ticker that feeds alternateUpdateTime, and starts a refresh
 * when the data is older than 20 minutes. refresh fetches from cityApi and saves each response
 * through the repository before switching to the main thread. The refreshing flag stays set until
 * the observer's onFinish. The @Subscribe handlers re-show the city when its weather changes,
 * refresh it when it expires, and reapply display settings when those change. The owner's
 * lifecycle ends the ticker in onDestroy.
 */
package dorvidor.app.pureweather.module.main;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velrimex.app.mvp.BasePresenter;
import com.velrimex.app.network.model.BaseResponse;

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

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.event.ForecastWeekTypeChangedEvent;
import dorvidor.app.pureweather.model.event.FragmentWeatherChangedEvent;
import dorvidor.app.pureweather.model.event.FragmentWeatherExpiredEvent;
import dorvidor.app.pureweather.model.event.WeatherLineTypeChangedEvent;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter of one weather page (one city): shows the city's weather, alternates update time and
 * weather text every 6 seconds, refreshes data older than 20 minutes and saves what it fetches.
 */
public class WeatherPresenterImpl extends BasePresenter<WeatherContract.View> implements
        WeatherContract.Presenter {

    public CityApi cityApi = ApiProvider.getCityApi();
    public CityWeatherRepository repository = Repositories.getRepository();
    /**
     * Null until the first updateCity with a non-null city; openAlarms and refresh return early
     * while it is null.
     */
    public CityWeather selectedCity;

    /**
     * The current interval subscription. restartTicker replaces it, and stopTicker and onDestroy
     * dispose it.
     */
    public Disposable tickSubscription;

    /**
     * True while a fetch runs, so the expiry check and an expired event don't fetch twice.
     */
    public boolean refreshing;

    /**
     * Also follows the page view's lifecycle, so the timer stops when the view is destroyed.
     */
    public WeatherPresenterImpl(@NonNull WeatherContract.View view, @NonNull LifecycleOwner owner) {
        super(view);
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void selectCityWeather(@NonNull CityWeather city) {
        // The city must be set first, because onWeatherExpired only acts when the event's city
        // equals selectedCity; read before this, a sticky event for this page would not match.
        updateCity(city);
        // An expired event posted (sticky) before this page knew its city is handled now.
        FragmentWeatherExpiredEvent expired = EventBus.getDefault().getStickyEvent(FragmentWeatherExpiredEvent.class);
        if (expired != null) {
            onWeatherExpired(expired);
        }
    }

    /**
     * Called by selectCityWeather and onWeatherChanged. Each call replaces selectedCity with the
     * given object and redraws the whole page from it.
     */
    public final void updateCity(CityWeather cityWeather) {
        if (cityWeather == null) {
            return;
        }
        LogUtils.debug("MAIN UPDATE !!");

        this.selectedCity = cityWeather;
        getView().showWeatherDetail(selectedCity);

        int weatherLineType = AppSettings.getWeatherLineTypeItem().getValue();
        // Only a stored value of 0 passes true; any other value passes false.
        getView().setWeatherLineType(weatherLineType == 0);

        // The interval below first emits 0 after 6 seconds, then 1, 2 and so on every 6 seconds.
        getView().alternateUpdateTime(1L);
        // Runs on every update, so the 6-second cycle starts again from the 1 just shown instead
        // of carrying on from the previous count.
        restartTicker();

        // 天气数据超过 20 分钟则刷新
        if (new Date().getTime() - this.selectedCity.weather.updateTimeStamp
                > 20 * 60 * 1000) {
            // Both sides are milliseconds, as getTime returns epoch milliseconds. The limit is 20
            // × 60 × 1000 = 1,200,000 ms: data stamped 21 minutes ago (1,260,000 ms) refreshes,
            // and data exactly 20 minutes old does not. refresh ignores this call while another
            // fetch is running.
            refresh("expired");
        }
    }

    private void saveWeather(BaseResponse<Weather> response) {
        // Runs from doOnNext, before observeOn, so the write starts on the thread that delivered
        // the response. The update is subscribed but not waited on.
        this.repository.updateWeather(this.selectedCity.cityId, response.data).subscribe();
    }

    public final void restartTicker() {
        // Disposing first keeps at most one interval alive. Starting twice would leave the earlier
        // timer ticking into alternateUpdateTime.
        stopTicker();
        startTicker();
    }

    public final void startTicker() {
        // Observable.interval runs on RxJava's computation scheduler. observeOn moves each tick to
        // the main thread before onTick touches the view.
        tickSubscription = Observable.interval(6, 6, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onTick);
    }

    public final void stopTicker() {
        // This does nothing before the first start or after an earlier dispose, so it can be
        // called repeatedly.
        if (tickSubscription != null && !tickSubscription.isDisposed()) {
            tickSubscription.dispose();
        }
    }

    private void onTick(Long tick) {
        getView().alternateUpdateTime(tick);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Stops the ticker so ticks no longer reach the view after destroy.
        stopTicker();
    }

    /**
     * The saved weather of this page's city changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherChanged(FragmentWeatherChangedEvent event) {
        // Every page's presenter receives every change event; only the one showing an equal city
        // redraws.
        if (event.cityWeather.equals(selectedCity)) {
            updateCity(event.cityWeather);
        }
    }

    /**
     * This page's city must be loaded again: the event is consumed and the weather fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWeatherExpired(FragmentWeatherExpiredEvent event) {
        if (event.cityWeather.equals(selectedCity)) {
            // Only the page whose city matches removes the sticky event. An event for another city
            // stays posted for that city's page to find in selectCityWeather.
            EventBus.getDefault().removeStickyEvent(event);
            // If a fetch is already running, refresh returns at once, but the event has still been
            // consumed.
            refresh("expired");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherLineTypeChanged(WeatherLineTypeChangedEvent event) {
        int weatherLineType = AppSettings.getWeatherLineTypeItem().getValue();
        getView().setWeatherLineType(weatherLineType == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForecastWeekTypeChanged(ForecastWeekTypeChangedEvent event) {
        // 1 is "日期" (date), 0 is "星期" (week).
        getView().setForecastDateMode(AppSettings.getForecastWeekTypeItem().getValue() == 1);
    }

    /**
     * Alarm flipper tapped: the city's alarms, or the AQI card when only the AQI entry is shown.
     */
    @Override
    public void openAlarms() {
        if (selectedCity == null) {
            return;
        }
        // An empty alarm list sends the user to the AQI card; otherwise the city's id goes to the
        // alarm screen.
        if (selectedCity.weather.alarms.isEmpty()) {
            getView().scrollToAqi();
        } else {
            getView().openAlarmDetails(selectedCity.cityId);
        }
    }

    @Override
    public void refresh(String source) {
        // Reads the field once, so the null check and the request use the same city.
        CityWeather selectedCity = this.selectedCity;
        // The refreshing check stops overlapping requests from the expiry check, the expired event
        // and the user.
        if (selectedCity == null || refreshing) {
            return;
        }
        // Set before the request is made, so any call that arrives while it runs returns at the
        // check above; only onFinish clears it.
        refreshing = true;
        // source is passed to getWeather unchanged; in this presenter it is "expired" for both
        // automatic triggers.
        cityApi.getWeather(selectedCity.cityId, source)
                .doOnNext(this::saveWeather)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                        new ResponseObserver<BaseResponse<Weather>>(this) {
                            @Override
                            public void onFinish() {
                                refreshing = false;
                                // The qualified this reaches the presenter's view from inside the
                                // anonymous observer.
                                WeatherPresenterImpl.this.getView().finishRefresh();
                            }

                            @Override
                            public void onSuccess(BaseResponse<Weather> response) {
                                // save ok ignore
                            }
                        }
                );
    }


}
