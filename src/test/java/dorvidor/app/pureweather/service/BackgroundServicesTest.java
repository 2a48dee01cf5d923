/*
 * Starts the notification service, the quick settings tile and the live wallpaper the way the
 * system would, and checks what each shows for the selected city. It also checks how each one
 * reacts to EventBus events and setting changes. The notification is rebuilt through restart(),
 * which goes through NotificationService.restart and then builds the service from the intent that
 * call started. setUp clears SelectedCity's cached weather, so no earlier test's selection leaks
 * in. The wallpaper test drives its engine through a proxy SurfaceHolder that counts posted frames
 * and withholds a canvas until the surface is marked ready.
 */
package dorvidor.app.pureweather.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.quicksettings.Tile;
import android.view.SurfaceHolder;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.settings.*;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.model.event.*;
import dorvidor.app.pureweather.module.*;
import dorvidor.app.pureweather.widget.provider.WidgetsTest;
import e.a.a.selected.SelectedCity;

/**
 * Weather notification, quick tile and live wallpaper: each service started as the system starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tearDown and the next restart() can destroy the running instance.
     */
    private ServiceController<NotificationService> notification;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        // SelectedCity is a shared singleton, so weather cached by an earlier test would otherwise
        // reach these services.
        SelectedCity.getInstance().selectedWeather = null;
    }

    @After
    public void tearDown() {
        if (notification != null) notification.destroy();
        server.stop(0);
    }

    private void selectBeijing() {
        TestEnv.saveCity("101010100", "北京", false, true);
        // Saving the city is asynchronous; the wait lasts until the selection reports Beijing.
        TestEnv.idleUntil(() -> WidgetsTest.selected("北京"));
    }

    /** Restarts the notification service as the settings do; returns what the new one shows. */
    private Notification restart() {
        if (notification != null) notification.destroy();
        NotificationService.restart(app);
        // restart() must stop the running service before starting a new one; the stopped intent is
        // dequeued and checked.
        assertNotNull(shadowOf(app).getNextStoppedService());
        // The new service is built from the exact intent restart() started, then receives create
        // and one start command.
        notification = Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        return shadowOf(notification.get()).getLastForegroundNotification();
    }

    private String text(RemoteViews views, int id) {
        // The RemoteViews are inflated into a throwaway FrameLayout so the text of one view can be
        // read.
        return ((TextView) views.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    private static String extra(Notification n, String key) {
        // String.valueOf turns a missing extra into the text "null", so an assertion fails with a
        // message instead of a crash.
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void notificationShowsTheSelectedCityInEachStyleAndIconMode() {
        selectBeijing();
        AppSettings.setNotificationStyle(0);
        AppSettings.setNotificationSmallIcon(0);
        Notification n = restart();
        assertEquals("北京", extra(n, Notification.EXTRA_TITLE));
        assertEquals("霾 22°", extra(n, Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_stat_app, n.getSmallIcon().getResId());
        assertEquals(Notification.VISIBILITY_PUBLIC, n.visibility);

        AppSettings.setNotificationStyle(1);
        AppSettings.setNotificationSmallIcon(1);
        // Style 1 uses a custom content view with no expanded view. Icon mode 1 takes the status
        // icon of the weather code "d53".
        n = restart();
        assertEquals("霾 22°", text(n.contentView, R.id.tv_weather));
        assertNull(n.bigContentView);
        assertEquals(WeatherUtils.getWeatherIconRes("d53").statIconRes, n.getSmallIcon().getResId());

        AppSettings.setNotificationStyle(2);
        AppSettings.setNotificationSmallIcon(2);
        AppSettings.setLockScreenWeatherEnabled(false);
        // Style 2 adds the expanded view, icon mode 2 shows the temperature, and with lock-screen
        // weather off the notification becomes secret.
        n = restart();
        assertEquals(R.drawable.ic_stat_temp_22, n.getSmallIcon().getResId());
        assertEquals(Notification.VISIBILITY_SECRET, n.visibility);
        assertEquals("今天", text(n.bigContentView, R.id.tv_week_1));
        assertEquals("14°/22°", text(n.bigContentView, R.id.tv_temp_6));
    }

    @Test
    public void withoutACityTheNotificationAsksToAddOneUntilASelectionArrives() {
        notification = Robolectric.buildService(NotificationService.class);
        notification.get().onCreate(); // before the looper can deliver selections of earlier tests' cities
        Notification n = shadowOf(notification.get()).getLastForegroundNotification();
        assertEquals("请先添加城市", extra(n, Notification.EXTRA_TEXT));
        // With no city, tapping the notification targets the city list.
        assertEquals(CityListActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        AppSettings.setNotificationStyle(0);
        // The selection event is applied before post returns, so the title can be read without
        // idling.
        EventBus.getDefault().post(new SelectedChangedEvent(TestEnv.saveCity("101020100", "上海", false, true)));
        assertEquals("上海", extra(shadowOf(notification.get()).getLastForegroundNotification(), Notification.EXTRA_TITLE));
    }

    @Test
    public void tileShowsTheSelectedCityAndATapOpensTheApp() {
        TestEnv.saveCity("101010100", "北京", false, true);
        WeatherTileService service = Robolectric.buildService(WeatherTileService.class).create().get();
        // The tile fills its label asynchronously after listening starts, hence the wait for a
        // non-null label.
        service.onStartListening();
        Tile tile = service.getQsTile();
        TestEnv.idleUntil(() -> tile.getLabel() != null);
        assertEquals("北京 22°", tile.getLabel().toString());
        assertEquals(WeatherUtils.getIconResId("d53"), tile.getIcon().getResId());

        service.onClick();
        // Tapping the tile starts SplashActivity from the application context.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperDrawsTheSelectedCityOrTheChosenTypeAndRedrawsOnEvents() {
        selectBeijing();
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        LiveWallpaperService.WeatherEngine engine = (LiveWallpaperService.WeatherEngine) service.onCreateEngine();
        // One-element arrays let the proxy's lambda update the frame count and the ready flag.
        int[] frames = {0};
        boolean[] surfaceReady = {false};
        // The proxy counts every unlockCanvasAndPost call. lockCanvas returns a canvas only once
        // surfaceReady is true, and every other method returns null.
        engine.onCreate((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SurfaceHolder.class}, (p, m, a) -> {
            if (m.getName().equals("unlockCanvasAndPost")) frames[0]++;
            return m.getName().equals("lockCanvas") && surfaceReady[0] ? new Canvas() : null;
        }));
        // The renderer must match the effect created for the selected city's code "d53".
        assertSame(WeatherUtils.createEffect(app, "d53").getClass(), service.renderer.getClass());
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // While lockCanvas yields null, the engine neither draws nor posts.
        assertEquals("no surface yet: nothing drawn or posted", 0, frames[0]);
        surfaceReady[0] = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // More than one post in 50 ms shows the engine keeps drawing frames once a canvas is
        // available.
        assertTrue(frames[0] > 1);

        EventBus.getDefault().post(new SelectedChangedEvent(TestEnv.saveCity("101020100", "上海", false, true)));
        // Selecting Shanghai switches the renderer to the effect for "d07".
        assertSame(WeatherUtils.createEffect(app, "d07").getClass(), service.renderer.getClass());
        AppSettings.setWallpaperFollowCurrent(false);
        AppSettings.setWallpaperSpecType("n13");
        EventBus.getDefault().post(new WallpaperTypeChangedEvent());
        // With following turned off, the wallpaper-type event applies the chosen "n13" instead of
        // the selected city's weather.
        assertSame(WeatherUtils.createEffect(app, "n13").getClass(), service.renderer.getClass());
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }
}
