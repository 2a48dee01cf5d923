/*
 * Keeps a foreground notification showing the selected city's weather. On Android 8.0 and later,
 * onCreate creates the "channel_info" channel and posts an add-city placeholder. It then replaces
 * the placeholder with the weather if a city is selected; onStartCommand repeats this on every
 * start, and SelectedChangedEvent triggers a redraw. Every variant goes through startForeground
 * with id 827, so each call replaces the same notification. showWeatherNotification reads the icon
 * and style settings and fills the custom layouts through fillCurrentWeather and fillForecasts.
 */
package dorvidor.app.pureweather.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import lib.common.base.core.time.util.DateFormatter;
import support.common.android.core.helper.util.NotificationUtils;

import e.a.a.selected.SelectedCity;
import app.settings.AppSettings;
import app.settings.WeatherUtils;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Forecast;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.event.SelectedChangedEvent;
import dorvidor.app.pureweather.module.CityListActivity;
import dorvidor.app.pureweather.module.SplashActivity;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知栏天气显示
 */
public class NotificationService extends BaseService {

    public static void start(Context context) {
        // ContextCompat uses startForegroundService on 8.0 and later and startService below, so
        // the service must reach startForeground after each start on newer versions.
        ContextCompat.startForegroundService(context, new Intent(context, NotificationService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, NotificationService.class));
    }

    /**
     * Stopping and then starting again builds a fresh instance, which redraws the notification
     * from the current settings.
     */
    public static void restart(Context context) {
        stop(context);
        start(context);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    public int getTextColor() {
        // Inflates the compact notification layout each call just to read tv_address's default
        // text color, which is used to tint monochrome weather icons.
        View view = LayoutInflater.from(this).inflate(R.layout.notification_weather, null);
        TextView tv = view.findViewById(R.id.tv_address);
        return tv.getCurrentTextColor();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0 开始必须创建
            NotificationUtils.createChannel(this, "channel_info", "通知栏天气", "常驻通知栏显示天气信息", NotificationManager.IMPORTANCE_LOW);
            // Posting the placeholder first gives the service a foreground notification even when
            // no city is selected.
            showAddCityNotification();
        }
        CityWeather cityWeather = SelectedCity.getInstance().getSelectedWeather();
        if (cityWeather != null) {
            showWeatherNotification(cityWeather);
        }
    }

