/*
 * Checks the scheduling done at app start and at boot, and runs each worker once, as WorkManager
 * would, against the local weather server. setUp starts the server, clears the selected city, and
 * cancels and prunes all work so that only this test's schedules remain. run() builds a worker by
 * reflection and calls doWork on an IO thread, while pending() reads the stored WorkSpec of a
 * unique work so that intervals and initial delays can be checked. firstRun() turns an initial
 * delay into a clock time.
 */
package dorvidor.app.pureweather.worker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.AppWidgetManager;
import android.content.*;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.*;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.*;

import app.settings.AppSettings;
import app.widget.update.ClockSimpleWidgetUpdater;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.service.NotificationService;
import dorvidor.app.pureweather.widget.provider.*;
import e.a.a.selected.SelectedCity;
import e.a.a.selected.repo.Repositories;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import lib.common.base.core.time.util.*;
import support.common.android.core.helper.util.PrefStore;

/**
 * What the app and boot schedule, and each worker run as WorkManager runs it (off the main thread).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The instance is shared by the whole process, so work queued by other tests is visible here
     * until setUp removes it.
     */
    private final WorkManager work = WorkManager.getInstance(app);

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        SelectedCity.getInstance().selectedWeather = null;
        work.cancelAllWork().getResult().get(); // WorkManager is process-wide: no work from other tests
        // Pruning deletes the just-cancelled records too, so unique-work lookups return only
        // schedules made during this test; both calls block until WorkManager has applied them.
        work.pruneWork().getResult().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Uses the (Context, WorkerParameters) constructor that every worker must have; the parameters
     * carry a random id, empty input, no tags, run attempt 0, a direct executor and no other
     * collaborators. doWork runs on the IO scheduler because the workers query Room, which refuses
     * the main thread, and every worker must report success.
     */
    private void run(Class<? extends Worker> type) throws Exception {
        Worker worker = type.getConstructor(Context.class, WorkerParameters.class).newInstance(app, new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), Single.fromCallable(worker::doWork).subscribeOn(Schedulers.io()).blockingGet());
    }

    /** The pending schedule of a unique work, or null. */
    private WorkSpec pending(String name) throws Exception {
        // A unique name can have several records; the first one not yet finished is the live
        // schedule.
        for (WorkInfo info : work.getWorkInfosForUniqueWork(name).get()) {
            // WorkInfo does not expose the interval or the initial delay, so the spec is read from
            // WorkManager's own database, off the main thread.
            if (!info.getState().isFinished()) return Single.fromCallable(() -> WorkManagerImpl.getInstance(app).getWorkDatabase()
                    .workSpecDao().getWorkSpec(info.getId().toString())).subscribeOn(Schedulers.io()).blockingGet();
        }
        return null;
    }

    private static String firstRun(WorkSpec spec) {
        // Adds the initial delay to the current time; a morning reminder set for 07:30 and
        // enqueued at 06:00 has a 90-minute delay and yields "07:30".
        return DateFormatter.format(new Date(System.currentTimeMillis() + spec.initialDelay), "HH:mm");
    }

    @Test
    public void appAndBootStartWhatTheSettingsEnable() throws Exception {
        // the App's start, with the notification on by default
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AppSettings.setAutoUpdateInterval(120);
        AppSettings.setMorningRemindEnabled(true);
        AppSettings.setMorningRemindTime("07:30");
        PrefStore.get(app, "app_config").putBoolean("key_first_auto_start_update_worker", false); // not started yet

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Lets the boot receiver run on the main looper before the schedules are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The setting is in minutes and the spec in milliseconds: 120 × 60 000 = 7 200 000.
        assertEquals(120 * 60_000, pending(AutoUpdateWorker.WORK_NAME).intervalDuration);
        assertEquals("07:30", firstRun(pending(MorningReminderWorker.WORK_NAME)));
        // The evening reminder was never enabled, so boot must not schedule it.
        assertNull(pending(EveningReminderWorker.WORK_NAME));
        assertEquals("00:01", firstRun(pending(AppWidgetLunarUpdateWorker.WORK_NAME)));
    }

    @Test
    public void autoUpdateRefreshesEverySavedCityFromTheServer() throws Exception {
        // Each temperature is overwritten with -40 and stored, so the values after the run can
        // only come from the server.
        for (CityWeather city : new CityWeather[]{TestEnv.saveCity("101010100", "北京", true, true), TestEnv.saveCity("101020100", "上海", false, false)}) {
            city.weather.realtime.temp = -40;
            Repositories.getRepository().updateWeather(city.cityId, city.weather).blockingAwait();
        }
        run(AutoUpdateWorker.class);
        List<CityWeather> cities = Single.defer(Repositories.getRepository()::getAllCities).subscribeOn(Schedulers.io()).blockingGet();
        assertEquals(22, cities.get(0).weather.realtime.temp);
        assertEquals(26, cities.get(1).weather.realtime.temp);
    }

    @Test
    public void remindersNotifyTodaysAndTomorrowsWeatherOfTheSelectedCity() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        run(MorningReminderWorker.class);
        // With no city saved the worker still succeeds but posts nothing.
        assertEquals(0, shadowOf(manager).size()); // no city yet

        TestEnv.saveCity("101010100", "北京", false, true);
        run(MorningReminderWorker.class);
        run(EveningReminderWorker.class);
        // The morning reminder posts under id 1001 with today's forecast, the evening one under
        // 1002 with tomorrow's.
        assertEquals("北京 今天 霾 13°~24°", shadowOf(manager).getNotification(1001).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("北京 明天 多云 12°~23°", shadowOf(manager).getNotification(1002).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void lunarWorkerRedrawsTheWidgets() throws Exception {
        // Only this updater draws the widget used below, so only its context is set.
        ClockSimpleWidgetUpdater.getInstance().context = app; // a process-wide singleton
        TestEnv.saveCity("101010100", "北京", false, true);
        TestEnv.idleUntil(() -> WidgetsTest.selected("北京"));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        TextView lunar = widgets.getViewFor(widgets.createWidget(ClockSimpleWidgetProvider.class, R.layout.widget_clock_simple)).findViewById(R.id.tv_lornar);
        // Blanking the text means the assertion holds only if the worker really redrew the widget.
        lunar.setText("");
        run(AppWidgetLunarUpdateWorker.class);
        assertEquals(LunarCalendar.getLunarDate(), lunar.getText().toString());
    }
}
