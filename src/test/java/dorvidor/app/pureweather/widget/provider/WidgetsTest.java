/*
 * Drives the home-screen widgets through Robolectric's app-widget shadow, against the local
 * weather server that TestEnv starts for each test. setUp clears the SelectedCity singleton,
 * points every updater singleton at this test's application and subscribes this instance to the
 * EventBus, so the names carried by SelectedChangedEvent collect in events. Each test saves cities
 * through TestEnv, waits until the selection settles, then creates widgets, reads their views and
 * clicks them, checking what they draw and which activity or service they start. The last test
 * checks LunarCalendar against fixed inputs.
 */
package dorvidor.app.pureweather.widget.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.pm.ShortcutManager;
import android.graphics.*;
import android.view.View;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.model.AppInfo;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.*;

import app.settings.AppSettings;
import app.widget.update.*;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.model.event.SelectedChangedEvent;
import dorvidor.app.pureweather.module.SplashActivity;
import dorvidor.app.pureweather.service.NotificationService;
import e.a.a.selected.SelectedCity;
import lib.common.base.core.time.util.*;

/**
 * Home widgets and the selection fan-out, as the launcher places and taps the widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * City names from SelectedChangedEvent, in the order they arrive; a test clears the list just
     * before its click so that only the click's fan-out is counted.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        // Without this, a city selected by an earlier test would satisfy selected() before this
        // test's save takes effect.
        SelectedCity.getInstance().selectedWeather = null;
        // The updaters are process-wide singletons: point them at this test's application.
        for (BaseWidgetUpdater u : new BaseWidgetUpdater[]{ClockKyWidgetUpdater.getInstance(), ClockMoreWidgetUpdater.getInstance(),
                ClockSimpleWidgetUpdater.getInstance(), ClockWeekWidgetUpdater.getInstance(), CmStyleWidgetUpdater.getInstance(),
                NoClickSimpleWidgetUpdater.getInstance(), NoClickTinyWidgetUpdater.getInstance(), VerticalClockWidgetUpdater.getInstance()}) {
            u.context = app;
        }
        NotificationUpdater.getInstance().context = app;
        ShortcutUpdater.getInstance().context = app;
        // Paired with unregister in tearDown, so instances from earlier tests stop receiving
        // events and never add to a list nobody reads.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onSelectedChanged(SelectedChangedEvent event) {
        events.add(event.cityWeather.name);
    }

    /**
     * Public and static so WorkersTest can reuse it; the null check comes first because setUp
     * clears the selection, and the selection stays null until a save selects a city.
     */
    public static boolean selected(String name) {
        return SelectedCity.getInstance().getSelectedWeather() != null && SelectedCity.getInstance().getSelectedWeather().name.equals(name);
    }

    /**
     * Looks the id up by name with getIdentifier in the app's package, so the expectation table
     * can name views as plain strings; the type parameter lets each caller pick the view type
     * without a cast.
     */
    private <T extends View> T find(View widget, String id) {
        return widget.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /**
     * Fetches the widget's view again on every call, so that polling through idleUntil sees the
     * text after a later redraw.
     */
    private String text(int widgetId) {
        return this.<TextView>find(widgets.getViewFor(widgetId), "tv_location").getText().toString();
    }

    /**
     * Each call takes one entry off the shadow's queue of started activities, so two clicks need
     * two calls.
     */
    private String clicked(View widget, String id) {
        find(widget, id).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachWidgetShowsTheSelectedCityWithTheColourAndHotspotSettings() {
        // The update timestamp is kept to build the expected "HH:mm 刷新" text of the ClockMore
        // widget.
        long updated = TestEnv.saveCity("101010100", "北京", false, true).weather.updateTimeStamp;
        TestEnv.idleUntil(() -> selected("北京"));
        AppSettings.setWidgetTextColor(Color.RED);
        AppSettings.setWidgetBackgroundColor(Color.BLUE);
        // The hotspot target is this app's own package, which is why tapping the Ky clock at the
        // end opens SplashActivity.
        AppSettings.setWidgetHotspotTime(new AppInfo("Pure天气", app.getPackageName()));
        String lunar = LunarCalendar.getLunarDate();
        // Each row holds the provider class and layout, then view-id / expected-text pairs; the
        // first row therefore has three pairs, at indexes 2–3, 4–5 and 6–7.
        Object[][] expected = {
                {ClockKyWidgetProvider.class, R.layout.widget_clock_ky, "tv_location", "北京", "tv_aqi", "168", "tv_lornar", "农历" + lunar},
                {ClockMoreWidgetProvider.class, R.layout.widget_clock_more, "tv_aqi", "AQI:  168  |  中度污染", "tv_temp_range", "13°  ~  24°",
                        "tv_update_time", DateFormatter.format(new Date(updated), "HH:mm") + " 刷新"},
                {ClockSimpleWidgetProvider.class, R.layout.widget_clock_simple, "tv_applocation", "北京  |  霾  22°", "tv_lornar", lunar},
                {ClockWeekWidgetProvider.class, R.layout.widget_clock_week, "tv_week_1", "今天", "tv_temp_5", "13°/24°"},
                {CmStyleWidgetProvider.class, R.layout.widget_cm_style, "tv_city_show", "北京", "tv_aqi_quality", "中度污染"},
                {NoClickSimpleWidgetProvider.class, R.layout.widget_no_click_simple, "tv_weather", "霾   空气中度污染"},
                {NoClickTinyWidgetProvider.class, R.layout.widget_no_click_tiny, "tv_weather", "霾   22°"},
                {VerticalClockWidgetProvider.class, R.layout.widget_vertical_clock, "tv_weather", "霾   22°"},
        };
        for (Object[] w : expected) {
            // The raw Class cast is needed because the row stores the provider untyped in
            // Object[].
            View view = widgets.getViewFor(widgets.createWidget((Class) w[0], (int) w[1]));
            for (int i = 2; i < w.length; i += 2) {
                TextView text = find(view, (String) w[i]);
                assertEquals(w[i + 1], text.getText().toString());
                // Every text view checked, in every layout, must carry the text colour set above.
                assertEquals(Color.RED, text.getCurrentTextColor());
            }
            // The background image is tinted with a BLUE filter in SRC_ATOP mode rather than
            // recoloured, so the filter itself is compared.
            assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), this.<ImageView>find(view, "img_bg").getColorFilter());
            assertEquals(SplashActivity.class.getName(), clicked(view, "view_layout"));
        }
        // A fresh Ky widget is created only to check the clock-area tap, which goes through the
        // hotspot setting rather than the root layout.
        View ky = widgets.getViewFor(widgets.createWidget(ClockKyWidgetProvider.class, R.layout.widget_clock_ky));
        assertEquals(SplashActivity.class.getName(), clicked(ky, "tv_time"));
    }

    @Test
    public void theCityAreaSwitchesToTheNextCityWrappingAroundAndTheSelectionFansOut() {
        // 北京 is saved unselected and 上海 selected, so the first tap starts from the last city and
        // must wrap around to the first.
        TestEnv.saveCity("101010100", "北京", false, false);
        TestEnv.saveCity("101020100", "上海", false, true);
        TestEnv.idleUntil(() -> selected("上海"));
        int id = widgets.createWidget(NoClickTinyWidgetProvider.class, R.layout.widget_no_click_tiny);
        // Services and events from the saves are dropped, so the assertions below see only what
        // the tap caused.
        shadowOf(app).clearStartedServices();
        events.clear();

        find(widgets.getViewFor(id), "tv_location").performClick();
        TestEnv.idleUntil(() -> text(id).equals("北京"));
        // Exactly one selection event: the tap must not post the change twice.
        assertEquals(List.of("北京"), events);
        // The dynamic shortcut's label shows the newly selected city and its temperature.
        assertEquals("北京 22°", app.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0).getShortLabel().toString());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A second tap moves forward from 北京 to 上海, so switching cycles through both saved cities.
        find(widgets.getViewFor(id), "tv_location").performClick();
        TestEnv.idleUntil(() -> text(id).equals("上海"));
    }

    @Test
    public void lunarDatesAreReal() {
        // GregorianCalendar months are zero-based, so month 1 is the second month; noon keeps the
        // instant away from a day boundary under any time zone, and the third case checks the 闰
        // prefix of a leap month.
        assertEquals("正月初一", LunarCalendar.getLunarDate(new GregorianCalendar(2024, 1, 10, 12, 0).getTime()));
        assertEquals("正月二十", LunarCalendar.getLunarDate(new GregorianCalendar(2024, 1, 29, 12, 0).getTime()));
        assertEquals("闰二月初一", LunarCalendar.getLunarDate(new GregorianCalendar(2023, 2, 22, 12, 0).getTime()));
        assertEquals("八月十五", LunarCalendar.getLunarDate(new GregorianCalendar(2024, 8, 17, 12, 0).getTime()));
    }
}