    /**
     * 每次启动（包括 NotificationUpdater 的重启）都按当前选中城市重画通知，
     * 也满足 8.0 起 startForegroundService 之后必须 startForeground 的要求。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CityWeather cityWeather = SelectedCity.getInstance().getSelectedWeather();
        if (cityWeather != null) {
            showWeatherNotification(cityWeather);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showAddCityNotification();
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * 当没有城市时的提示添加通知
     */
    public final void showAddCityNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_info");
        builder.setSmallIcon(R.drawable.ic_stat_app);
        builder.setContentText("请先添加城市");
        // Using uptime as the request code gives each PendingIntent a distinct code; tapping opens
        // the city list.
        builder.setContentIntent(PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), new Intent(this, CityListActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        startForeground(827, builder.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedChanged(SelectedChangedEvent event) {
        // 有切换选中的城市
        showWeatherNotification(event.cityWeather);
    }

    /**
     * 显示天气通知
     *
     * @param cityWeather 城市天气
     */
    public final void showWeatherNotification(@NonNull CityWeather cityWeather) {
        // 自定义布局
        RemoteViews normalViews = new RemoteViews(getPackageName(), R.layout.notification_weather);
        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.notification_weather_2);

        // The compact views are filled every time, although style 0 does not show them.
        fillCurrentWeather(normalViews, cityWeather);
        // 大通知
        fillForecasts(bigViews, cityWeather);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel_info");
        // 通知栏小图标
        int notificationIcon;
        int mode = AppSettings.getNotificationSmallIconItem().getValue();
        // Mode 1 uses the status icon for the weather code, mode 2 a drawable named after the
        // temperature, and any other value the app icon.
        if (mode == 1) {
            notificationIcon = WeatherUtils.getWeatherIconRes(cityWeather.weather.realtime.weatherCode).statIconRes;
        } else if (mode == 2) {
            int temp = cityWeather.weather.realtime.temp;
            if (temp >= 0) {
                // Example: 23 looks up ic_stat_temp_23, while -5 looks up ic_stat_temp_bz5.
                notificationIcon = getResources().getIdentifier("ic_stat_temp_" + temp, "drawable", getPackageName());
            } else {
                notificationIcon = getResources().getIdentifier("ic_stat_temp_bz" + Math.abs(temp), "drawable", getPackageName());
            }
        } else {
            notificationIcon = R.drawable.ic_stat_app;
        }
        // getIdentifier returns 0 when no drawable has that name, so the app icon is used instead.
        if (notificationIcon == 0) notificationIcon = R.drawable.ic_stat_app; // 没有这个温度的图标
        builder.setSmallIcon(notificationIcon);

        // 锁屏显示
        builder.setVisibility(AppSettings.isLockScreenWeatherEnabled() ?
                NotificationCompat.VISIBILITY_PUBLIC // 锁屏显示
                : NotificationCompat.VISIBILITY_SECRET); // 不显示
        // 通知样式
        mode = AppSettings.getNotificationStyleItem().getValue();
        // Style 0 uses the standard title, text and large icon; 1 uses the custom compact layout;
        // 2 also adds the forecast big layout; any other value sets no content.
        if (mode == 0) {
            builder.setContentTitle(cityWeather.getShowName());
            builder.setContentText(cityWeather.weather.realtime.weather + " " + cityWeather.weather.realtime.temp + "°");
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), WeatherUtils.getIconResId(cityWeather.weather.realtime.weatherCode)));
        } else if (mode == 1) {
            builder.setCustomContentView(normalViews); // 使用了自定义布局
        } else if (mode == 2) {
            builder.setCustomContentView(normalViews);
            builder.setCustomBigContentView(bigViews);
        }

        // Tapping the weather notification opens SplashActivity.
        builder.setContentIntent(PendingIntent.getActivity(this, (int) SystemClock.uptimeMillis(), new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        startForeground(827, builder.build());
    }

    /**
     * 填充大布局的forecast
     *
     * @param bigViews 大通知布局
     * @param cityWeather 城市天气
     */
    public final void fillForecasts(RemoteViews bigViews, CityWeather cityWeather) {
        if (cityWeather == null) {
            return;
        }
        // The big layout also carries the current weather header, filled the same way as the
        // compact one.
        fillCurrentWeather(bigViews, cityWeather);
        final String today = DateFormatter.format(new Date(), DateFormatter.PATTERN_DATE);
        // Reads forecasts 0 through 5, so the list must hold at least six entries. Index i fills
        // the ids with suffix i + 1; for example, forecast 0 fills tv_week_1, iv_weather_1 and
        // tv_temp_1.
        for (int i = 0; i < 6; i++) {
            Forecast forecast = cityWeather.weather.forecasts.get(i);
            // Each forecast date is parsed and shown as its weekday name, unless it is today.
            String date = DateFormatter.getWeekName(DateFormatter.parse(forecast.date, DateFormatter.PATTERN_DATE));
            // Both sides use PATTERN_DATE, so a plain string comparison detects today.
            if (today.equals(forecast.date)) {
                date = "今天";
            }
            bigViews.setTextViewText(getResources().getIdentifier("tv_week_" + (i + 1), "id", getPackageName()),
                    date);
            bigViews.setImageViewResource(getResources().getIdentifier("iv_weather_" + (i + 1), "id", getPackageName()),
                    WeatherUtils.getIconResId(forecast.weatherCode));
            // The temperature text shows the minimum first, for example 12°/20°.
            bigViews.setTextViewText(getResources().getIdentifier("tv_temp_" + (i + 1), "id", getPackageName()),
                    forecast.tempMin + "°/" + forecast.tempMax + "°");
        }
        boolean colorfulIcons = AppSettings.isColorfulIconEnabled();
        // The text color is read once, and the one value tints all six forecast icons.
        int defaultIconColor = getTextColor();
        for (int i = 0; i < 6; i++) {
            // A color filter of 0 clears the tint so the colorful icons keep their own colors;
            // otherwise every icon takes the text color.
            bigViews.setInt(getResources().getIdentifier("iv_weather_" + (i + 1), "id", getPackageName()), "setColorFilter", colorfulIcons ? 0 : defaultIconColor);
        }
    }

    /**
     * 填充当前天气
     *
     * @param normalViews 通知栏布局
     * @param cityWeather 城市天气
     */
    public void fillCurrentWeather(RemoteViews normalViews, CityWeather cityWeather) {
        if (cityWeather == null) {
            return;
        }
        Weather weather = cityWeather.weather;
        normalViews.setTextViewText(R.id.tv_address, cityWeather.getShowName()); // 设置标题
        normalViews.setTextViewText(R.id.tv_weather, weather.realtime.weather + " " + weather.realtime.temp + "°"); // 设置天气
        normalViews.setImageViewResource(R.id.iv_weather, WeatherUtils.getIconResId(weather.realtime.weatherCode));
        // updateTimeStamp is used as milliseconds, which is what Date expects.
        normalViews.setTextViewText(R.id.tv_desc,
                DateFormatter.format(new Date(weather.updateTimeStamp), DateFormatter.DATE_TIME));

        // Applies the same tinting rule as the forecast icons.
        if (!AppSettings.isColorfulIconEnabled()) {
            normalViews.setInt(R.id.iv_weather, "setColorFilter", getTextColor());
        } else {
            normalViews.setInt(R.id.iv_weather, "setColorFilter", 0);
        }
    }

}
