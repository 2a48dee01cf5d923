package app.settings;

import android.content.Context;

import androidx.annotation.ColorRes;

import app.config.AqiLevel;
import app.effect.CloudEffect;
import app.effect.DustEffect;
import app.effect.DynamicWeatherEffect;
import app.effect.FogEffect;
import app.effect.HazeEffect;
import app.effect.RainEffect;
import app.effect.SnowEffect;
import app.effect.SunEffect;
import app.effect.WindEffect;

import lib.common.base.core.time.util.DateFormatter;

import dorvidor.app.pureweather.App;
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
    public static int parseWindLevel(String const_wind) {
        // Returns the lower bound of a range: "3-4级" and "3到4级" both give 3, and "5 级" gives 5.
        // Text not ending in "级" gives 1. Null input or a non-numeric part throws inside the try
        // and gives 0.
        try {

            // Only ASCII spaces are removed, so "5 级" still reaches the suffix check.
            String tmp = const_wind.trim().replace(" ", "");

            if (tmp.endsWith("级")) {

                tmp = tmp.replace("级", "");

                if (tmp.contains("-")) {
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
        // Forecast dates must use the same DATE_FORMAT, because they are compared as exact strings
        // against the device clock.
        String today = DateFormatter.format(new Date(), DateFormatter.DATE_FORMAT);

        // The first match wins. A result of -1 means no forecast is for today, so callers must
        // check it before indexing.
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
            return "比" + oldDay + "高" + Math.abs(diff) + "\u00B0C";
        } else if (diff < 0) {
            return "比" + oldDay + "低" + Math.abs(diff) + "\u00B0C";
        } else {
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
        // A null color throws NullPointerException, because a switch on a String dereferences it.
        // Any other unmatched label falls back to the same resource as "蓝色".
        switch (color) {
            case "蓝色":
                return 2131034139;
            case "黄色":
                return 2131034142;
            case "橙色":
                return 2131034140;
            case "红色":
                return 2131034141;
        }

        return 2131034139;
    }

    /**
     * Aqi level #
     *
     * @param aqiValue aqi值
     * @return {@link AqiLevel }
     */
    public static AqiLevel toAqiLevel(int aqiValue) {
        // Each bound is an inclusive upper limit: 50 is GOOD, 51 is MODERATE, 300 is
        // VERY_UNHEALTHY and 301 is HAZARDOUS. Zero and negative values mean no data.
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
        // A missing code is treated as "d01", which gives a RainEffect with dark set.
        if (code == null) {
            code = "d01";
        }

        // dark is true only for codes starting with "d". Every other prefix, including "n", gives
        // false.
        boolean dark = code.startsWith("d");

        //去掉 白天和夜晚的 标识
        code = code.replace("d", "").replace("n", "");


        // Every 'd' and 'n' anywhere in the code has been removed, so the cases match bare
        // numbers, and "301" is the one three-digit case. Unlisted codes, such as "00", fall to
        // HazeEffect.
        switch (code) {
            case "01":
                return new RainEffect(context, dark);
            case "02":
                return new FogEffect(context, dark);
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
                return new CloudEffect(context, dark);
            case "06":
                return new WindEffect(context, dark);
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "26":
            case "27":
            case "28":
                return new SnowEffect(context, dark);
            case "18":
                return new SunEffect(context, dark);

            case "20":
            case "29":
            case "30":
            case "31":
            case "32":
                return new DustEffect(context, dark);

            default:
                return new HazeEffect(context, dark);
        }
    }


    /**
     * Gets weather icon res #根据天气代码获取对应的图标资源对象
     * @return {@link WeatherIconRes }
     */
    public static WeatherIconRes getWeatherIconRes(String code) {


        // A null code gets the same icons as "d00" and is not reported.
        if (code == null) {
            return new WeatherIconRes(2131165651, 2131165691, 2131165534);
        }

        WeatherIconRes weatherIconRes = null;

        //先匹配带白天/夜晚标识的代码
        switch (code) {
            // These are the only codes whose icons differ between day and night. Every other code
            // shares one set whatever its prefix.
            case "d00":
                weatherIconRes = new WeatherIconRes(2131165651, 2131165691, 2131165534);
                break;
            case "n00":
                weatherIconRes = new WeatherIconRes(2131165660, 2131165696, 2131165543);
                break;

            case "d03":
                weatherIconRes = new WeatherIconRes(2131165652, 2131165705, 2131165535);
                break;

            case "n03":
                weatherIconRes = new WeatherIconRes(2131165661, 2131165705, 2131165544);
                break;

            case "d01":
                weatherIconRes = new WeatherIconRes(2131165650, 2131165690, 2131165533);
                break;

            case "n01":
                weatherIconRes = new WeatherIconRes(2131165659, 2131165695, 2131165542);
                break;


        }

        if (weatherIconRes != null) {
            return weatherIconRes;
        }


        //去掉白天和夜晚的标识后再匹配
        String flagCode = code.replace("d", "").replace("n", "");

        // Bare codes with no prefix also arrive here, so "00", "01" and "03" take the default
        // branch.
        switch (flagCode) {
            case "02":
                weatherIconRes = new WeatherIconRes(2131165669, 2131165697, 2131165552);
                break;

            case "04":
            case "05":
                weatherIconRes = new WeatherIconRes(2131165657, 2131165694, 2131165540);
                break;

            case "06":
                weatherIconRes = new WeatherIconRes(2131165670, 2131165704, 2131165553);
                break;

            case "07":
            case "21":
            case "301":
                weatherIconRes = new WeatherIconRes(2131165667, 2131165702, 2131165550);
                break;

            case "08":
            case "22":
                weatherIconRes = new WeatherIconRes(2131165672, 2131165707, 2131165555);
                break;

            case "09":
            case "23":
                weatherIconRes = new WeatherIconRes(2131165654, 2131165693, 2131165537);
                break;

            case "10":
            case "11":
            case "12":
            case "24":
            case "25":
                weatherIconRes = new WeatherIconRes(2131165648, 2131165689, 2131165531);
                break;

            case "13":
            case "14":
            case "26":
                weatherIconRes = new WeatherIconRes(2131165666, 2131165701, 2131165549);
                break;

            case "15":
            case "27":
                weatherIconRes = new WeatherIconRes(2131165671, 2131165706, 2131165554);
                break;

            case "16":
            case "28":
                weatherIconRes = new WeatherIconRes(2131165653, 2131165692, 2131165536);
                break;

            case "17":
                weatherIconRes = new WeatherIconRes(2131165647, 2131165688, 2131165530);
                break;

            case "18":
                weatherIconRes = new WeatherIconRes(2131165664, 2131165699, 2131165547);
                break;

            case "19":
                weatherIconRes = new WeatherIconRes(2131165655, 2131165702, 2131165538);
                break;

            case "20":
            case "31":
                weatherIconRes = new WeatherIconRes(2131165662, 2131165698, 2131165545);
                break;

            case "29":
            case "30":
                weatherIconRes = new WeatherIconRes(2131165668, 2131165703, 2131165551);
                break;

            case "32":
                weatherIconRes = new WeatherIconRes(2131165665, 2131165700, 2131165548);
                break;

            // Every call with an unknown code reports it again; there is no de-duplication.
            default:
                //上报未知的天气代码
                Analytics.onEvent(App.context, "code_" + flagCode);
                // Unknown codes reuse the "32" icons, so this method never returns null.
                weatherIconRes = new WeatherIconRes(2131165665, 2131165700, 2131165548);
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

        // The colorful setting is read on every call, so a change applies at the next lookup.
        WeatherIconRes weatherIconRes = getWeatherIconRes(code);

        if (AppSettings.isColorfulIconEnabled()) {
            return weatherIconRes.iconRes;
        } else {
            //返回白色的图标
            return weatherIconRes.whiteIconRes;
        }

    }


}
