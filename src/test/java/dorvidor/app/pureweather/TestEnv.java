/*
 * Shared setup for the app tests. start must run first in each test: it pauses frames, opens
 * WeatherServer on a free port and points AppConfig, the settings holders and the database at the
 * current application. After that, saveCity reaches the same server through ApiProvider. click and
 * idleUntil are the tests' ways of advancing the main looper, and both keep its clock nearly
 * still.
 */
package dorvidor.app.pureweather;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.AppConfig;
import butterknife.internal.DebouncingOnClickListener;
import app.settings.AdPrefs;
import app.settings.AppSettings;
import dorvidor.app.pureweather.database.AppDatabase;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import e.a.a.network.ApiProvider;
import e.a.a.selected.repo.Repositories;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import support.common.android.core.helper.util.PrefStore;
import weather.server.WeatherServer;

/**
 * What the tests share: the server stand-in on a free port, the static stores pointed at the
 * current application, and cities saved as the app saves them.
 */
public final class TestEnv {

    private TestEnv() {
    }

    /**
     * Starts the server stand-in and points the app at it; clears the city store and the settings.
     * Frames no longer move the clock, so running animations keep it short of the main screen's
     * 1 s integrity check.
     */
    public static HttpServer start() throws IOException {
        // Paused before anything else runs, so no activity started later in the test sees frames
        // advance time.
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the system pick a free port, and the real one is read back from the bound
        // address.
        HttpServer server = WeatherServer.start(0);
        // Built from the bound port, so each test's server gets its own URL.
        AppConfig.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        PrefStore prefs = PrefStore.get(App.instance, "app_config");
        // One PrefStore is assigned to both static holders, replacing what the previous test's
        // application left there.
        AppSettings.prefs = prefs;
        AdPrefs.prefs = prefs;
        // Room rejects this call on the main thread, so it runs on an io thread and the test waits
        // until the tables are empty.
        Completable.fromAction(AppDatabase.getInstance(App.context)::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
        forgetSharedRoots();
        return server;
    }

    /**
     * FileProvider keeps the roots of the first application that shared, whose cache directory
     * was another test's.
     */
    private static void forgetSharedRoots() {
        try {
            // Reaches the private static cache by reflection; if the field cannot be found, the
            // test stops with an AssertionError instead of running with stale roots.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fetches the city's weather from the server and stores it, as the city list adds a city.
     */
    public static CityWeather saveCity(String cityId, String name, boolean locate, boolean selected) {
        CityWeather city = CityWeather.newInstance(cityId, locate);
        // blockingFirst waits for the first response and rethrows any error, so a failing server
        // fails the calling test. The language is "zh".
        city.weather = ApiProvider.getCityApi().getWeather(cityId, "zh").blockingFirst().data;
        city.name = name;
        city.selected = selected;
        // Set to the current time, so a city saved later gets an equal or larger value.
        city.createTime = System.currentTimeMillis();
        // Awaited so the row exists before the caller opens any screen.
        Repositories.getRepository().insertCity(city).blockingAwait();
        return city;
    }

    /**
     * Clicks a view. ButterKnife's bound clicks debounce through a flag that a handler of the main
     * looper sets again; that handler outlives the looper of the test that first clicked, so the
     * flag is set here, then the looper runs.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target object is null.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, moving its clock 1 ms a step so that open
     * screens lay out; far short of the main screen's 1 s integrity check.
     */
    public static void idleUntil(BooleanSupplier condition) {
        // A limit of 10 s of wall time, separate from the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Every step moves the looper 1 ms and then sleeps 20 ms of real time, so io threads
            // and the server can post their results. With the 10 s limit there are at most 10000 /
            // 20 = 500 steps, so at most about 500 ms of looper time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs the tasks that are already due without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
