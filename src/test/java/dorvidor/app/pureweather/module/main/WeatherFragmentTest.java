/*
 * Tests one WeatherFragment page hosted in a bare FragmentActivity. It checks how the page shows a
 * stored city, how it switches views on timers, events and taps, and how it refreshes, saves and
 * notifies. Because no MainActivity is running, the main looper and frames can be advanced freely.
 * RxJava's computation scheduler is replaced with a TestScheduler, so periodic ticks move only
 * when rxClock is advanced. Helpers save or read the Beijing row through Repositories, and others
 * turn view text and visibility into short strings for compact assertions. setUp installs the
 * clock and tearDown resets RxJava, so other test classes get real schedulers.
 */
package dorvidor.app.pureweather.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.AqiLevel;
import app.settings.AppSettings;
import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.TestEnv;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Hour;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.event.ForecastWeekTypeChangedEvent;
import dorvidor.app.pureweather.model.event.FragmentWeatherChangedEvent;
import dorvidor.app.pureweather.model.event.WeatherLineTypeChangedEvent;
import dorvidor.app.pureweather.module.AlarmDetailsActivity;
import dorvidor.app.pureweather.module.ForecastWeatherItemViewBinder;
import dorvidor.app.pureweather.widget.view.HourWeatherView;
import dorvidor.app.pureweather.widget.view.SunView;
import e.a.a.selected.repo.Repositories;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import lib.common.base.core.time.util.DateFormatter;

