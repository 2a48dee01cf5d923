/*
 * Calls the API interfaces returned by ApiProvider against the local weather server, which setUp
 * starts on a free port and points AppConfig at; every table is wiped so the alarm check starts
 * from an empty store. Plain calls block on blockingFirst, while observe() subscribes through a
 * ResponseObserver on the main thread and pumps the main looper until onFinish, collecting
 * successes and error strings in order. store() writes a fetched Weather back as a city row, which
 * decides which alarms a later fetch treats as new. The tests cover city search and location
 * lookup, the shape and timestamp of fetched weather, error and loading callbacks, and alarm
 * notifications.
 */
package e.a.a.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.app.network.model.BaseResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.config.AppConfig;
import app.settings.AppSettings;
import base.common.lib.net.observer.ResponseObserver;
import base.lib.app.net.loading.LoadingView;
import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.AppDatabase;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Alarm;
import dorvidor.app.pureweather.model.City;
import dorvidor.app.pureweather.model.DonateApply;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.locate.LatLng;
import dorvidor.app.pureweather.model.locate.Location;
import e.a.a.selected.repo.Repositories;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import support.common.android.core.helper.util.PrefStore;
import weather.server.WeatherServer;

/**
 * The network layer as the app calls it (ApiProvider), against the weather server stand-in over
 * loopback, with the real Room store behind the alarm check.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiProviderTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the base URL is then built from the port
        // actually bound.
        server = WeatherServer.start(0);
        AppConfig.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // Binds the settings to the "app_config" store before any test reads or writes a setting.
        AppSettings.prefs = PrefStore.get(App.instance, "app_config");
        // Room refuses this on the main thread; an empty store means every alarm in a first fetch
        // counts as new.
        Completable.fromAction(AppDatabase.getInstance(App.context)::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Subscribes on the main thread as the screens do; returns what reached onSuccess / onError. */
    private static <T> List<Object> observe(Observable<T> call, LoadingView loadingView) throws InterruptedException {
        // results keeps successes and error strings in arrival order; finished is a one-element
        // array because the anonymous observer can only write to an effectively final variable.
        List<Object> results = new ArrayList<>();
        boolean[] finished = {false};
        call.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<T>(App.context, loadingView) {
            @Override
            public void onSuccess(T t) {
                results.add(t);
            }

            @Override
            public void onError(String error) {
                // The base onError still runs so that its toast appears, which
                // unknownCityEndsInTheErrorPath checks.
                super.onError(error);
                results.add(error);
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // The request runs off the main thread while the callbacks are posted to the main looper,
        // so the looper is drained repeatedly, for up to 1000 × 10 ms, until onFinish has run.
        for (int i = 0; i < 1000 && !finished[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(finished[0]);
        return results;
    }

    private static Weather weather(String cityId) {
        // Blocks on the calling thread and returns only the data field of the first response; this
        // fetch is also the one that runs the alarm check.
        return ApiProvider.getCityApi().getWeather(cityId, "test").blockingFirst().data;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<String> notifiedTitles() {
        // "android.title" is the key of Notification.EXTRA_TITLE, which holds the alarm title
        // here.
        return shadowOf(notificationManager()).getAllNotifications().stream()
                .map(n -> n.extras.getString("android.title")).collect(Collectors.toList());
    }

    private static void store(Weather weather) {
        // The row is keyed by the weather's own id and not flagged as located; carrying the
        // fetched weather, it records the alarms that count as already seen.
        CityWeather row = CityWeather.newInstance(weather.id, false);
        row.weather = weather;
        Repositories.getRepository().insertCity(row).subscribeOn(Schedulers.io()).blockingAwait();
    }

    @Test
    public void citiesSearchAndLocate() {
        CityApi api = ApiProvider.getCityApi();
        // The server answers with four cities.
        assertEquals(4, api.getCities().blockingFirst().data.size());
        assertEquals("北京", api.searchCities("bei").blockingFirst().data.get(0).name);
        assertEquals("101020100", api.searchCities("上海").blockingFirst().data.get(0).areaId);
        assertTrue(api.searchCities("nowhere").blockingFirst().data.isEmpty());

        Location location = new Location();
        location.setLatLng(new LatLng(30.6, 104.0));
        location.setDistrict("武侯区");
        location.setCity("成都市");
        location.setProvince("四川省");
        // The lookup goes by the location's coordinates and names, and the returned city must be
        // flagged as located.
        City city = api.getCityByLocation(location).blockingFirst().data;
        assertEquals("101270101", city.areaId);
        assertTrue(city.isLocate);
    }

    @Test
    public void weatherIsDatedFromTodayAndStampedOnReceipt() {
        // Alarms are turned off so that this fetch posts no notifications.
        AppSettings.setWeatherAlarmEnabled(false);
        long before = System.currentTimeMillis();
        Weather weather = weather("PL_101010100");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

        // The request used the "PL_" id, yet the returned weather carries the bare id.
        assertEquals("101010100", weather.id);
        // The first forecast is dated today in the yyyy-MM-dd format, so the list starts at today,
        // not at a fixed day.
        assertEquals(today, weather.forecasts.get(0).date);
        assertEquals(7, weather.forecasts.size());
        assertEquals(15, weather.forecasts15d.size());
        assertEquals(168, weather.realtime.aqi);
        assertEquals(2, weather.alarms.size());
        // The timestamp is set when the response arrives, so it lies between the times taken
        // before and after the call.
        assertTrue(weather.updateTimeStamp >= before && weather.updateTimeStamp <= System.currentTimeMillis());
    }

    @Test
    public void unknownCityEndsInTheErrorPath() throws Exception {
        // A null loading view is passed; the error string must still come through onError and be
        // shown as a toast.
        List<Object> results = observe(ApiProvider.getCityApi().getWeather("000000000", "test"), null);
        assertEquals(List.of("城市不存在：000000000"), results);
        assertEquals("城市不存在：000000000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activateIsRefusedAndDonateOrderIsUnpaid() throws Exception {
        List<String> loading = new ArrayList<>();
        LoadingView view = new LoadingView() {
            @Override
            public void showLoading() {
                loading.add("show");
            }

            @Override
            public void hideLoading() {
                loading.add("hide");
            }
        };
        // The refusal reaches onError, and the loading view is shown before the call and hidden
        // after it, each exactly once.
        assertEquals(List.of("激活码无效"), observe(ApiProvider.getAppApi().activate("ABC123"), view));
        assertEquals(List.of("show", "hide"), loading);

        List<Object> results = observe(ApiProvider.getAppApi().createDonateApply("2024010122001"), null);
        // The success value is the whole BaseResponse, since observe's type parameter is the
        // response type; the cast is unchecked.
        DonateApply apply = ((BaseResponse<DonateApply>) results.get(0)).data;
        assertEquals("2024010122001", apply.orderNo);
        assertEquals(100, apply.status);
        assertNull(apply.code);
    }

    @Test
    @Config(instrumentedPackages = "app.settings") // the notifier reads the host's paused clock
    public void newAlarmsNotifiedOnceAndNotWithAlarmsOff() {
        AppSettings.setWeatherAlarmEnabled(true);
        Weather shanghai = weather("101020100");
        // With an empty store, the single alarm in the first fetch is notified.
        assertEquals(List.of("上海中心气象台发布暴雨蓝色预警"), notifiedTitles());

        // Once the fetched weather is stored, the same alarms are no longer new and a repeat fetch
        // posts nothing.
        store(shanghai);
        notificationManager().cancelAll();
        weather("101020100");
        assertTrue(notifiedTitles().isEmpty());

        // Beijing's two alarms arrive in one fetch: each keeps its own notification.
        Weather beijing = weather("101010100");
        assertEquals(2, notifiedTitles().size());

        // The stored row holds Beijing's first alarm only: just the second one is new.
        Alarm second = beijing.alarms.remove(1);
        store(beijing);
        notificationManager().cancelAll();
        weather("101010100");
        assertEquals(List.of(second.title), notifiedTitles());

        // With alarms off and the store emptied, the alarm would count as new, yet nothing is
        // posted.
        AppSettings.setWeatherAlarmEnabled(false);
        notificationManager().cancelAll();
        Completable.fromAction(AppDatabase.getInstance(App.context)::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
        weather("101020100");
        assertTrue(notifiedTitles().isEmpty());
    }
}
