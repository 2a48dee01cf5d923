/*
 * Static helpers that turn raw weather data into values the app shows: a wind level from text such
 * as "3-4级", today's position in the forecast list, a Chinese phrase comparing two temperatures, a
 * warning colour, an AQI band, and, from a weather code such as "d01" or "n07", both an animated
 * effect and a set of icon drawables. Both code helpers remove every 'd' and 'n' and match the
 * remaining number. createEffect keeps the prefix only as a day/night flag, while
 * getWeatherIconRes first tries a few prefixed codes that have separate day and night icons.
 */
package app.settings;

import android.content.Context;

import androidx.annotation.ColorRes;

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

import lib.common.base.core.time.util.DateFormatter;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.WeatherIconRes;

import java.util.Date;

/**
 * 天气工具类
 */
public class WeatherUtils {

    /**
     * 解析风力等级
     *
     * @return int
     */
    public static int parseWindLevel(String windForce) {
        // Only text ending in 级 is parsed, and for a range the lower bound wins: "3-4级" becomes
        // "3-4" and then 3, "5到6级" gives 5, "7级" gives 7. Text without 级, such as "微风", gives 1,
        // while null input or text that will not parse, such as "级" alone, is caught and gives 0.
        try {

            String tmp = windForce.trim().replace(" ", "");

            if (tmp.endsWith("级")) {

                // replace drops every 级 in the text, not just the last one.
                tmp = tmp.replace("级", "");

                if (tmp.contains("-")) {
                    // split takes a regular expression, hence the escaped hyphen; "3-4" splits to
                    // "3" and "4" and index 0 is kept.
                    return Integer.parseInt(tmp.split("\\-")[0]);
                } else if (tmp.contains("到")) {
                    return Integer.parseInt(tmp.split("到")[0]);
                } else {
                    return Integer.parseInt(tmp);
                }

            } else {
                return 1;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 查找今天的索引
     *
     * @param weather 天气
     * @return int
     */
    public static int findTodayIndex(Weather weather) {
        // Forecast dates must use the same PATTERN_DATE, because they are compared as exact strings
        // against the device clock.
        String today = DateFormatter.format(new Date(), DateFormatter.PATTERN_DATE);

        // Returns the first forecast whose date string equals today's; -1 means none matched, for
        // example when the list starts tomorrow, so callers must handle it before indexing.
        for (int i = 0; i < weather.forecasts.size(); i++) {
            if (today.equals(weather.forecasts.get(i).date)) {
                return i;
            }
        }

        return -1;
    }


    /**
     * 描述 温度的差异
     *
     * @param oldDay  旧的一天
     * @param newTemp 新温度
     * @param oldTemp 旧气温
     * @return {@link String }
     */
    public static String describeTempDiff(String oldDay, int newTemp, int oldTemp) {

        // The sign only picks the wording and the number is shown unsigned. For example, old 20
        // and new 15 give diff -5 and "低5°C".
        int diff = newTemp - oldTemp;

        if (diff > 0) {
            // For oldDay "昨天", new 25 and old 22 this gives "比昨天高3°C".
            return "比" + oldDay + "高" + Math.abs(diff) + "\u00B0C";
        } else if (diff < 0) {
            return "比" + oldDay + "低" + Math.abs(diff) + "\u00B0C";
        } else {
            // Equal temperatures give "和" plus oldDay plus "一样", with no number at all.
            return "和" + oldDay + "一样";
        }

    }

    /**
     * Warning color  res
     *
     * @return int
     */
    @ColorRes
    public static int warningColorRes(String color) {
        // Names outside the four listed colours fall through to blue, the same as "蓝色"; a null
        // colour makes the String switch throw NullPointerException.
        switch (color) {
            case "蓝色":
                return R.color.warning_blue;
            case "黄色":
                return R.color.warning_yellow;
            case "橙色":
                return R.color.warning_orange;
            case "红色":
                return R.color.warning_red;
        }

        return R.color.warning_blue;
    }

    /**
     * Aqi level #
     *
     * @param aqiValue aqi值
     * @return {@link AqiLevel }
     */
    public static AqiLevel toAqiLevel(int aqiValue) {
        // Each band includes its upper bound: 50 is GOOD and 51 MODERATE, 300 is VERY_UNHEALTHY
        // and 301 HAZARDOUS, while zero and negative values give NONE.
        if (aqiValue <= 0) {
            return AqiLevel.NONE;
        } else if (aqiValue <= 50) {
            return AqiLevel.GOOD;
        } else if (aqiValue <= 100) {
            return AqiLevel.MODERATE;
        } else if (aqiValue <= 150) {
            return AqiLevel.UNHEALTHY_SENSITIVE;
        } else if (aqiValue <= 200) {
            return AqiLevel.UNHEALTHY;
        } else if (aqiValue <= 300) {
            return AqiLevel.VERY_UNHEALTHY;
        } else {
            return AqiLevel.HAZARDOUS;
        }
    }

    /**
     * Create effect 创建特效
     *
     * @return  创建出来了天气特效对象
     */
    public static DynamicWeatherEffect createEffect(Context context, String code) {
        // A missing code is treated as "d01", which gives a daytime CloudyEffect.
        if (code == null) {
            code = "d01";
        }

        // dayTime is true only for codes starting with "d". Every other prefix, including "n", gives
        // false.
        boolean dayTime = code.startsWith("d");

        //去掉 白天和夜晚的 标识
        code = code.replace("d", "").replace("n", "");


        // Every 'd' and 'n' anywhere in the code has been removed, so the cases match bare
        // numbers, and "301" is the one three-digit case. Unlisted codes, such as "00", fall to
        // SunnyEffect.
        switch (code) {
            // Each branch passes on the dayTime flag taken from the prefix, so "n01" gives a
            // night-time CloudyEffect.
            case "01":
                return new CloudyEffect(context, dayTime);
            case "02":
                return new OvercastEffect(context, dayTime);
            case "03":
            case "04":
            case "05":
            case "07":
            case "08":
            case "09":
            case "10":
            case "11":
            case "12":
            case "19":
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "301":
                // A RainEffect runs setup in its constructor while its size is still 0, so it
                // needs onResize or setSize before its drops spread across the view.
                return new RainEffect(context, dayTime);
            case "06":
                return new SleetEffect(context, dayTime);
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "26":
            case "27":
            case "28":
                return new SnowEffect(context, dayTime);
            case "18":
                return new FogEffect(context, dayTime);

            case "20":
            case "29":
            case "30":
            case "31":
            case "32":
                return new DustEffect(context, dayTime);

            default:
                return new SunnyEffect(context, dayTime);
        }
    }


    /**
     * Gets weather icon res #根据天气代码获取对应的图标资源对象
     * @return {@link WeatherIconRes }
     */
    public static WeatherIconRes getWeatherIconRes(String code) {


        // A null code gets the same three sunny daytime drawables as "d00".
        if (code == null) {
            return new WeatherIconRes(R.drawable.ic_weather_sunny_day, R.drawable.ic_weather_white_sunny_day, R.drawable.ic_stat_weather_sunny_day);
        }

        // Each WeatherIconRes carries a colour icon, a white icon and a third ic_stat drawable; a
        // fresh object is built on every call.
        WeatherIconRes weatherIconRes = null;

        //先匹配带白天/夜晚标识的代码
        switch (code) {
            case "d00":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_sunny_day, R.drawable.ic_weather_white_sunny_day, R.drawable.ic_stat_weather_sunny_day);
                break;
            case "n00":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_sunny_night, R.drawable.ic_weather_white_sunny_night, R.drawable.ic_stat_weather_sunny_night);
                break;

            case "d03":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_shower_day, R.drawable.ic_weather_white_shower, R.drawable.ic_stat_weather_shower_day);
                break;

            case "n03":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_shower_night, R.drawable.ic_weather_white_shower, R.drawable.ic_stat_weather_shower_night);
                break;

            case "d01":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_cloudy_day, R.drawable.ic_weather_white_cloudy_day, R.drawable.ic_stat_weather_cloudy_day);
                break;

