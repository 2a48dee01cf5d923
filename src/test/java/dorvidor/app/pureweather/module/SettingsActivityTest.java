/*
 * Opens SettingsActivity under Robolectric, clicks its items and checks three effects: the stored
 * value, which a reopened screen must show, the notification service stops and starts, and the
 * WorkManager jobs and EventBus events each change causes. Tests drive the rows from tables, so
 * one row is one item with its expected result. The public static click and clickable helpers are
 * shared with the other module tests. Every opened screen is kept and destroyed in tearDown, and
 * the HttpServer from TestEnv.start lives for the whole test.
 */
package dorvidor.app.pureweather.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.dialog.PureAlertDialog;
import com.velrimex.widget.dialog.PureSingleChoiceDialog;
import com.velrimex.widget.settings.SettingsSwitchItem;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.settings.AppSettings;
import app.widget.update.NoClickSimpleWidgetUpdater;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.widget.provider.NoClickSimpleWidgetProvider;
import e.a.a.selected.SelectedCity;

/** Each settings item stores its setting (a reopened screen shows it) and does what its handler names. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every screen built by open, including reopened ones, so tearDown can destroy all of
     * them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private SettingsActivity activity;
    /**
     * Simple class names of every event posted while this test is registered, in posting order;
     * tests clear it between rows.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Subscribing to Object makes EventBus deliver every posted event here, whatever its type.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event.getClass().getSimpleName());
    }

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        activity = open();
        // Registering only after the screen opens, and then draining the services it started,
        // leaves events and service() reporting just what later clicks cause.
        EventBus.getDefault().register(this);
        while (shadowOf(app).getNextStartedService() != null) ;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        server.stop(0);
    }

    /**
     * Builds the screen through its full create/start/resume setup and records the controller for
     * tearDown.
     */
    private SettingsActivity open() {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** Clicks and lets the screen lay out what it opens (no MainActivity is alive here). */
    public static void click(View v) {
        // The 100 ms idle lets posted work run and dialogs or started screens lay out before the
        // caller inspects them.
        TestEnv.click(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }


    /** The clickable view that shows the text (a settings item by its title, a button). */
    public static View clickable(Activity screen, String text) {
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the given
        // text, ignoring case, anywhere in the decor view.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match, so the text must be on screen; with no match get(0) throws. The
        // loop then climbs to the nearest ancestor with a click listener, which is the settings
        // row rather than its title TextView.
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Reads the description line that the settings-item widget keeps under its tv_desc id inside
     * the row.
     */
    private static String desc(Activity screen, int id) {
        return ((TextView) screen.findViewById(id).findViewById(com.velrimex.widget.R.id.tv_desc)).getText().toString();
    }

    /** "stop"/"start" of the notification service since the last call. */
    private String service() {
        // Each shadow call consumes one recorded service intent. "stopstart" therefore means a
        // stop and a start both happened, and "" means neither did since the last call.
        String s = shadowOf(app).getNextStoppedService() != null ? "stop" : "";
        return s + (shadowOf(app).getNextStartedService() != null ? "start" : "");
    }

    private WorkInfo work(String name) throws Exception {
        // Blocks on the future for the unique work's infos and returns the last one, the newest
        // enqueue. The name must have been enqueued at least once, or get(-1) throws.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        return infos.get(infos.size() - 1);
    }

    @Test
    public void switchesAreStoredAndStartOrCancelWhatTheyName() throws Exception {
        // A row with a third entry also reads that unique work's state. For example,
        // sw_morning_remind expects no service change plus " ENQUEUED", so the switch must start
        // off and turning it on must enqueue "morning_remind".
        Object[][] table = { // switch; the notification service and the worker's state after the click
                {R.id.sw_lock_screen_weather, "stopstart"},
                {R.id.sw_notification_weather, "stop"},
                {R.id.sw_auto_update, " CANCELLED", "auto_update_weather"},
                {R.id.sw_weather_alarm, ""},
                {R.id.sw_morning_remind, " ENQUEUED", "morning_remind"},
                {R.id.sw_evening_remind, " ENQUEUED", "evening_remind"},
                {R.id.sw_auto_check_app_update, ""},
                {R.id.sw_colorful_icon, ""},
        };
        // Each switch's state before its click, so the reopened screen can be checked for the
        // flipped value whatever the defaults are.
        boolean[] before = new boolean[table.length];
        for (int i = 0; i < table.length; i++) {
            SettingsSwitchItem item = activity.findViewById((Integer) table[i][0]);
            before[i] = item.isChecked();
            click(item);
            // The space before the work state keeps rows without work comparable, since their
            // expected text is the bare service() string.
            String seen = service() + (table[i].length > 2 ? " " + work((String) table[i][2]).getState() : "");
            assertEquals(table[i][1], seen);
        }
        // After the notification switch turns off, its dependent style item is disabled.
        assertFalse("the notification's items follow its switch", activity.findViewById(R.id.sw_notification_style).isEnabled());
        // The latest dialog is the restart notice one of the switches raised. It must not be
        // cancelable, so it cannot be dismissed with back or an outside touch.
        PureAlertDialog restart = (PureAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("设置成功，重新启动应用生效。", restart.mContentTv.getText().toString());
        assertFalse(shadowOf(restart).isCancelable());
        // A new screen reads the stored settings, so every switch must show the opposite of its
        // value before the click.
        SettingsActivity reopened = open();
        for (int i = 0; i < table.length; i++) {
            assertEquals(!before[i], ((SettingsSwitchItem) reopened.findViewById((Integer) table[i][0])).isChecked());
        }
    }

    @Test
    public void choicesAreStoredAndPostTheirEventsOrRestart() throws Exception {
        // The id is captured before the interval changes, so the end of the test can show the job
        // was replaced rather than kept.
        String autoUpdateWork = work("auto_update_weather").getId().toString();
        // For example, sw_weather_line_type with row 1 must show "折线", start no service and post
        // exactly one WeatherLineTypeChangedEvent, which gives " [WeatherLineTypeChangedEvent]".
        Object[][] table = { // item, row chosen, its text; the notification service and events after the choice
                {R.id.sw_notification_small_icon, 2, "温度数字", "stopstart []"},
                {R.id.sw_notification_style, 0, "系统默认", "stopstart []"},
                {R.id.sw_auto_update_interval, 0, "30 分钟左右", " []"},
                {R.id.sw_weather_line_type, 1, "折线", " [WeatherLineTypeChangedEvent]"},
                {R.id.sw_forecast_week_type, 1, "日期", " [ForecastWeekTypeChangedEvent]"},
                {R.id.sw_ui_mode, 1, "浅色模式", " []"},
        };
        for (Object[] row : table) {
            click(activity.findViewById((Integer) row[0]));
            PureSingleChoiceDialog<?> dialog = (PureSingleChoiceDialog<?>) ShadowDialog.getLatestDialog();
            // Clicks the chosen row in the dialog's list; the dialog must close itself on a
            // choice.
            click(dialog.mMenuRv.getChildAt((Integer) row[1]));
            assertFalse(dialog.isShowing());
            assertEquals(row[2], desc(activity, (Integer) row[0]));
            // events is cleared after each row, so every expectation covers only that row's
            // choice.
            assertEquals(row[3], service() + " " + events);
            events.clear();
        }
        // A different id for the newest "auto_update_weather" info shows the interval choice
        // enqueued a new job.
        assertNotEquals("rescheduled at the new interval", autoUpdateWork, work("auto_update_weather").getId().toString());
        // Choosing row 1 of the UI-mode item sets the app-wide night mode to MODE_NIGHT_NO at
        // once.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        SettingsActivity reopened = open();
        for (Object[] row : table) assertEquals(row[2], desc(reopened, (Integer) row[0]));
    }

    @Test
    public void remindTimeIsPickedOnTheTimePickerAndReschedulesTheReminder() throws Exception {
        // The reminder starts off, as the switches test shows, so it is first turned on to give
        // the unique work an id to compare against.
        click(activity.findViewById(R.id.sw_morning_remind));
        String before = work("morning_remind").getId().toString();
        click(activity.findViewById(R.id.sw_morning_remind_time));
        // The time picker is a fragment found by its tag "MorningRemind"; the test works inside
        // the picker's own view.
        View picker = activity.getSupportFragmentManager().findFragmentByTag("MorningRemind").getView();
        ((RadialPickerLayout) picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(7, 5));
        click(picker.findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        assertEquals("每天 07:05 左右提醒当日天气", desc(activity, R.id.sw_morning_remind_time));
        assertEquals("每天 07:05 左右提醒当日天气", desc(open(), R.id.sw_morning_remind_time));
        // A new id shows that confirming a time re-enqueued the reminder.
        assertNotEquals(before, work("morning_remind").getId().toString());
    }

    @Test
    public void widgetColoursArePickedAndRedrawTheWidgets() {
        // The widget draws the selected city's weather, so a stored city is made the selection
        // before the widget exists.
        SelectedCity.getInstance().selectedWeather = TestEnv.saveCity("101010100", "北京", false, true);
        AppWidgetManager widgets = AppWidgetManager.getInstance(NoClickSimpleWidgetUpdater.getInstance().getContext());
        // Registers a widget instance of the provider with the shadow manager, so getViewFor can
        // later return its drawn views.
        int widget = shadowOf(widgets).createWidget(NoClickSimpleWidgetProvider.class, R.layout.widget_no_click_simple);
        int[] picked = new int[2];
        String[] titles = {"背景颜色", "文字颜色"};
        for (int i = 0; i < 2; i++) {
            click(clickable(activity, titles[i]));
            // Each colour item first shows a PureAlertDialog, and only its positive button leads
            // on to the colour-picker fragment.
            click(((PureAlertDialog) ShadowDialog.getLatestDialog()).mPositiveBtn);
            AlertDialog picker = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("color-picker-dialog")).getDialog();
            GridView presets = picker.findViewById(com.jaredrummler.android.colorpicker.R.id.gridView);
            // The preset grid fills asynchronously, so the test idles until it has children before
            // picking one.
            TestEnv.idleUntil(() -> presets.getChildCount() > 0);
            // Presets 3 and 4 are used for background and text, so the two picked colours come
            // from different grid cells.
            ColorPanelView colour = presets.getChildAt(3 + i).findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_panel_view);
            click(colour);
            click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
            picked[i] = colour.getColor();
        }
        View drawn = shadowOf(widgets).getViewFor(widget);
        // The background colour reaches the widget as a SRC_ATOP filter on img_bg. The text colour
        // is applied to tv_location.
        assertEquals(new PorterDuffColorFilter(picked[0], PorterDuff.Mode.SRC_ATOP), ((ImageView) drawn.findViewById(R.id.img_bg)).getColorFilter());
        assertEquals(picked[1], ((TextView) drawn.findViewById(R.id.tv_location)).getCurrentTextColor());
    }

    @Test
    public void autoLocateTurnsOffAtOnceAndOnThroughThePermissionHelper() {
        // Turning auto-locate off takes effect at once and finishes the screen.
        click(activity.findViewById(R.id.sw_auto_locate));
        assertFalse(AppSettings.isAutoLocate());
        assertTrue(activity.isFinishing());
        // With fine location granted, turning the switch back on succeeds without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity.findViewById(R.id.sw_auto_locate));
        assertTrue(AppSettings.isAutoLocate());
        // One AutoLocateSwitchChangedEvent is posted for the off change and one for the on change.
        assertEquals("[AutoLocateSwitchChangedEvent, AutoLocateSwitchChangedEvent]", events.toString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        // The entry is gone while ads are on, yet clicking it directly must still start its
        // screen.
        View removeAds = activity.findViewById(R.id.item_advanced);
        assertEquals("ads are on, so no remove-ad entry", View.GONE, removeAds.getVisibility());
        Object[][] table = {
                {activity.mTopBar.findViewById(com.velrimex.widget.R.id.iv_right), InfoActivity.class},
                {clickable(activity, "点击事件"), WidgetEventSettingsActivity.class},
                {clickable(activity, "动态壁纸"), WallpaperSettingsActivity.class},
                {removeAds, ActivationActivity.class},
        };
        for (Object[] row : table) {
            click((View) row[0]);
            // shadowOf(activity) records the started intent, and the explicit component's class
            // must be the row's target screen.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
