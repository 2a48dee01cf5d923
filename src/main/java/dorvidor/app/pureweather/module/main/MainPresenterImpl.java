/*
 * Presenter for the main weather pager. It mirrors the repository's saved cities into
 * cityWeatherList and uses each change to set the view's page count, current page, title and
 * background. Page selection, location fixes and the auto-locate switch become repository writes
 * plus sticky expiry events that make city pages reload. A location fix is compared with the last
 * saved district, city and province to choose between a fresh server lookup and reusing the stored
 * city id. onCreate runs the update check and the guide, ad and rate prompts.
 */
package dorvidor.app.pureweather.module.main;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velrimex.app.mvp.BasePresenter;
import com.velrimex.app.network.model.BaseResponse;

import base.common.lib.core.helper.util.AppUtils;
import base.common.lib.core.helper.util.LogUtils;
import support.common.android.core.helper.util.PrefStore;
import base.common.lib.net.observer.ResponseObserver;
import base.common.lib.net.rx.RxSchedulers;

import e.a.a.network.ApiProvider;
import e.a.a.network.AppApi;
import e.a.a.network.CityApi;
import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;
import app.settings.AdPrefs;
import app.settings.AppSettings;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.AppDatabase;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.AppConfig;
import dorvidor.app.pureweather.model.City;
import dorvidor.app.pureweather.model.LatestLocation;
import dorvidor.app.pureweather.model.LatestVersionInfo;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.event.AutoLocateSwitchChangedEvent;
import dorvidor.app.pureweather.model.event.FragmentWeatherChangedEvent;
import dorvidor.app.pureweather.model.event.FragmentWeatherExpiredEvent;
import dorvidor.app.pureweather.model.event.HomeWallpaperSwitchChangedEvent;
import dorvidor.app.pureweather.model.locate.Location;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Page positions from the view index cityWeatherList directly, so they are valid only after
 * loadCityList has received a non-empty city list.
 */