            case "n01":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_cloudy_night, R.drawable.ic_weather_white_cloudy_night, R.drawable.ic_stat_weather_cloudy_night);
                break;


        }

        // A non-null value means the prefixed switch matched and the stripped-code lookup is
        // skipped.
        if (weatherIconRes != null) {
            return weatherIconRes;
        }


        //去掉白天和夜晚的标识后再匹配
        String bareCode = code.replace("d", "").replace("n", "");

        switch (bareCode) {
            case "02":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_overcast, R.drawable.ic_weather_white_overcast, R.drawable.ic_stat_weather_overcast);
                break;

            case "04":
            case "05":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_thundershower, R.drawable.ic_weather_white_thundershower, R.drawable.ic_stat_weather_thundershower);
                break;

            case "06":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_sleet, R.drawable.ic_weather_white_sleet, R.drawable.ic_stat_weather_sleet);
                break;

            case "07":
            case "21":
            case "301":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_light_rain, R.drawable.ic_weather_white_light_rain, R.drawable.ic_stat_weather_light_rain);
                break;

            case "08":
            case "22":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_moderate_rain, R.drawable.ic_weather_white_moderate_rain, R.drawable.ic_stat_weather_moderate_rain);
                break;

            case "09":
            case "23":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_heavy_rain, R.drawable.ic_weather_white_heavy_rain, R.drawable.ic_stat_weather_heavy_rain);
                break;

            case "10":
            case "11":
            case "12":
            case "24":
            case "25":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_rainstorm, R.drawable.ic_weather_white_rainstorm, R.drawable.ic_stat_weather_rainstorm);
                break;

            case "13":
            case "14":
            case "26":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_light_snow, R.drawable.ic_weather_white_light_snow, R.drawable.ic_stat_weather_light_snow);
                break;

            case "15":
            case "27":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_moderate_snow, R.drawable.ic_weather_white_moderate_snow, R.drawable.ic_stat_weather_moderate_snow);
                break;

            case "16":
            case "28":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_heavy_snow, R.drawable.ic_weather_white_heavy_snow, R.drawable.ic_stat_weather_heavy_snow);
                break;

            case "17":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_snowstorm, R.drawable.ic_weather_white_snowstorm, R.drawable.ic_stat_weather_snowstorm);
                break;

            case "18":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_fog, R.drawable.ic_weather_white_fog, R.drawable.ic_stat_weather_fog);
                break;

            case "19":
                // Freezing rain has its own colour and ic_stat drawables but reuses the white
                // light-rain icon.
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_freezing_rain, R.drawable.ic_weather_white_light_rain, R.drawable.ic_stat_weather_freezing_rain);
                break;

            case "20":
            case "31":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_sandstorm, R.drawable.ic_weather_white_sandstorm, R.drawable.ic_stat_weather_sandstorm);
                break;

            case "29":
            case "30":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_dust, R.drawable.ic_weather_white_dust, R.drawable.ic_stat_weather_dust);
                break;

            case "32":
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_haze, R.drawable.ic_weather_white_haze, R.drawable.ic_stat_weather_haze);
                break;

            // Any code not matched above, including a bare "00", "01" or "03", is passed to
            // Analytics.onEvent as the event "code_" plus the stripped code and then shown with
            // the haze icons.
            default:
                //上报未知的天气代码
                Analytics.onEvent(App.context, "code_" + bareCode);
                weatherIconRes = new WeatherIconRes(R.drawable.ic_weather_haze, R.drawable.ic_weather_white_haze, R.drawable.ic_stat_weather_haze);
        }


        return weatherIconRes;
    }

    /**
     * 根据 天气代码获取图标
     *
     * @param code code
     * @return int
     */
    public static int getIconResId(String code) {

        // getWeatherIconRes returns an object for null and for unknown codes alike, so its fields
        // can be read without a null check.
        WeatherIconRes weatherIconRes = getWeatherIconRes(code);

        // The setting picks between the colour and white drawables; the third drawable in
        // WeatherIconRes is never returned from here.
        if (AppSettings.isColorfulIconEnabled()) {
            return weatherIconRes.iconRes;
        } else {
            //返回白色的图标
            return weatherIconRes.whiteIconRes;
        }

    }


}
