/*
 * Runs MainActivity and the parts under it end to end under Robolectric, with the HttpServer from
 * TestEnv.start answering its requests. The covered paths are the weather background and its
 * preview, the opening refresh, sharing, the update dialog, the first-run prompts and auto-locate.
 * start keeps only one MainActivity alive, and until and the click helpers advance the paused main
 * looper in 1 to 2 ms steps so layout passes run between checks. The last two tests use
 * ALocationClientImpl and DynamicWeatherView directly, with a hand-driven lifecycle and a proxy
 * surface holder.
 */
package dorvidor.app.pureweather.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.dialog.PureAlertDialog;
import com.velrimex.widget.dialog.PureListMenuDialog;
import com.velrimex.widget.dialog.PureSingleChoiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import app.effect.DynamicWeatherEffect;
import app.effect.SnowEffect;
import app.effect.SunnyEffect;
import app.config.AdSlot;
import app.settings.AdPrefs;
import app.settings.AppSettings;
import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.event.AutoLocateSwitchChangedEvent;
import dorvidor.app.pureweather.support.locate.ALocationClientImpl;
import dorvidor.app.pureweather.widget.dynamic.DynamicWeatherView;
import e.a.a.selected.repo.Repositories;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The dynamic background, the main screen's refresh, sharing, the update check, the first-run
 * prompts and auto-locate through MainActivity, and the location client and render thread under
 * them. While it is alive the clock moves only in 1 ms steps, well short of its integrity check
 * 1 s after it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

    /**
     * Both the city id that TestEnv.saveCity stores and the id the last locate test expects to
     * remain.
     */
    private static final String BEIJING = "101010100";

    private HttpServer server;
    /**
     * The current screen's controller, or null before the first start; start and tearDown destroy
     * it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        // a layout pass runs once the clock moves 1 ms
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop(0);
    }

    /**
     * Destroys the previous screen first, so a test that reopens the app never has two
     * MainActivity instances handling events or stored data.
     */
    private MainActivity start() {
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Returns the first WeatherFragment whose view exists, or null while no page is laid out, so
     * callers check for null first.
     */
    private static WeatherFragment page(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment && f.getView() != null) return (WeatherFragment) f;
        }
        return null;
    }

    /** TestEnv.idleUntil with one more 1 ms step a pass, so that the screen lays out between passes. */
    private static void until(BooleanSupplier condition) {
        // The 1 ms idle inside each check moves the shadowed clock, so conditions that depend on
        // time or on a frame can become true.
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            return condition.getAsBoolean();
        });
    }

    private static void click(View view) {
        TestEnv.click(view);
        // Two milliseconds passes the 1 ms frame delay set in setUp, so a dialog opened by the
        // click has laid out before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
    }

    private static void click(RecyclerView list, int position) {
        // Scrolling and then idling makes the row's view holder exist;
        // findViewHolderForAdapterPosition would return null for a row never bound.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Opens the top bar's menu and picks the entry. */
    private static void menu(MainActivity activity, int entry) {
        // The top bar's right icon opens a PureListMenuDialog. The tests use entry 0 for share and
        // entry 1 for the background preview.
        click(activity.mTopBar.findViewById(R.id.iv_right));
        click(((PureListMenuDialog) ShadowDialog.getLatestDialog()).mMenuRv, entry);
    }

    /** The view's renderer is the effect, coloured the navigation bar, and draws a frame of the view's size. */
    private static void assertBackground(MainActivity activity, Class<?> effect) {
        DynamicWeatherView view = activity.mDynamicWeatherView;
        DynamicWeatherEffect renderer = (DynamicWeatherEffect) view.mRenderer;
        assertEquals(effect, renderer.getClass());
        // The navigation bar takes the renderer's text colour, so the two must be equal whenever
        // the background changes.
        assertEquals(renderer.getTextColor(), activity.getWindow().getNavigationBarColor());
        assertEquals(view.getWidth(), renderer.getWidth());
        // Draws one frame of the view's size into a bitmap, so a renderer that cannot draw at that
        // size fails here.
        renderer.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static List<CityWeather> stored() {
        // The repository call runs on Schedulers.io and the outer blockingGet waits for it, so the
        // stored rows are read off the main thread.
        return Single.fromCallable(() -> Repositories.getRepository().getAllCities().blockingGet())
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void settle() {
        // Waits until the shadowed clock has moved just over a second, in 1 ms steps, so delayed
        // work at opening has its chance to run.
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    private static void locateAt(double lat, double lng) {
        // Grants fine location and feeds a GPS fix stamped with the current clock to the shadow
        // LocationManager, which passes it to any active listener.
        shadowOf(App.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) App.context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void backgroundFollowsTheSelectedCityAndThePreviewPicksAndRestores() {
        TestEnv.saveCity(BEIJING, "北京", false, true);
        MainActivity activity = start();
        // The background is installed once the page's weather arrives, so the test waits for
        // SunnyEffect before checking it.
        until(() -> activity.mDynamicWeatherView.mRenderer instanceof SunnyEffect);
        assertBackground(activity, SunnyEffect.class);

        menu(activity, 1);
        PureSingleChoiceDialog<?> preview = (PureSingleChoiceDialog<?>) ShadowDialog.getLatestDialog();
        assertEquals(16, preview.mMenuRv.getAdapter().getItemCount());
        // The preview dialog offers 16 backgrounds, and row 13 switches the renderer to SnowEffect
        // and closes the dialog.
        click(preview.mMenuRv, 13);
        assertFalse(preview.isShowing());
        assertBackground(activity, SnowEffect.class);

        menu(activity, 1);
        preview = (PureSingleChoiceDialog<?>) ShadowDialog.getLatestDialog();
        // With a preview in place, the dialog's positive button becomes "恢复" and restores the
        // city's own background.
        assertEquals("恢复", preview.mPositiveBtn.getText().toString());
        click(preview.mPositiveBtn);
        assertBackground(activity, SunnyEffect.class);
    }

    @Test
    public void theOpeningRefreshAndLoadWeatherFetchSaveAndRedrawTheCurrentCity() {
        AppSettings.setAppFirstTips(true); // the main screen's own loadWeather on opening is skipped
        CityWeather city = TestEnv.saveCity(BEIJING, "北京", false, true);
        // The stored temperature is set to -5 so that 22 can only come from a fetch, and a later
        // re-insert of -5 must show up on the page.
        city.weather.realtime.temp = -5;
        Repositories.getRepository().insertCity(city).blockingAwait();
        MainActivity activity = start();
        // The wait also requires the presenter to have stopped refreshing, so the re-insert below
        // is not overwritten by the opening fetch.
        until(() -> page(activity) != null && "22".equals(page(activity).mTempTv.getText().toString())
                && !((WeatherPresenterImpl) page(activity).presenter).refreshing);

        // Writing -5 back into storage must redraw the page without any fetch, so the page follows
        // stored changes.
        Repositories.getRepository().insertCity(city).blockingAwait();
        until(() -> "-5".equals(page(activity).mTempTv.getText().toString()));
        // loadWeather fetches again, which brings the 22 back.
        activity.loadWeather();
        until(() -> "22".equals(page(activity).mTempTv.getText().toString()));
    }

    @Test
    public void shareSendsTheCurrentCityCardAsAnImageThroughTheFileProvider() {
        TestEnv.saveCity(BEIJING, "北京", false, true);
        MainActivity activity = start();
        // Sharing is tried only once the presenter holds the one city, so there is a card to
        // render.
        until(() -> activity.mPresenter.getCityWeathers().size() == 1);
        menu(activity, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a SEND of a PNG exposed through the app's FileProvider authority at
        // pure_image/weather.png.
        assertEquals(Intent.ACTION_SEND + " image/png content://com.example.pureweather.fileProvider/pure_image/weather.png",
                send.getAction() + " " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The image must have been written to the cache directory before the chooser opened.
        assertTrue(new File(activity.getCacheDir(), "pure_image/weather.png").length() > 0);
    }

    @Test
    public void aNewerVersionOffersItsDownloadAndAnEqualOneShowsNothing() {
        // The update check is turned on, and the first-tips flag skips the privacy prompt, so the
        // first PureAlertDialog to appear is the update offer.
        AppSettings.setAutoCheckAppUpdateEnabled(true);
        AppSettings.setAppFirstTips(true); // no privacy prompt
        MainActivity activity = start();
        until(() -> ShadowDialog.getLatestDialog() instanceof PureAlertDialog);
        PureAlertDialog dialog = (PureAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", dialog.mTitleTv.getText().toString());
        click(dialog.mPositiveBtn);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://app.example/weather/download/pureweather-2.apk",
                download.getAction() + " " + download.getDataString());

        // Making the installed version code 2 equal to the offered one means a fresh opening must
        // show no dialog at all, which the count of shown dialogs confirms after a second of
        // idling.
        shadowOf(App.context.getPackageManager()).getInternalMutablePackageInfo(App.context.getPackageName()).setLongVersionCode(2);
        int shown = ShadowDialog.getShownDialogs().size();
        start();
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFreshInstallAgreesToPrivacyOnceThenShowsAdsAndAsksForARatingAtTheTenthOpening() {
        // The update check is off, so the only dialogs in this test come from the first-run flow.
        AppSettings.setAutoCheckAppUpdateEnabled(false);
        TestEnv.saveCity(BEIJING, "北京", false, true);
        MainActivity declined = start();
        PureAlertDialog privacy = (PureAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", privacy.mTitleTv.getText().toString());
        // Declining privacy finishes the screen.
        click(privacy.mNegativeBtn);
        assertTrue(declined.isFinishing());

        start();
        privacy = (PureAlertDialog) ShadowDialog.getLatestDialog();
        // Agreement is not stored after a decline, so the next opening prompts again.
        assertTrue("asked again until agreed", privacy.isShowing());
        click(privacy.mPositiveBtn);
        assertTrue(AppSettings.isAppFirstTips());
        assertTrue(AdPrefs.shouldShowAd(AdSlot.SPLASH));

        MainActivity third = start();
        // assertSame shows no newer dialog appeared, so the agreed prompt is never shown again.
        assertSame("no prompt", privacy, ShadowDialog.getLatestDialog());
        // After consent the page's ad widget receives one item and its card becomes visible.
        until(() -> page(third) != null && page(third).mAdWidget.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, page(third).mAdWidgetCardView.getVisibility());

        // Adds six openings on top of the three so far, making the next start the tenth opening,
        // which triggers the rating prompt.
        for (int opening = 4; opening < 10; opening++) AppSettings.incrementOpenAppCount();
        MainActivity tenth = start();
        PureAlertDialog rate = (PureAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("给个好评", rate.mTitleTv.getText().toString());
        click(rate.mPositiveBtn);
        Intent store = shadowOf(tenth).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=dorvidor.app.pureweather",
                store.getAction() + " " + store.getDataString());

        start();
        // The eleventh opening adds no dialog, so the rating prompt appears only at the tenth.
        assertSame("none at the 11th", rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFixBecomesTheLocatedFirstCityTheSamePlaceReusesItAndSwitchingOffRemovesIt() {
        TestEnv.saveCity(BEIJING, "北京", false, true);
        // The fix is fed before start, so the location client finds it as soon as the screen
        // begins locating.
        locateAt(31.23, 121.473);
        MainActivity activity = start();
        until(() -> activity.mPresenter.getCityWeathers().size() == 2);
        List<CityWeather> pages = activity.mPresenter.getCityWeathers();
        CityWeather located = pages.get(0);
        // The located city goes first and becomes the selection, while the stored city stays
        // second and unselected; the pager shows item 0.
        assertEquals("located and selected, first", "上海 true true, 北京 false",
                located.name + " " + located.locate + " " + located.selected + ", " + pages.get(1).name + " " + pages.get(1).selected);
        assertEquals(0, activity.getCurrentItem());

        locateAt(31.23, 121.473);
        MainActivity again = start();
        settle();
        // An unchanged createTime for the first stored city shows that a second fix at the same
        // place reused the saved row.
        assertEquals("not fetched and saved again", located.createTime, stored().get(0).createTime);

        // Posting the switch-off event directly stands in for the settings screen, and the located
        // city must then be removed.
        EventBus.getDefault().post(new AutoLocateSwitchChangedEvent(false));
        until(() -> again.mPresenter.getCityWeathers().size() == 1);
        CityWeather left = stored().get(0);
        // Only the stored city is left, and it becomes the selection again.
        assertEquals(BEIJING + " selected", left.cityId + (left.selected ? " selected" : ""));
    }

    @Test
    public void theLocationClientResumesAfterAStopAndEndsWithItsOwner() {
        // The one-element array lets the owner lambda return a registry that is created after the
        // lambda, since the registry needs its owner.
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        LifecycleOwner owner = () -> lifecycle[0];
        lifecycle[0] = new LifecycleRegistry(owner);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        List<Double> fixes = new ArrayList<>();
        ALocationClientImpl client = new ALocationClientImpl(App.context, owner);
        // Records the latitude of every fix delivered, so the assertion shows which fixes reached
        // the listener.
        client.registerLocationListener(location -> fixes.add(location.getLatLng().getLat()));
        locateAt(31.23, 121.473);
        client.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping and then starting again must resume delivery, so the fix at 39.9 arrives.
        client.stop();
        locateAt(39.9, 116.4);
        client.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the owner is destroyed the client stops listening, so the fix at 30.0 is never
        // recorded.
        lifecycle[0].setCurrentState(Lifecycle.State.DESTROYED);
        locateAt(30.0, 120.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(31.23, 39.9), fixes);
    }

    @Test
    public void aDestroyedSurfaceWaitsForTheFrameInDrawAndGetsItsCanvasBack() throws Exception {
        DynamicWeatherView view = new DynamicWeatherView(App.context, null);
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // The proxy records every SurfaceHolder call and returns a fresh Canvas from lockCanvas,
        // so the render thread can run without a real surface.
        view.mSurfaceHolder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SurfaceHolder.class}, (p, m, a) -> {
            calls.add(m.getName());
            return m.getName().equals("lockCanvas") ? new Canvas() : null;
        });
        CountDownLatch drawing = new CountDownLatch(1);
        // The view gets a 10 by 10 size before its surface is created.
        view.mViewWidth = view.mViewHeight = 10;
        view.setRenderer(new DynamicWeatherView.RenderCallback() {
            @Override
            public void onResize(Context context, int w, int h) {
            }

            @Override
            public void draw(Canvas canvas) {
                // The latch lets the test wait until the render thread is inside draw, and the 100
                // ms sleep keeps that frame in progress while the surface is destroyed.
                drawing.countDown();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        view.surfaceCreated(view.mSurfaceHolder);
        drawing.await();
        // surfaceDestroyed is called during the sleeping frame, so it must wait for that frame to
        // end before it returns.
        view.surfaceDestroyed(view.mSurfaceHolder);
        assertFalse("the frame in draw is waited for", view.mRenderThread.isAlive());
        // The last holder call must return the frame's canvas, so no canvas stays locked after the
        // surface is gone.
        assertEquals("unlockCanvasAndPost", calls.get(calls.size() - 1));
    }
}
