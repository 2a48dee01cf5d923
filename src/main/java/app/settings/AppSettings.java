/*
 * Holds the app's user settings as static accessors over the "app_config" PrefStore, where each
 * getter pairs a key with the default it returns when nothing is saved. Menu-backed settings keep
 * fixed option lists of label and value. Their getXItem methods read the stored value, look it up
 * in the list and fall back to a fixed entry, so a screen can show the label while the setter
 * stores only the value. Objects such as the latest location and the widget tap targets are saved
 * as JSON strings and parsed on read. AdPrefs reads the first-tips flag from here, and
 * WorkerStarter reads the switches and the interval to start background work.
 */
package app.settings;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velrimex.widget.model.AppInfo;
import com.velrimex.widget.model.ChoiceMenuItem;
import dorvidor.app.pureweather.R;

import support.common.android.core.helper.util.JsonUtils;
import support.common.android.core.helper.util.PrefStore;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.model.LatestLocation;

import java.util.ArrayList;
import java.util.List;

public class AppSettings {

    /**
     * AdPrefs and WorkerStarter open the same store name, so keys across these classes share one
     * namespace and must not collide.
     */
    public static PrefStore prefs = PrefStore.get(App.instance, "app_config");

    /**
     * Values are minutes, matching the labels, which run from 30 minutes to 5 hours.
     * getAutoUpdateIntervalItem uses index 1 as its default and fallback, so inserting an entry
     * ahead of it changes the default.
     */
    public static final List<ChoiceMenuItem<Integer>> autoUpdateIntervals = new ArrayList<>();

    static {
        autoUpdateIntervals.add(new ChoiceMenuItem<>("30 分钟左右", 30));
        autoUpdateIntervals.add(new ChoiceMenuItem<>("1 小时左右", 60));
        autoUpdateIntervals.add(new ChoiceMenuItem<>("2 小时左右", 120));
        autoUpdateIntervals.add(new ChoiceMenuItem<>("5 小时左右", 300));
    }

    public static final List<ChoiceMenuItem<Integer>> smallIconOptions = new ArrayList<>();

    static {
        smallIconOptions.add(new ChoiceMenuItem<>("应用图标", 0));
        smallIconOptions.add(new ChoiceMenuItem<>("天气类型", 1));
        smallIconOptions.add(new ChoiceMenuItem<>("温度数字", 2));
    }

    /**
     * getNotificationStyleItem uses index 2, the detailed app style, as both default and fallback,
     * so that entry must stay at index 2.
     */
    public static final List<ChoiceMenuItem<Integer>> notificationStyles = new ArrayList<>();

    static {
        notificationStyles.add(new ChoiceMenuItem<>("系统默认", 0));
        notificationStyles.add(new ChoiceMenuItem<>("应用风格 ( 简略 )", 1));
        notificationStyles.add(new ChoiceMenuItem<>("应用风格 ( 详细 )", 2));
    }

    /**
     * The day and night variants of each weather type differ only in the d or n prefix. Entry 0,
     * clear by day, is the default and fallback of getWallpaperSpecTypeItem.
     */
    public static final List<ChoiceMenuItem<String>> wallpaperSpecTypes = new ArrayList<>();

