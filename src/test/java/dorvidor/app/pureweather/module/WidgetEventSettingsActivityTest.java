/*
 * Sets the app that a ClockKy widget's time area opens, from WidgetEventSettingsActivity's app
 * list dialog, and checks that the widget uses it. The neutral button resets the choice to the
 * default alarm screen. The widget is created with a selected city so it can draw, and the
 * settings row's description and the widget's click intent are checked after each change.
 */
package dorvidor.app.pureweather.module;

import static dorvidor.app.pureweather.module.SettingsActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velrimex.widget.dialog.PureAppListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.widget.update.ClockKyWidgetUpdater;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.widget.provider.ClockKyWidgetProvider;
import e.a.a.selected.SelectedCity;

/** The app each widget hotspot opens, chosen from the installed apps, and its reset. */
@RunWith(RobolectricTestRunner.class)
public class WidgetEventSettingsActivityTest {

    @Test
    public void theChosenAppIsStoredShownAndOpenedFromTheWidgetUntilReset() throws Exception {
        HttpServer server = TestEnv.start();
        Application app = RuntimeEnvironment.getApplication();
        // The widget draws the selected city's weather, so a stored city is made the selection
        // before the widget is created.
        SelectedCity.getInstance().selectedWeather = TestEnv.saveCity("101010100", "北京", false, true);
        AppWidgetManager widgets = AppWidgetManager.getInstance(ClockKyWidgetUpdater.getInstance().getContext());
        // Registers a widget instance with the shadow manager, whose getViewFor later returns its
        // views so the time can be clicked.
        int widget = shadowOf(widgets).createWidget(ClockKyWidgetProvider.class, R.layout.widget_clock_ky);
        ActivityController<WidgetEventSettingsActivity> controller = Robolectric.buildActivity(WidgetEventSettingsActivity.class).setup();
        View time = controller.get().findViewById(R.id.siSettingTime);
        TextView desc = time.findViewById(com.velrimex.widget.R.id.tv_desc);
        // With nothing chosen, the row names the clock app as the default target.
        assertEquals("点击打开：时钟", desc.getText().toString());

        click(time);
        PureAppListDialog apps = (PureAppListDialog) ShadowDialog.getLatestDialog();
        // The installed-app list loads asynchronously, so the test idles until it has rows.
        TestEnv.idleUntil(() -> apps.mAppsRv.getChildCount() > 0);
        click(apps.mAppsRv.getChildAt(0));
        assertEquals("点击打开：Pure天气", desc.getText().toString());
        // Clicking the drawn time view fires its pending intent, which must now start an activity
        // in this app's own package.
        shadowOf(widgets).getViewFor(widget).findViewById(R.id.tv_time).performClick();
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getPackage());

        click(time);
        // The dialog's neutral button clears the choice, so the widget falls back to the alarm
        // screen.
        click(((PureAppListDialog) ShadowDialog.getLatestDialog()).mNeutralBtn);
        assertEquals("点击打开：时钟", desc.getText().toString());
        shadowOf(widgets).getViewFor(widget).findViewById(R.id.tv_time).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(app).getNextStartedActivity().getAction());
        controller.pause().stop().destroy();
        server.stop(0);
    }
}
