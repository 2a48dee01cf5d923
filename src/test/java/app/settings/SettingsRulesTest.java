/*
 * Robolectric tests that write real preference values and check two things. The first is when
 * AdPrefs lets an ad slot show. The second is how AppSettings maps stored values to choice items,
 * falling back to a default for values outside the known set.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AdSlot;
import dorvidor.app.pureweather.App;
import support.common.android.core.helper.util.PrefStore;

/**
 * Ad display rules and the settings' choice getters over the stored values.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    /**
     * One store shared by AppSettings and AdPrefs, so that values written through one are seen by
     * the other.
     */
    private PrefStore prefs;

    @Before
    public void setUp() {
        // the stores are static: point them at this test's application
        prefs = PrefStore.get(App.instance, "app_config");
        // Both must use the same file, because the ad gate depends on the first-tips flag that
        // AppSettings writes.
        AppSettings.prefs = prefs;
        AdPrefs.prefs = prefs;
    }

    @Test
    public void adGatesAndStrategies() {
        assertFalse("no ad before the first tips are shown", AdPrefs.shouldShowAd(AdSlot.FEED1));
        // Once first tips have been shown, SPLASH is expected to show with the default switches
        // and strategy.
        AppSettings.setAppFirstTips(true);
        assertTrue(AdPrefs.shouldShowAd(AdSlot.SPLASH));
        AdPrefs.setServerAdEnabled(false);
        // The server switch alone hides the ad. The client switch is tested separately below,
        // using FEED2.
        assertFalse(AdPrefs.shouldShowAd(AdSlot.SPLASH));
        AdPrefs.setServerAdEnabled(true);
        AdPrefs.setClientAdEnabled(false);
        assertFalse(AdPrefs.shouldShowAd(AdSlot.FEED2));
        AdPrefs.setClientAdEnabled(true);

        // The expected outcomes are as follows. Splash strategy 1 hides the ad. Strategy 2 shows
        // it until a splash click is saved. Strategy 9 shows it even after that click.
        AdPrefs.setSplashAdStrategy(1);
        assertFalse(AdPrefs.shouldShowAd(AdSlot.SPLASH));
        AdPrefs.setSplashAdStrategy(2);
        assertTrue(AdPrefs.shouldShowAd(AdSlot.SPLASH));
        AdPrefs.saveSplashAdClickTime();
        assertFalse(AdPrefs.shouldShowAd(AdSlot.SPLASH));
        AdPrefs.setSplashAdStrategy(9);
        assertTrue(AdPrefs.shouldShowAd(AdSlot.SPLASH));

        // one click time serves both feed slots
        AdPrefs.setFeed1AdStrategy(2);
        AdPrefs.setFeed2AdStrategy(2);
        assertTrue(AdPrefs.shouldShowAd(AdSlot.FEED1));
        // Under strategy 2, a single saved feed click hides both FEED1 and FEED2.
        AdPrefs.saveFeedAdClickTime();
        assertFalse(AdPrefs.shouldShowAd(AdSlot.FEED1));
        assertFalse(AdPrefs.shouldShowAd(AdSlot.FEED2));
        AdPrefs.setFeed2AdStrategy(1);
        AdPrefs.setFeed1AdStrategy(0);
        // With strategy 0, FEED1 shows despite the saved click, while FEED2 under strategy 1 stays
        // hidden.
        assertTrue(AdPrefs.shouldShowAd(AdSlot.FEED1));
        assertFalse(AdPrefs.shouldShowAd(AdSlot.FEED2));
    }

    @Test
    public void choiceGettersFallBackOnUnknownValues() {
        // With nothing stored, the interval item is expected to have the value 60.
        assertEquals(60, (int) AppSettings.getAutoUpdateIntervalItem().getValue());
        AppSettings.setAutoUpdateInterval(120);
        // 120 maps to an item whose display name is "2 小时左右".
        assertEquals("2 小时左右", AppSettings.getAutoUpdateIntervalItem().getName());
        AppSettings.setAutoUpdateInterval(45);
        // 45 is not one of the offered intervals, so the getter falls back to 60 rather than
        // returning 45.
        assertEquals(60, (int) AppSettings.getAutoUpdateIntervalItem().getValue());

        assertEquals(2, (int) AppSettings.getNotificationStyleItem().getValue());
        AppSettings.setNotificationStyle(7);
        // The unknown style 7 falls back to the default 2, while 0 is accepted as a real choice.
        // The fallback is therefore not triggered by zero.
        assertEquals(2, (int) AppSettings.getNotificationStyleItem().getValue());
        AppSettings.setNotificationStyle(0);
        assertEquals(0, (int) AppSettings.getNotificationStyleItem().getValue());

        AppSettings.setWallpaperSpecType("x99");
        // The unknown wallpaper code x99 falls back to d00, while a known code such as n13 keeps
        // its own name.
        assertEquals("d00", AppSettings.getWallpaperSpecTypeItem().getValue());
        AppSettings.setWallpaperSpecType("n13");
        assertEquals("雪 (夜)", AppSettings.getWallpaperSpecTypeItem().getName());

        AppSettings.setUiMode(5);
        // Each remaining getter is checked with one value. Ui mode 5 becomes -1, small icon 3
        // becomes 0, line type 1 is kept, and week type -4 becomes 0.
        assertEquals(-1, (int) AppSettings.getUiModeItem().getValue());
        AppSettings.setNotificationSmallIcon(3);
        assertEquals(0, (int) AppSettings.getNotificationSmallIconItem().getValue());
        AppSettings.setWeatherLineType(1);
        assertEquals(1, (int) AppSettings.getWeatherLineTypeItem().getValue());
        AppSettings.setForecastWeekType(-4);
        assertEquals(0, (int) AppSettings.getForecastWeekTypeItem().getValue());
    }

    @Test
    public void widgetHotspotsDefaultToTheAppAndRoundTrip() {
        // With nothing stored, the date hotspot defaults to this app's package, while the time
        // hotspot has no package set.
        assertEquals(App.instance.getPackageName(), AppSettings.getWidgetHotspotDate().packageName);
        assertEquals("", AppSettings.getWidgetHotspotTime().packageName);
        AppSettings.setWidgetHotspotOther(new com.velrimex.widget.model.AppInfo("日历", "com.android.calendar"));
        // An AppInfo stored for the other hotspot is read back with the same package name.
        assertEquals("com.android.calendar", AppSettings.getWidgetHotspotOther().packageName);
    }
}
