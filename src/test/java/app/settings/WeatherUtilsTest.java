/*
 * Robolectric tests of WeatherUtils. They cover parsing wind-level text, choosing a dynamic effect
 * and icons from a weather code, finding today's forecast, mapping AQI values to levels, and
 * building temperature-difference and warning-color results. The codes are a d or n prefix
 * followed by digits, and the effect's day or night setting follows that prefix.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.config.AqiLevel;
import app.effect.CloudyEffect;
import app.effect.DustEffect;
import app.effect.DynamicWeatherEffect;
import app.effect.FogEffect;
import app.effect.OvercastEffect;
import app.effect.RainEffect;
import app.effect.SleetEffect;
import app.effect.SnowEffect;
import app.effect.SunnyEffect;
import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.model.Forecast;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.WeatherIconRes;

@RunWith(RobolectricTestRunner.class)
public class WeatherUtilsTest {

    @Test
    public void windLevelText() {
        // The first number in the text is taken, so "3-4级" and "3到4级" both give 3, and spaces
        // around the number are tolerated.
        assertEquals(3, WeatherUtils.parseWindLevel("3-4级"));
        assertEquals(3, WeatherUtils.parseWindLevel("3到4级"));
        assertEquals(5, WeatherUtils.parseWindLevel(" 5 级"));
        // 微风 is expected to give 1. Text without digits otherwise gives 0, as null does.
        assertEquals(1, WeatherUtils.parseWindLevel("微风"));
        assertEquals(0, WeatherUtils.parseWindLevel("大级"));
        assertEquals(0, WeatherUtils.parseWindLevel(null));
    }

    @Test
    public void effectPerCode() {
        Context context = App.context;
        // A null code is expected to give a cloudy daytime effect, unlike the unknown code d99,
        // which gives sunny.
        DynamicWeatherEffect cloudy = WeatherUtils.createEffect(context, null);
        assertSame(CloudyEffect.class, cloudy.getClass());
        assertTrue(cloudy.isDayTime());
        // The n prefix is expected to make the effect a night effect.
        assertFalse(WeatherUtils.createEffect(context, "n01").isDayTime());
        assertSame(OvercastEffect.class, WeatherUtils.createEffect(context, "d02").getClass());
        // A code may have more than two digits; n301 is expected to map to rain.
        assertSame(RainEffect.class, WeatherUtils.createEffect(context, "n301").getClass());
        assertSame(SleetEffect.class, WeatherUtils.createEffect(context, "d06").getClass());
        assertSame(SnowEffect.class, WeatherUtils.createEffect(context, "d13").getClass());
        assertSame(FogEffect.class, WeatherUtils.createEffect(context, "d18").getClass());
        assertSame(DustEffect.class, WeatherUtils.createEffect(context, "n20").getClass());
        assertSame(SunnyEffect.class, WeatherUtils.createEffect(context, "d00").getClass());
        assertSame(SunnyEffect.class, WeatherUtils.createEffect(context, "d99").getClass());
    }

    @Test
    public void iconPerCode() {
        // day and night differ only for 00, 01 and 03
        assertTrue(WeatherUtils.getWeatherIconRes("d00").iconRes != WeatherUtils.getWeatherIconRes("n00").iconRes);
        // A null code is expected to use the same icon as d00.
        assertEquals(WeatherUtils.getWeatherIconRes("d00").iconRes, WeatherUtils.getWeatherIconRes(null).iconRes);
        // Different codes can share an icon; d13 and n26 are expected to match.
        assertEquals(WeatherUtils.getWeatherIconRes("d13").iconRes, WeatherUtils.getWeatherIconRes("n26").iconRes);
        WeatherIconRes unknown = WeatherUtils.getWeatherIconRes("d77");
        // The unknown code d77 is expected to use the same status-bar icon as d32.
        assertEquals(WeatherUtils.getWeatherIconRes("d32").statIconRes, unknown.statIconRes);
        // each icon id names a drawable of the app
        assertEquals("drawable", App.context.getResources().getResourceTypeName(unknown.iconRes));

        // getIconResId reads the colorful-icon setting, so the preference store must be set first.
        // With the setting off the white icon is returned, and with it on the colored one.
        AppSettings.prefs = support.common.android.core.helper.util.PrefStore.get(App.instance, "app_config");
        AppSettings.setColorfulIconEnabled(false);
        assertEquals(WeatherUtils.getWeatherIconRes("d02").whiteIconRes, WeatherUtils.getIconResId("d02"));
        AppSettings.setColorfulIconEnabled(true);
        assertEquals(WeatherUtils.getWeatherIconRes("d02").iconRes, WeatherUtils.getIconResId("d02"));
    }

    @Test
    public void todayForecastIndex() {
        Weather weather = new Weather();
        weather.forecasts = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = -1; i <= 1; i++) {
            Forecast forecast = new Forecast();
            // Builds yesterday, today and tomorrow as yyyy-MM-dd strings, which puts today at
            // index 1.
            forecast.date = format.format(new Date(System.currentTimeMillis() + i * 86_400_000L));
            weather.forecasts.add(forecast);
        }
        assertEquals(1, WeatherUtils.findTodayIndex(weather));
        weather.forecasts.remove(1);
        // After today's entry is removed, there is no match and the result is -1, not the nearest
        // day.
        assertEquals(-1, WeatherUtils.findTodayIndex(weather));
    }

    @Test
    public void aqiLevelBoundsAndTexts() {
        // Each band includes its upper bound. 50 is GOOD and 51 is MODERATE, 300 is VERY_UNHEALTHY
        // and 301 is HAZARDOUS, and 0 maps to NONE.
        assertSame(AqiLevel.NONE, WeatherUtils.toAqiLevel(0));
        assertSame(AqiLevel.GOOD, WeatherUtils.toAqiLevel(50));
        assertSame(AqiLevel.MODERATE, WeatherUtils.toAqiLevel(51));
        assertSame(AqiLevel.MODERATE, WeatherUtils.toAqiLevel(100));
        assertSame(AqiLevel.UNHEALTHY_SENSITIVE, WeatherUtils.toAqiLevel(150));
        assertSame(AqiLevel.UNHEALTHY, WeatherUtils.toAqiLevel(200));
        assertSame(AqiLevel.VERY_UNHEALTHY, WeatherUtils.toAqiLevel(300));
        assertSame(AqiLevel.HAZARDOUS, WeatherUtils.toAqiLevel(301));
        assertEquals("优", App.context.getString(AqiLevel.GOOD.getLabelRes()));
        assertEquals("严重污染", App.context.getString(AqiLevel.HAZARDOUS.getLabelRes()));
        assertEquals("color", App.context.getResources().getResourceTypeName(AqiLevel.HAZARDOUS.getBgColor()));
    }

    @Test
    public void tempDiffAndWarningColours() {
        // The first argument is the day label and the second is the current temperature. 15
        // against 20 reads as 5 lower, 23 against 20 as 3 higher, and equal values as 一样.
        assertEquals("比昨天低5\u00B0C", WeatherUtils.describeTempDiff("昨天", 15, 20));
        assertEquals("比昨天高3\u00B0C", WeatherUtils.describeTempDiff("昨天", 23, 20));
        assertEquals("和昨天一样", WeatherUtils.describeTempDiff("昨天", 20, 20));
        // Blue and purple warnings are expected to share a color, while red and yellow differ.
        assertEquals(WeatherUtils.warningColorRes("蓝色"), WeatherUtils.warningColorRes("紫色"));
        assertTrue(WeatherUtils.warningColorRes("红色") != WeatherUtils.warningColorRes("黄色"));
    }
}
