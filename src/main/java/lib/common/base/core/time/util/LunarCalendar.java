/*
 * Builds a Chinese lunar date string from android.icu ChineseCalendar. It takes the month from
 * MONTH and IS_LEAP_MONTH and spells out DAY_OF_MONTH through dayName.
 */
package lib.common.base.core.time.util;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * 农历日期，如 "三月廿三"、"闰二月初一"。由系统的 {@link ChineseCalendar}（API 24 起）计算。
 */
public class LunarCalendar {

    /**
     * Twelve entries indexed by the 0-based MONTH, so 0 gives 正 and 11 gives 腊.
     */
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};

    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 今天的农历日期（设备时区）。
     */
    public static String getLunarDate() {
        return getLunarDate(new Date());
    }

    public static String getLunarDate(Date date) {
        ChineseCalendar calendar = new ChineseCalendar(date);
        int month = calendar.get(ChineseCalendar.MONTH); // 0 起
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        return (leap ? "闰" : "") + MONTH_NAMES[month] + "月" + dayName(day);
    }

    /**
     * 1 → 初一，10 → 初十，20 → 二十，21 → 廿一，30 → 三十。
     */
    private static String dayName(int day) {
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // The tens prefix comes from (day-1)/10 and the unit from (day-1)%10, so day 15 gives
        // indexes 1 and 4, which is 十五. Days 20 and 30 are handled above because this formula
        // would give 十十 and 廿十 for them.
        return DAY_TENS[(day - 1) / 10] + DAY_UNITS[(day - 1) % 10];
    }
}
