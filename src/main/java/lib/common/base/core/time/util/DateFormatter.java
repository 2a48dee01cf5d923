/*
 * Static helpers that format and parse dates with SimpleDateFormat under Locale.CHINA, compare
 * calendar days and name weekdays. A new SimpleDateFormat is built on every call because that
 * class is not thread-safe, so the methods can be used from any thread. For null input, formatting
 * returns "" and parsing returns null instead of throwing.
 */
package lib.common.base.core.time.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具：按格式串格式化、解析日期，给出星期名称。
 */
public class DateFormatter {

    /**
     * 日期，如 2024-05-01；预报日期 forecast.date 用的就是这个格式。
     */
    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * 完整日期时间，如 2024-05-01 08:30:00。
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 月日与时间，如 05-01 08:30。
     */
    public static final String DATE_TIME = "MM-dd HH:mm";

    /**
     * 时间，如 08:30。
     */
    public static final String PATTERN_TIME = "HH:mm";

    /**
     * 显示用日期，如 05月01日。
     */
    public static final String PATTERN_DISPLAY = "MM月dd日";

    /**
     * 月/日，如 05/01。
     */
    public static final String MONTH_DAY_FORMAT = "MM/dd";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one. Sunday is 1, so it maps to index 0.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Returns "" for a null date.
     */
    public static String format(Date date, String pattern) {
        if (date == null) return "";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDateTime(Date date) {
        return format(date, DATE_TIME);
    }

    /**
     * Returns null when the text is null or does not match the pattern.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) return null;
        try {
            // DateFormat.parse reads from the start of the text and need not consume all of it, so
            // trailing characters after a match are ignored rather than making the parse fail.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Same calendar day in the device's time zone.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        // YEAR and DAY_OF_YEAR are compared together because January 1 of two different years
        // shares DAY_OF_YEAR 1. Unlike format and parse, nothing here checks for null dates.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 星期名称，如 周一；null 日期返回 ""。
     */
    public static String getWeekName(Date date) {
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Friday is DAY_OF_WEEK 6, so index 5 gives 周五.
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
