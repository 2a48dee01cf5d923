/*
 * Publishes one dynamic launcher shortcut that shows the selected city's name, current temperature
 * and condition, and opens SplashActivity when tapped. hasWidgetInstances checks for API 25, and
 * updateWidget must only be called when it returns true.
 */
package app.widget.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.settings.WeatherUtils;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.module.SplashActivity;

import java.util.Collections;

/**
 * 应用的动态快捷方式：显示选中城市的天气，点击打开应用。
 */
public class ShortcutUpdater {

    /**
     * A fixed ID means each update replaces the same shortcut instead of adding another.
     */
    public static final String SHORTCUT_ID = "selected_city_weather";

    public Context context;

    public ShortcutUpdater(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static ShortcutUpdater getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * 使用内部类完成单例
     */
    public static class InstanceHolder {
        public static final ShortcutUpdater sInstance = new ShortcutUpdater(App.context);
    }

    /**
     * 动态快捷方式从 Android 7.1 (API 25) 起才有。
     */
    public boolean hasWidgetInstances() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    @RequiresApi(api = Build.VERSION_CODES.N_MR1)
    public void updateWidget(CityWeather cityWeather) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // Without a ShortcutManager nothing is published.
        if (manager == null) return;
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN); // 快捷方式的 intent 必须带 action
        // For name X and temperature 21 the short label is "X 21°", and the long label appends the
        // condition text.
        String label = cityWeather.getShowName() + " " + cityWeather.weather.realtime.temp + "°";
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, SHORTCUT_ID)
                .setShortLabel(label)
                .setLongLabel(label + " " + cityWeather.weather.realtime.weather)
                .setIcon(Icon.createWithResource(context,
                        WeatherUtils.getWeatherIconRes(cityWeather.weather.realtime.weatherCode).iconRes))
                .setIntent(intent)
                .build();
        // setDynamicShortcuts replaces the whole dynamic set, so this shortcut becomes the app's
        // only dynamic one.
        manager.setDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