public class MainPresenterImpl extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Entry i is page i. It is only refilled in place (clear/addAll), so the list returned by
     * getCityWeathers stays the same object.
     */
    public List<CityWeather> cityWeatherList = new ArrayList<>();
    /**
     * Supplies both the observed stream of cities and the one-shot reads and writes behind
     * selection and location changes.
     */
    public CityWeatherRepository cityWeatherStore = Repositories.getRepository();
    /**
     * Used for location-to-city lookups and for fetching located weather.
     */
    public CityApi weatherApi = ApiProvider.getCityApi();
    /**
     * Used only by loadData; checkLatestVersion asks ApiProvider for its own AppApi instead.
     */
    public AppApi configApi = ApiProvider.getAppApi();
    /**
     * Only saveWeatherType writes this value. While it is null, resetBackground does nothing, and
     * any non-null code counts as a change in the background checks.
     */
    public String currentWeatherCode; // 当前天气代码

    public MainPresenterImpl(@NonNull MainContract.View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPageSelected(int position) {
        // get throws if the list is still empty or the position is past its end.
        CityWeather cityWeather = cityWeatherList.get(position);
        final String code = cityWeather.weather.realtime.weatherCode;
        if (!TextUtils.equals(currentWeatherCode, code)) {
            // 天气改变了才刷新背景，避免无意义的重绘
            getView().applyBackground(code);
        }
        getView().showCityTitle(cityWeather);
        if (cityWeather.selected) {
            // 如果是已经被选中的城市改变了只需要发个事件重新加载即可
            postWeatherExpiredEvent(cityWeather);
        } else {
            // 否则需要将当前选中的城市更新掉
            cityWeather.selected = true;
            cityWeatherStore.clearSelected()
                    .andThen(cityWeatherStore.insertCity(cityWeather))
                    .compose(RxSchedulers.applyCompletableSchedulers())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Both branches end in an expiry event. In this branch it waits until
                            // the new selection has been stored.
                            onWeatherSelectedSaved(cityWeather);
                        }
                    });
        }
    }

    @Override
    public void resetBackground() {
        // Until saveWeatherType has supplied a code, there is nothing to reapply.
        if (currentWeatherCode != null) {
            getView().applyBackground(currentWeatherCode);
        }
    }

    @Override
    public void loadCityList() {
        // 注册数据监听，有变化就会更新天气背景颜色
        cityWeatherStore.observeAllCities()
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe(new ResponseObserver<List<CityWeather>>(this) {
                    @Override
                    public void onSuccess(List<CityWeather> cities) {
                        // Returning here leaves cityWeatherList as it was, so an earlier non-empty
                        // list is kept while the view opens the city list.
                        if (cities.isEmpty()) {
                            getView().openCityListDelayed();
                            return;
                        }

                        LogUtils.log("------------ START ------------");
                        for (CityWeather cw : cities) {
                            LogUtils.log("cw: " + cw.getShowName(false));
                        }

                        // 需要刷新页面的话，就调用
                        boolean needRefreshViewPager = cityWeatherList.size() != cities.size();
                        for (int i = 0; i < cities.size(); i++) {
                            CityWeather newCity = cities.get(i);
                            // Matching relies on CityWeather.equals, so a city counts as the same
                            // even when its weather object differs.
                            int index = cityWeatherList.indexOf(newCity);
                            if (index != -1) {
                                // 存在于已有列表中
                                CityWeather oldCity = cityWeatherList.get(index);
                                if (!newCity.weather.equals(oldCity.weather)) {
                                    // 天气数据前后不一致，发送天气已变化事件
                                    EventBus.getDefault().post(new FragmentWeatherChangedEvent(newCity));
                                } else if (index != i) {
                                    // 同一个行政代码位置不一样
                                    needRefreshViewPager = true;
                                }
                            } else {
                                // 不存在于已有列表中，一般出现在新增或者删除操作中
                                needRefreshViewPager = true;
                            }
                        }

                        // Captured before the refill, so it tells setCurrentPage whether the pager
                        // already showed an earlier emission.
                        boolean hasCache = !cityWeatherList.isEmpty();
                        cityWeatherList.clear();
                        cityWeatherList.addAll(cities);

                        // The page count is updated before setCurrentPage below, so the target
                        // page exists when the pager is moved.
                        if (needRefreshViewPager) {
                            LogUtils.log("needRefreshViewPager()");
                            getView().updatePageCount(cityWeatherList.size());
                        }

                        // 默认切换到当前选中的城市
                        for (int j = 0; j < cityWeatherList.size(); j++) {
                            CityWeather selectedCity = cityWeatherList.get(j);
                            if (selectedCity.selected) {
                                LogUtils.log("选中: " + selectedCity.getShowName(false));
                                // 将当前选中的进行显示
                                getView().setCurrentPage(j, hasCache, false);
                                getView().showCityTitle(selectedCity);
                                final String code = selectedCity.weather.realtime.weatherCode;
                                if (!TextUtils.equals(currentWeatherCode, code)) {
                                    getView().applyBackground(code);
                                }
                                break;
                            }
                        }

                        LogUtils.log("------------ END ------------");
                    }
                });
    }

    @Override
    public void onLocationUpdated(Location location) {
        // The key for comparison is only district, city and province. On a mismatch the city is
        // looked up from the server; on a match the stored city id is reused.
        final LatestLocation latestSavedLocation = new LatestLocation(location.getDistrict(), location.getCity(), location.getProvince());
        LatestLocation cache = AppSettings.getLatestLocation();
        if (!latestSavedLocation.equals(cache)) {
            LogUtils.log("不一致");
            // This lookup also saves the located city through doOnNext before onNext stores the
            // new location.
            fetchCityWeatherByLocation(location)
                    .compose(RxSchedulers.applyObservableSchedulers())
                    .subscribe(new Observer<CityWeather>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.log("开始处理 1");
                        }

                        @Override
                        public void onNext(CityWeather cityWeather) {
                            LogUtils.log("处理完成 1");
                            // The location is stored only after success, with its city id. After
                            // an error the old location stays, so the next identical fix takes
                            // this branch again.
                            latestSavedLocation.setCityId(cityWeather.cityId);
                            AppSettings.setLatestLocation(latestSavedLocation);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("处理失败 1: " + e);
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.log("处理onComplete 1");
                        }
                    });
        } else {
            LogUtils.log("一致");
            // Running resolveLocatedWeather inside flatMap defers its repository lookup until
            // subscription and turns anything it throws into onError.
            Observable.just(cache.getCityId())
                    .flatMap(new Function<String, ObservableSource<CityWeather>>() {
                        @Override
                        public ObservableSource<CityWeather> apply(String cityId) throws Exception {
                            return resolveLocatedWeather(location, cityId);
                        }
                    })
                    .compose(RxSchedulers.applyObservableSchedulers())
                    .subscribe(new Observer<CityWeather>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            LogUtils.log("开始处理 2");
                        }

                        @Override
                        public void onNext(CityWeather cityWeather) {
                            LogUtils.log("处理完成 2");
                            // Stores the location key together with the city id that
                            // resolveLocatedWeather settled on.
                            latestSavedLocation.setCityId(cityWeather.cityId);
                            AppSettings.setLatestLocation(latestSavedLocation);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("处理失败 2: " + e);
                        }

                        @Override
                        public void onComplete() {
                            LogUtils.log("处理onComplete 2");
                        }
                    });
        }
    }

    @Override
    public List<CityWeather> getCityWeathers() {
        return cityWeatherList;
    }

    @Override
    public void shareWeather() {
        // Guards the get below, which uses the pager's current item as the list index.
        if (cityWeatherList.isEmpty()) {
            return;
        }
        getView().shareWeatherCard(cityWeatherList.get(getView().getCurrentItem()));
    }

    @Override
    public void refreshWeather() {
        // 需要强制刷新城市默认显示的天气的话，就调用。选中城市的页面收到失效事件后重新请求；
        // 事件是粘性的，页面稍后创建也能收到。
        cityWeatherStore.findSelected()
                .compose(RxSchedulers.applySingleSchedulers())
                .subscribe(this::postWeatherExpiredEvent, e -> LogUtils.log("refreshWeather: " + e));
    }

    @SuppressLint("CheckResult")
    public final Observable<CityWeather> fetchCityWeatherByLocation(@NonNull Location location) {
        // Chain: location → City → weather for its areaId → a located, selected CityWeather.
        // doOnNext saves each item as a side effect before passing it on.
        return weatherApi.getCityByLocation(location)
                .map(new Function<BaseResponse<City>, City>() {
                    @Override
                    public City apply(BaseResponse<City> cityResponse) throws Exception {
                        return cityResponse.data;
                    }
                })
                .flatMap(new Function<City, ObservableSource<CityWeather>>() {
                    @Override
                    public ObservableSource<CityWeather> apply(City city) throws Exception {
                        return buildLocatedCityWeather(city);
                    }
                })
                .doOnNext(new Consumer<CityWeather>() {
                    @Override
                    public void accept(CityWeather cityWeather) throws Exception {
                        saveWeatherInBackground(cityWeather);
                    }
                });
    }

    @Override
    public String getWeatherType() {
        // Falls back to "d01" when nothing is stored. Only saveBackground writes this key;
        // saveWeatherType does not.
        return PrefStore.get(App.context, "app_config")
                .getString("key_latest_weather_code", "d01");
    }

    @Override
    public void saveWeatherType(String type) {
        // Kept in memory only; onPageSelected, resetBackground and loadCityList compare against
        // it.
        currentWeatherCode = type;
    }

    @Override
    public void saveBackground(String value) {
        PrefStore.get(App.context, "app_config").putString("key_latest_weather_code", value);
    }

    @Override
    public void refreshAll() {
        // 重新开启新手引导提示
        AppSettings.setAppFirstTips(true);
    }

    /**
     * 检测更新
     */
    public final void checkLatestVersion() {
        if (!AppSettings.isAutoCheckAppUpdateEnabled()) {
            // 自动检测更新功能关闭的话不执行后面的代码
            return;
        }

        // Checked on every creation unless the auto-check setting is off. A failed request is
        // ignored because onError is empty.
        ApiProvider.getAppApi()
                .getLatestVersion()
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe(new ResponseObserver<BaseResponse<LatestVersionInfo>>(this) {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<LatestVersionInfo> response) {
                        LatestVersionInfo info = response.data;
                        if (info == null) {
                            return;
                        }
                        int curCode = AppUtils.getVersionCode(App.context);
                        // Example: server 12 and installed 12 returns here; server 13 and
                        // installed 12 shows the update info.
                        if (info.versionCode <= curCode) {
                            return;
                        }

                        getView().showUpdateInfo(info);
                    }
                });
    }

    /**
     * 处理弹窗逻辑
     */
    public final void checkGuideStatus() {
        // 使用应用数量超过一定程度后展示移除广告对话框一次
        long appCount = AppSettings.incrementOpenAppCount();
        // Example: the 8th, 30th, 60th and 90th openings qualify, and the 45th does not. The
        // dialog appears only when AdPrefs reports ads as not enabled.
        if (appCount == 8 || appCount % 30 == 0) {
            if (!AdPrefs.isAdEnabled()) {
                getView().showRemoveAdDialog();
            }
        }
        // The rate prompt appears on the 10th opening and on every multiple of 99, e.g. the 99th
        // and 198th.
        if (appCount == 10 || appCount % 99 == 0) {
            getView().showRatePrompt();
        }
        // refreshAll sets this flag, which skips the privacy prompt and the weather load here.
        if (!AppSettings.isAppFirstTips()) {
            getView().showPrivacyPolicy();
            // 非第一次使用，尝试加载数据
            getView().loadWeather();
        }
    }

    /**
     * 发送天气已失效的事件
     *
     * @param city 已变成无效数据的城市
     */
    public void postWeatherExpiredEvent(CityWeather city) {
        // EventBus keeps only the latest sticky event of each type, so a late subscriber gets just
        // the most recently expired city.
        EventBus.getDefault().postSticky(new FragmentWeatherExpiredEvent(city));
    }

    /**
     * 自动定位功能切换了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLocateSwitchChanged(AutoLocateSwitchChangedEvent event) {
        if (event.enable) {
            // 开启了自动定位
            getView().checkLocationPermission(false);
        } else {
            // 关闭了自动定位
            cityWeatherStore.getAllCities()
                    .flatMapCompletable(new Function<List<CityWeather>, CompletableSource>() {
                        @Override
                        public CompletableSource apply(List<CityWeather> cityWeathers) throws Exception {
                            return resolveLocateSelection(cityWeathers);
                        }
                    })
                    .compose(RxSchedulers.applyCompletableSchedulers())
                    .subscribe();
        }
    }

    /**
     * 壁纸是否使用首页天气壁纸设置被修改了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeWallpaperSwitchChanged(HomeWallpaperSwitchChangedEvent event) {
        getView().updateBackground();
    }

    /**
     * Example: [L (located), A, B] deletes L and stores B again with selected set. A list holding
     * only L deletes it and leaves no cities. This does not clear the other cities' selected
     * flags.
     */
    private CompletableSource resolveLocateSelection(List<CityWeather> allCities) {
        CityWeather locatedCity = null;
        for (CityWeather city : allCities) {
            if (city.locate) {
                locatedCity = city;
                break;
            }
        }
        // With no located city stored, there is nothing to remove.
        if (locatedCity == null) {
            return Completable.complete();
        }
        if (allCities.size() == 1) {
            return cityWeatherStore.deleteCity(locatedCity);
        }
        CityWeather nextSelected = allCities.get(allCities.size() - 1);
        nextSelected.selected = true;
        return cityWeatherStore.deleteCity(locatedCity)
                .andThen(cityWeatherStore.insertCity(nextSelected));
    }

    private ObservableSource<Weather> fetchLocatedWeather(String cityId) {
        return weatherApi.getWeather(cityId, "locate")
                .map(response -> response.data);
    }

    /**
     * The CityWeather is built from the same City whose areaId was fetched, with createTime set to
     * the moment the weather arrives.
     */
    private ObservableSource<CityWeather> buildLocatedCityWeather(City city) {
        return Observable.just(city)
                .map(c -> c.areaId)
                .flatMap(this::fetchLocatedWeather)
                .map(weather -> {
                    final CityWeather cityWeather = CityWeather.newInstance(city.areaId, true);
                    cityWeather.createTime = System.currentTimeMillis();
                    cityWeather.name = city.name;
                    cityWeather.pinyin = city.pinyin;
                    cityWeather.city = city.city;
                    cityWeather.province = city.province;
                    cityWeather.lat = city.position.lat;
                    cityWeather.lng = city.position.lng;
                    // A freshly located city becomes the selected one; saveWeather clears the
                    // other selections before inserting it.
                    cityWeather.selected = true;
                    cityWeather.weather = weather;
                    return cityWeather;
                });
    }

    /**
     * 异步保存天气数据到本地，该天气数据是当前选中的
     */
    private void saveWeatherInBackground(CityWeather cityWeather) {
        // No scheduler is applied here, so the action runs on the thread that delivers the item
        // through doOnNext.
        Completable.fromAction(() -> saveWeatherInTransaction(cityWeather)).subscribe();
    }

    private void saveWeatherInTransaction(CityWeather cityWeather) {
        // The repository writes in saveWeather are started inside one database transaction.
        AppDatabase.getInstance(App.context).runInTransaction(() -> saveWeather(cityWeather));
    }

    private void saveWeather(CityWeather cityWeather) {
        // Order: clear every selection, drop the previously located city, then insert the new one
        // as the located, selected city.
        cityWeatherStore.clearSelected()
                .andThen(cityWeatherStore.deleteLocated())
                .andThen(cityWeatherStore.insertCity(cityWeather))
                .subscribe();
    }

    /**
     * Runs only after the new selection has been written.
     */
    private void onWeatherSelectedSaved(CityWeather cityWeather) {
        postWeatherExpiredEvent(cityWeather);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
        // The base onCreate runs first; the update check and prompts then run on every creation.
        super.onCreate(lifecycleOwner);
        // 检测更新
        checkLatestVersion();
        // 检查新手引导状态
        checkGuideStatus();
    }

    private ObservableSource<CityWeather> resolveLocatedWeather(Location location, String cityId) {
        // Synchronous repository read; it runs inside the flatMap of onLocationUpdated.
        final CityWeather cached = cityWeatherStore.findByCityId(cityId);
        if (cached == null) {
            // 不存在
            LogUtils.log("不在库中 -> 请求");
            return fetchCityWeatherByLocation(location);
        }
        // A city already marked as located is reused without any write.
        if (cached.locate) {
            // 定位的
            LogUtils.log("在库中 -> already locate");
            return Observable.just(cached);
        }
        LogUtils.log("在库中 -> mark as locate");
        // The flag is set before emitting so that markLocated stores the marked copy. markLocated
        // clears every other located flag first.
        cached.locate = true;
        return Observable.just(cached)
                .doOnNext(cityWeather -> markLocatedInBackground(cityWeather));
    }

    private void markLocatedInBackground(CityWeather cityWeather) {
        Completable.fromAction(() -> markLocatedInTransaction(cityWeather)).subscribe();
    }

    private void markLocatedInTransaction(CityWeather cityWeather) {
        AppDatabase.getInstance(App.context).runInTransaction(() -> {
            markLocated(cityWeather);
        });
    }

    private void markLocated(CityWeather cityWeather) {
        // Clearing first leaves this city as the only located one after the insert.
        cityWeatherStore.clearLocate()
                .andThen(cityWeatherStore.insertCity(cityWeather))
                .subscribe();
    }

    @Override
    public void loadData() {
        // Copies the four ad settings from the server config into AdPrefs. On failure onError does
        // nothing, so the previous values remain.
        configApi.getAppConfig()
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe(new ResponseObserver<BaseResponse<AppConfig>>(this) {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<AppConfig> response) {
                        AppConfig mAppConfig1 = response.data;
                        AdPrefs.setServerAdEnabled(mAppConfig1.getAdStatus());
                        AdPrefs.setSplashAdStrategy(mAppConfig1.getAdSplash());
                        AdPrefs.setFeed1AdStrategy(mAppConfig1.getAdFeed1());
                        AdPrefs.setFeed2AdStrategy(mAppConfig1.getAdFeed2());
                    }
                });
    }

    @Override
    public boolean isLocationEnabled() {
        return AppSettings.isAutoLocate();
    }
}