    static {
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("晴 (昼)", "d00"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("晴 (夜)", "n00"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("多云 (昼)", "d01"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("多云 (夜)", "n01"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("阴 (昼)", "d02"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("阴 (夜)", "n02"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雾 (昼)", "d18"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雾 (夜)", "n18"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雨 (昼)", "d03"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雨 (夜)", "n03"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雨夹雪 (昼)", "d06"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雨夹雪 (夜)", "n06"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雪 (昼)", "d13"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("雪 (夜)", "n13"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("霾 (昼)", "d20"));
        wallpaperSpecTypes.add(new ChoiceMenuItem<>("霾 (夜)", "n20"));
    }

    public static final List<ChoiceMenuItem<Integer>> lineTypes = new ArrayList<>();

    static {
        lineTypes.add(new ChoiceMenuItem<>("曲线", 0));
        lineTypes.add(new ChoiceMenuItem<>("折线", 1));
    }

    public static final List<ChoiceMenuItem<Integer>> weekTypes = new ArrayList<>();

    static {
        weekTypes.add(new ChoiceMenuItem<>("星期", 0));
        weekTypes.add(new ChoiceMenuItem<>("日期", 1));
    }

    /**
     * The values -1, 1 and 2 equal AppCompatDelegate's follow-system, light and dark night-mode
     * constants. Entry 0, follow system, is the default and fallback.
     */
    public static final List<ChoiceMenuItem<Integer>> uiModes = new ArrayList<>();

    static {
        uiModes.add(new ChoiceMenuItem<>("跟随系统", -1));
        uiModes.add(new ChoiceMenuItem<>("浅色模式", 1));
        uiModes.add(new ChoiceMenuItem<>("深色模式", 2));
    }

    /**
     * The default widget tap target is this app itself, named by its app_name string and package.
     */
    public static AppInfo getDefaultAppInfo() {
        return new AppInfo(App.instance.getString(R.string.app_name), App.instance.getPackageName());
    }

    /**
     * The default target for the time hotspot is a clock-labelled entry with an empty package
     * name.
     */
    public static AppInfo getDefaultTimeAppInfo() {
        return new AppInfo("时钟", "");
    }

    /**
     * Defaults to false, and AdPrefs.shouldShowAd returns false while it is, so no ad shows until
     * something stores true here.
     */
    public static boolean isAppFirstTips() {
        return prefs.getBoolean("key_app_first_tips", false);
    }

    public static void setAppFirstTips(boolean single) {
        prefs.putBoolean("key_app_first_tips", single);
    }

    /**
     * Defaults to true, so privacy counts as agreed when nothing has been saved.
     */
    public static boolean isPrivacyAgreed() {
        return prefs.getBoolean("key_privacy_agreed", true);
    }

    public static void setPrivacyAgreed(boolean agree) {
        prefs.putBoolean("key_privacy_agreed", agree);
    }

    public static boolean isAutoCheckAppUpdateEnabled() {
        return prefs.getBoolean("key_auto_check_app_update_switch", false);
    }

    public static void setAutoCheckAppUpdateEnabled(boolean autoCheckAppUpdateEnabled) {
        prefs.putBoolean("key_auto_check_app_update_switch", autoCheckAppUpdateEnabled);
    }

    public static boolean isAutoLocate() {
        return prefs.getBoolean("key_auto_locate", true);
    }

    public static void setAutoLocate(boolean autoLocate) {
        prefs.putBoolean("key_auto_locate", autoLocate);
    }

    public static boolean isAutoUpdateEnabled() {
        // 默认开启
        return prefs.getBoolean("key_auto_update_switch", true);
    }

    public static void setAutoUpdateEnabled(boolean autoUpdate) {
        prefs.putBoolean("key_auto_update_switch", autoUpdate);
    }

    /**
     * Reads the stored minutes (default 60, entry 1) and finds the matching option with indexOf on
     * a probe that has no label, which only matches if ChoiceMenuItem.equals compares the value
     * alone. An unlisted value, such as a stored 45, falls back to the 60-minute entry instead of
     * failing, so the returned item is always one of the listed options.
     */
    public static ChoiceMenuItem<Integer> getAutoUpdateIntervalItem() {
        int selectedIndex = -1;
        int defValue = autoUpdateIntervals.get(1).getValue();
        // Opens the store by name rather than through prefs; both use "app_config", so this reads
        // the same data.
        int value = PrefStore.get(App.instance, "app_config").getInt("key_auto_update_interval", defValue);
        ChoiceMenuItem<Integer> itemForSearch = new ChoiceMenuItem<>(value);
        selectedIndex = autoUpdateIntervals.indexOf(itemForSearch);
        if (selectedIndex == -1) {
            selectedIndex = 1;
        }
        return autoUpdateIntervals.get(selectedIndex);
    }

    /**
     * Stores the minutes as given, with no check against the list; the getter maps any unlisted
     * value back to 60.
     */
    public static void setAutoUpdateInterval(int minute) {
        prefs.putInt("key_auto_update_interval", minute);
    }

    public static boolean isColorfulIconEnabled() {
        return prefs.getBoolean("key_colorful_icon_switch", true);
    }

    public static void setColorfulIconEnabled(boolean colorfulIconEnabled) {
        prefs.putBoolean("key_colorful_icon_switch", colorfulIconEnabled);
    }

    public static boolean isEveningRemindEnabled() {
        return prefs.getBoolean("key_evening_remind_switch", false);
    }

    public static void setEveningRemindEnabled(boolean eveningRemindEnabled) {
        prefs.putBoolean("key_evening_remind_switch", eveningRemindEnabled);
    }

    public static String getEveningRemindTime() {
        return prefs.getString("key_evening_remind_time", "21:00");
    }

    /**
     * Stored as given, with no format check; the morning time behaves the same way with a default
     * of 08:00.
     */
    public static void setEveningRemindTime(String eveningRemindTime) {
        prefs.putString("key_evening_remind_time", eveningRemindTime);
    }

    /**
     * Same lookup as the interval getter; an unknown stored value falls back to entry 0, the
     * weekday display.
     */
    public static ChoiceMenuItem<Integer> getForecastWeekTypeItem() {
        int selectedIndex;
        ChoiceMenuItem<Integer> defItem = weekTypes.get(0);
        int defValue = defItem.getValue();
        int value = PrefStore.get(App.instance, "app_config").getInt("key_forecast_week_type", defValue);
        ChoiceMenuItem<Integer> itemForSearch = new ChoiceMenuItem<>(value);
        selectedIndex = weekTypes.indexOf(itemForSearch);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        return weekTypes.get(selectedIndex);
    }

    public static void setForecastWeekType(int forecastWeekType) {
        prefs.putInt("key_forecast_week_type", forecastWeekType);
    }

    /**
     * Blur defaults to 14 and the cover value to 0; neither setter limits the range.
     */
    public static int getHomeWallpaperBlur() {
        return prefs.getInt("key_home_wallpaper_blur", 14);
    }

    public static void setHomeWallpaperBlur(int homeWallpaperBlur) {
        prefs.putInt("key_home_wallpaper_blur", homeWallpaperBlur);
    }

    public static int getHomeWallpaperCover() {
        return prefs.getInt("key_home_wallpaper_cover", 0);
    }

    public static void setHomeWallpaperCover(int homeWallpaperCover) {
        prefs.putInt("key_home_wallpaper_cover", homeWallpaperCover);
    }

    public static boolean isHomeWallpaperEnabled() {
        return prefs.getBoolean("key_home_wallpaper_switch", false);
    }

    public static void setHomeWallpaperEnabled(boolean homeWallpaperEnabled) {
        prefs.putBoolean("key_home_wallpaper_switch", homeWallpaperEnabled);
    }

    /**
     * Returns null when no location was ever saved, so callers must handle a missing location.
     * Otherwise it parses the JSON written by setLatestLocation.
     */
    public static LatestLocation getLatestLocation() {
        String str = prefs.getString("key_latest_location", "");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return JsonUtils.fromJson(str, LatestLocation.class);
    }

    /**
     * Saves the location as JSON so getLatestLocation can parse it back.
     */
    public static void setLatestLocation(@NonNull LatestLocation latestLocation) {
        prefs.putString("key_latest_location", JsonUtils.toJson(latestLocation));
    }

    public static boolean isLockScreenWeatherEnabled() {
        return prefs.getBoolean("key_lock_screen_weather_switch", true);
    }

    public static void setLockScreenWeatherEnabled(boolean lockScreenWeatherEnabled) {
        prefs.putBoolean("key_lock_screen_weather_switch", lockScreenWeatherEnabled);
    }

    public static boolean isMorningRemindEnabled() {
        return prefs.getBoolean("key_morning_remind_switch", false);
    }

    public static void setMorningRemindEnabled(boolean morningRemindEnabled) {
        prefs.putBoolean("key_morning_remind_switch", morningRemindEnabled);
    }

    public static String getMorningRemindTime() {
        return prefs.getString("key_morning_remind_time", "08:00");
    }

    public static void setMorningRemindTime(String morningRemindTime) {
        prefs.putString("key_morning_remind_time", morningRemindTime);
    }

    /**
     * Any stored value outside the listed 0 to 2 falls back to entry 0, the app icon.
     */
    public static ChoiceMenuItem<Integer> getNotificationSmallIconItem() {
        int selectedIndex;
        ChoiceMenuItem<Integer> defItem = smallIconOptions.get(0);
        int defValue = defItem.getValue();
        int value = PrefStore.get(App.instance, "app_config").getInt("key_notification_small_icon", defValue);
        ChoiceMenuItem<Integer> itemForSearch = new ChoiceMenuItem<>(value);
        selectedIndex = smallIconOptions.indexOf(itemForSearch);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        return smallIconOptions.get(selectedIndex);
    }

    public static void setNotificationSmallIcon(int iconIndex) {
        prefs.putInt("key_notification_small_icon", iconIndex);
    }

    /**
     * Unlike the other menu getters, both the default and the fallback are entry 2, so a fresh
     * install uses the detailed app style.
     */
    public static ChoiceMenuItem<Integer> getNotificationStyleItem() {
        int selectedIndex;
        ChoiceMenuItem<Integer> defItem = notificationStyles.get(2);
        int defValue = defItem.getValue();
        int style = PrefStore.get(App.instance, "app_config").getInt("key_notification_style", defValue);
        ChoiceMenuItem<Integer> itemForSearch = new ChoiceMenuItem<>(style);
        selectedIndex = notificationStyles.indexOf(itemForSearch);
        if (selectedIndex == -1) {
            selectedIndex = 2;
        }
        return notificationStyles.get(selectedIndex);
    }

    public static void setNotificationStyle(int style) {
        prefs.putInt("key_notification_style", style);
    }

    public static boolean isNotificationWeatherEnabled() {
        return prefs.getBoolean("key_notification_weather_switch", true);
    }

    public static void setNotificationWeatherEnabled(boolean notificationWeatherEnabled) {
        prefs.putBoolean("key_notification_weather_switch", notificationWeatherEnabled);
    }

    public static long getOpenAppCount() {
        return prefs.getLong("key_open_app_count", 0);
    }

    /**
     * Reads, adds one and writes back; the first call on a fresh install returns 1 because the
     * count starts at 0.
     */
    public static long incrementOpenAppCount() {
        long count = getOpenAppCount();
        count += 1;
        prefs.putLong("key_open_app_count", count);
        return count;
    }

    public static boolean isWallpaperFollowCurrent() {
        return prefs.getBoolean("key_wallpaper_follow_current", true);
    }

    public static void setWallpaperFollowCurrent(boolean wallpaperFollowCurrent) {
        prefs.putBoolean("key_wallpaper_follow_current", wallpaperFollowCurrent);
    }

    /**
     * Same lookup with string values; an unknown code falls back to entry 0, d00.
     */
    public static ChoiceMenuItem<String> getWallpaperSpecTypeItem() {
        int selectedIndex;
        ChoiceMenuItem<String> defItem = wallpaperSpecTypes.get(0);
        String defValue = defItem.getValue();
        String spec = PrefStore.get(App.instance, "app_config").getString("key_wallpaper_spec_type", defValue);
        ChoiceMenuItem<String> itemForSearch = new ChoiceMenuItem<>(spec);
        selectedIndex = wallpaperSpecTypes.indexOf(itemForSearch);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        return wallpaperSpecTypes.get(selectedIndex);
    }

    public static void setWallpaperSpecType(String wallpaperSpecType) {
        prefs.putString("key_wallpaper_spec_type", wallpaperSpecType);
    }

    /**
     * Unknown stored line types fall back to entry 0, the curve style.
     */
    public static ChoiceMenuItem<Integer> getWeatherLineTypeItem() {
        int selectedIndex;
        ChoiceMenuItem<Integer> defItem = lineTypes.get(0);
        int defValue = defItem.getValue();
        int lineType = PrefStore.get(App.instance, "app_config").getInt("key_weather_line_type", defValue);
        ChoiceMenuItem<Integer> itemForSearch = new ChoiceMenuItem<>(lineType);
        selectedIndex = lineTypes.indexOf(itemForSearch);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        return lineTypes.get(selectedIndex);
    }

    public static void setWeatherLineType(int lineType) {
        prefs.putInt("key_weather_line_type", lineType);
    }

    public static boolean isWeatherAlarmEnabled() {
        return prefs.getBoolean("key_weather_alarm_switch", true);
    }

    public static void setWeatherAlarmEnabled(boolean value) {
        prefs.putBoolean("key_weather_alarm_switch", value);
    }

    /**
     * The default 0 is a fully transparent ARGB color, and resetWidgetBackgroundColor writes that
     * same 0, so a reset reads the same as never set.
     */
    public static int getWidgetBackgroundColor() {
        return prefs.getInt("key_widget_background_color", 0);
    }

    public static void setWidgetBackgroundColor(int color) {
        prefs.putInt("key_widget_background_color", color);
    }

    public static void resetWidgetBackgroundColor() {
        setWidgetBackgroundColor(0);
    }

    /**
     * Defaults to Color.WHITE, and the reset writes white, matching the unset case.
     */
    public static int getWidgetTextColor() {
        return prefs.getInt("key_widget_text_color", Color.WHITE);
    }

    public static void setWidgetTextColor(int color) {
        prefs.putInt("key_widget_text_color", color);
    }

    public static void resetWidgetTextColor() {
        setWidgetTextColor(Color.WHITE);
    }

    /**
     * Empty or missing JSON gives this app as the tap target; otherwise the AppInfo JSON from
     * setWidgetHotspotDate is parsed. The "other" hotspot works the same way.
     */
    public static AppInfo getWidgetHotspotDate() {
        String str = prefs.getString("key_widget_hotspot_date", "");
        if (TextUtils.isEmpty(str)) {
            return getDefaultAppInfo();
        }
        return JsonUtils.fromJson(str, AppInfo.class);
    }

    public static void setWidgetHotspotDate(AppInfo appInfo) {
        String str = JsonUtils.toJson(appInfo);
        prefs.putString("key_widget_hotspot_date", str);
    }

    public static AppInfo getWidgetHotspotOther() {
        String str = prefs.getString("key_widget_hotspot_other", "");
        if (TextUtils.isEmpty(str)) {
            return getDefaultAppInfo();
        }
        return JsonUtils.fromJson(str, AppInfo.class);
    }

    public static void setWidgetHotspotOther(AppInfo appInfo) {
        String str = JsonUtils.toJson(appInfo);
        prefs.putString("key_widget_hotspot_other", str);
    }

    /**
     * Unlike the date and other hotspots, an unset time hotspot falls back to the clock entry from
     * getDefaultTimeAppInfo.
     */
    public static AppInfo getWidgetHotspotTime() {
        String str = prefs.getString("key_widget_hotspot_time", "");
        if (TextUtils.isEmpty(str)) {
            return getDefaultTimeAppInfo();
        }
        return JsonUtils.fromJson(str, AppInfo.class);
    }

    public static void setWidgetHotspotTime(AppInfo info) {
        String str = JsonUtils.toJson(info);
        prefs.putString("key_widget_hotspot_time", str);
    }

    /**
     * Unknown stored modes fall back to entry 0, follow system, which is also the default.
     */
    public static ChoiceMenuItem<Integer> getUiModeItem() {
        int selectedIndex;
        ChoiceMenuItem<Integer> defItem = uiModes.get(0);
        int defValue = defItem.getValue();
        int value = PrefStore.get(App.instance, "app_config").getInt("key_ui_mode", defValue);
        ChoiceMenuItem<Integer> itemForSearch = new ChoiceMenuItem<>(value);
        selectedIndex = uiModes.indexOf(itemForSearch);
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        return uiModes.get(selectedIndex);
    }

    public static void setUiMode(int uiMode) {
        prefs.putInt("key_ui_mode", uiMode);
    }
}