/**
 * One weather page, made as MainActivity makes it (WeatherFragment.newInstance) and
 * hosted in a plain activity, so the clock may move; the 6 s tick runs on RxJava's test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    private static final String BEIJING = "101010100";

    private HttpServer server;
    private ActivityController<FragmentActivity> host;
    /**
     * Shared by every Rx interval the page starts on the computation scheduler; time moves only
     * through advanceTimeBy.
     */
    private final TestScheduler rxClock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        // Installed before any page subscribes, so every computation timer the fragment creates
        // uses rxClock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        // no MainActivity here: frames may move the clock
        ShadowChoreographer.setPaused(false);
    }

    @After
    public void tearDown() {
        if (host != null) host.pause().stop().destroy();
        // Restores RxJava's default schedulers, so the test clock does not leak into later tests.
        RxJavaPlugins.reset();
        server.stop(0);
    }

    private WeatherFragment open(CityWeather city) {
        // A plain host activity lets the page be tested apart from MainActivity's pager.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        WeatherFragment page = (WeatherFragment) WeatherFragment.newInstance(city);
        // commitNow attaches the fragment and creates its views synchronously, so fields such as
        // mTempTv exist on return. The idle that follows runs the work the page posted.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return page;
    }

    /** Stores Beijing with stale values (no alarms), fetched age ms ago. */
    private static CityWeather stale(long age) {
        // The saved row is overwritten with temp -5 and no alarms, so a later fetch (temp 22, with
        // alarms) is easy to tell apart. For example, stale(21 * 60 * 1000) backdates
        // updateTimeStamp by 1,260,000 ms.
        CityWeather city = TestEnv.saveCity(BEIJING, "北京", false, true);
        city.weather.realtime.temp = -5;
        city.weather.alarms.clear();
        city.weather.updateTimeStamp = System.currentTimeMillis() - age;
        Repositories.getRepository().insertCity(city).blockingAwait();
        return city;
    }

    private static Weather stored() {
        // Runs the lookup on the IO scheduler and blocks for its result, so the query is kept off
        // the main thread that the test runs on.
        return Single.fromCallable(() -> Repositories.getRepository().findByCityId(BEIJING).weather)
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View... views) {
        StringBuilder s = new StringBuilder();
        // Joins the texts with single spaces and no leading space. Every view must be a TextView,
        // or the cast throws.
        for (View v : views) s.append(s.length() > 0 ? " " : "").append(((TextView) v).getText());
        return s.toString();
    }

    /** V, I or G per view. */
    private static String shown(View... views) {
        StringBuilder s = new StringBuilder();
        // Android's VISIBLE, INVISIBLE and GONE are 0, 4 and 8; dividing by 4 gives indexes 0, 1
        // and 2. For example, a GONE view gives 8 / 4 = 2, which is 'G'.
        for (View v : views) s.append("VIG".charAt(v.getVisibility() / 4));
        return s.toString();
    }

    private static String day(WeatherFragment page) {
        // Reads the day label of the first forecast row; the row must already be laid out, or the
        // view holder is null.
        return ((ForecastWeatherItemViewBinder.ViewHolder) page.mForecastRv.findViewHolderForAdapterPosition(0)).dayTv.getText().toString();
    }

    private static void pullUntil(WeatherFragment page, BooleanSupplier fetched) {
        // autoRefresh starts the pull without a touch gesture. The 500 ms idle lets its animation
        // reach the refreshing state that triggers the fetch. The wait then ends only when the
        // data has landed and the layout has left Refreshing.
        page.mRefreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestEnv.idleUntil(() -> fetched.getAsBoolean() && page.mRefreshLayout.getState() != RefreshState.Refreshing);
    }

    @Test
    public void showsTheStoredCityInEveryCardAndTheAlarmTapOpensItsDetails() {
        WeatherFragment page = open(TestEnv.saveCity(BEIJING, "北京", false, true));
        // Yesterday's label is built from now minus 86,400,000 ms, one day, in the same format the
        // page uses.
        String yesterday = DateFormatter.format(new Date(System.currentTimeMillis() - 86_400_000L), DateFormatter.MONTH_DAY_FORMAT);
        assertEquals("22 霾 " + yesterday + " 晴 12°/25° 北风 12km/h 2级 45% 4km 限行3和8", texts(page.mTempTv, page.mWeatherTv,
                page.mYesterdayDateTv, page.mYesterdayWeatherTv, page.mYesterdayTempTv, page.mWindDirectionTv,
                page.mWindSpeedTv, page.mWindForceTv, page.mHumidityTv, page.mVisibilityTv, page.mLimitCarTv));
        // The time before the suffix depends on the clock, so only the ending is checked.
        assertTrue(texts(page.mUpdateTimeTv).endsWith("更新"));
        // Following shown(): the curve is visible, the line invisible, the 15-day card visible and
        // the ad card gone.
        assertEquals("curve, not line; 15 days; no ad until the first tips are done", "VIVG",
                shown(page.mTempCurveView, page.mTempLineView, page.mForecast15dView, page.mAdWidgetCardView));
        assertEquals("24 hours, 7 + 15 days", "24 7 15", page.mHourWeatherView.count + " "
                + page.mForecastRv.getAdapter().getItemCount() + " " + page.mForecast15dRv.getAdapter().getItemCount());
        assertEquals("06:12 18:40 wind level 2 2", page.mSunView.sunriseTime + " " + page.mSunView.sunsetTime + " wind level "
                + page.mWindmillBigView.getWindLevel() + " " + page.mWindmillSmallView.getWindLevel());
        Context context = page.requireContext();
        assertEquals(context.getString(AqiLevel.UNHEALTHY.getLabelRes()) + " " + context.getString(AqiLevel.UNHEALTHY.getDescRes()),
                texts(page.mAqiQualityTv, page.mAqiTipsTv));
        assertEquals(168, page.mAqiProgressView.targetValue);
        View index = page.mIndexRv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("感冒指数 少发", texts(index.findViewById(R.id.mTitleTv), index.findViewById(R.id.mSimpleDescTv)));
        assertEquals(R.drawable.ic_index_ganmao, shadowOf(((ImageView) index.findViewById(R.id.mIconIv)).getDrawable()).getCreatedFromResId());
        assertEquals("2 alarms and the AQI", 3, page.mAlarmFlipper.getChildCount());
        assertEquals("霾黄色预警", texts(page.mAlarmFlipper.getChildAt(0)));
        assertTrue(page.mAlarmFlipper.isFlipping());
        View root = page.requireView();
        // Drawing the whole tree into a bitmap runs every custom view's onDraw with the real data;
        // the test only needs it not to throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

        page.mAlarmFlipper.performClick();
        Intent details = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(AlarmDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The alarm details screen gets the city id under this extra key.
        assertEquals(BEIJING, details.getStringExtra("sample.app.pureweather.city_id"));
    }

    @Test
    public void theSixSecondTickTheLineTypeTheWeekTypeAndAGridTapSwitchTheirViews() {
        // Week type 1 is set before the page opens, so the first forecast row starts out showing a
        // date.
        AppSettings.setForecastWeekType(1);
        WeatherFragment page = open(TestEnv.saveCity(BEIJING, "北京", false, true));
        assertEquals("update time, not weather", "VI", shown(page.mUpdateTimeTv, page.mWeatherTv));
        // One 6 s tick hides the update time and shows the weather text; a second tick swaps them
        // back.
        rxClock.advanceTimeBy(6, TimeUnit.SECONDS);
        idle();
        assertEquals("IV", shown(page.mUpdateTimeTv, page.mWeatherTv));
        rxClock.advanceTimeBy(6, TimeUnit.SECONDS);
        idle();
        assertEquals("VI", shown(page.mUpdateTimeTv, page.mWeatherTv));

        String today = DateFormatter.format(new Date(), DateFormatter.MONTH_DAY_FORMAT);
        assertEquals(today, day(page));
        // Tapping a forecast row switches it to the week name. The week-type event below restores
        // the label that the setting chooses.
        page.mForecastRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(DateFormatter.getWeekName(new Date()), day(page));
        EventBus.getDefault().post(new ForecastWeekTypeChangedEvent());
        idle();
        assertEquals(today, day(page));

        AppSettings.setWeatherLineType(1);
        EventBus.getDefault().post(new WeatherLineTypeChangedEvent());
        // No idle comes before this assertion, so the line-type event is applied on the posting
        // thread.
        assertEquals("line, not curve", "IV", shown(page.mTempCurveView, page.mTempLineView));
    }

    @Test
    public void cardsWithoutDataHideTheLimitTextFollowsItsRulesAndTheAdCardCloses() {
        // The first tips are marked done, which lets the ad card appear later in this test.
        AppSettings.setAppFirstTips(true);
        CityWeather city = TestEnv.saveCity("101280101", "广州", false, true);
        // These changes are made on the in-memory city only, before open(), so the page renders
        // them without any save.
        city.weather.forecasts15d = new ArrayList<>();
        city.weather.yesterday = null;
        WeatherFragment page = open(city);
        // Following shown(): the 15-day card and the yesterday card are gone, and the limit text
        // is invisible.
        assertEquals("no 15 days, no yesterday, no limit", "GGI", shown(page.mForecast15dView, page.mYesterdayCardView, page.mLimitCarTv));
        assertEquals("the AQI entry alone stays", 1, page.mAlarmFlipper.getChildCount());
        assertFalse(page.mAlarmFlipper.isFlipping());
        page.mAlarmFlipper.performClick();
        assertNull("no alarms: no details", shadowOf(host.get()).getNextStartedActivity());

        city.weather.realtime.limitNumber = "不限行";
        city.weather.realtime.aqi = 0;
        // The changed city is posted as an event and asserted without idling, so the page rebinds
        // on the posting thread.
        EventBus.getDefault().post(new FragmentWeatherChangedEvent(city));
        assertEquals("不限行", texts(page.mLimitCarTv));
        assertEquals("no alarms, no AQI: no flipper", "VI", shown(page.mLimitCarTv, page.mAlarmFlipper));

        idle();
        // The idle lets the ad load into the ad widget's adapter.
        assertEquals("the stand-in's feed ad", 1, page.mAdWidget.adapter.getItemCount());
        assertEquals("V", shown(page.mAdWidgetCardView));
        // The close control is found by its tag, and tapping it hides the whole ad card.
        page.mAdWidget.findViewWithTag("adsuyi_close").performClick();
        assertEquals("G", shown(page.mAdWidgetCardView));
    }

    @Test
    public void dataOlderThanTwentyMinutesRefreshesItself() {
        // Data that is 21 minutes old is past the 20-minute limit, so opening the page fetches on
        // its own. The wait ends when the stored -5 becomes the server's 22.
        open(stale(21 * 60 * 1000));
        TestEnv.idleUntil(() -> stored().realtime.temp == 22);
    }

    @Test
    public void pullFetchesAndSavesAndNewAlarmsNotifyOnce() {
        // Fresh data (age 0) avoids the automatic refresh. Because the stored alarms were cleared,
        // every fetched alarm counts as new.
        WeatherFragment page = open(stale(0));
        NotificationManager notifications = (NotificationManager) App.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications left over from earlier work, so the count below covers only this
        // fetch.
        notifications.cancelAll();
        pullUntil(page, () -> stored().realtime.temp == 22);
        assertTrue("the alarms the stored row lacked", shadowOf(notifications).size() > 0);

        notifications.cancelAll();
        long fetched = stored().updateTimeStamp;
        // Moves the clock between the pulls; the second wait ends when the stored timestamp
        // differs from the first fetch's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pullUntil(page, () -> stored().updateTimeStamp != fetched);
        assertEquals("stored alarms are not notified again", 0, shadowOf(notifications).size());
    }

    @Test
    public void aFailedFetchEndsTheRefreshAndThePageStays() {
        WeatherFragment page = open(stale(0));
        // With the server gone, the fetch fails. The condition is always true, so pullUntil waits
        // only for the refresh to end.
        server.stop(0);
        pullUntil(page, () -> true);
        // Both the page and the stored row keep the stale -5.
        assertEquals("-5", texts(page.mTempTv));
        assertEquals(-5, stored().realtime.temp);
    }

    @Test
    public void flatHoursKeepTheirPointsAndTheSunStaysOnItsArc() {
        // These custom views are built and measured directly, with no host activity.
        HourWeatherView hours = new HourWeatherView(App.context, null);
        List<Hour> flat = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Hour hour = new Hour();
            hour.temp = 20;
            flat.add(hour);
        }
        // Three hours at 20 degrees each leave no spread between the highest and lowest
        // temperature.
        hours.setHourDataList(flat);
        hours.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Even with that zero spread, the middle point must get a real coordinate: the 300 px
        // height less three horizontal paddings.
        assertEquals(300 - hours.paddingX * 3, hours.yCoords[1], 0.01);

        // taller than half its width: the sun must still ride the arc, not the bottom edge
        SunView sun = new SunView(App.context, null);
        // The view is 150 px tall but only 200 px wide, so it is taller than half its width.
        sun.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        // Times from 00:00 to 23:59 make the sun travel almost the whole arc over the drawn
        // frames.
        sun.setSunTimes("00:00", "23:59");
        List<Double> distances = new ArrayList<>();
        // This canvas draws nothing. It records how far each circle's centre is from the centre of
        // the arc's bounds.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                distances.add(Math.hypot(cx - sun.arcBounds.centerX(), cy - sun.arcBounds.centerY()));
            }
        };
        // Twenty draws sample the sun at several positions as it moves.
        for (int i = 0; i < 20; i++) sun.onDraw(canvas);
        // Every recorded circle must sit on the arc, at a distance of half the arc bounds' width
        // within 0.01.
        for (double distance : distances) assertEquals(sun.arcBounds.width() / 2, distance, 0.01);
    }
}
