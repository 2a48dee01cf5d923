/*
 * Widget updater for the clock_ky layout. It shows the lunar date, a white weather icon, the city,
 * temperature, humidity and the AQI number with its quality label, and it tells BaseWidgetUpdater
 * which views to color, tint and make clickable.
 */
package app.widget.update;

import android.content.Context;
import android.widget.RemoteViews;

import app.settings.WeatherUtils;
import app.config.AqiLevel;
import lib.common.base.core.time.util.LunarCalendar;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.widget.provider.ClockKyWidgetProvider;

/**
 * ClockKy样式的Widget更新器
 */
public class ClockKyWidgetUpdater extends BaseWidgetUpdater {
    public ClockKyWidgetUpdater(Context context) {
        super(context);
    }

    /**
     * Returns the single shared instance. It is created from App.context when InstanceHolder is
     * first touched, so App.context must be set by then.
     */
    public static ClockKyWidgetUpdater getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 使用内部类完成单例
     */
    public static class InstanceHolder {
        public static final ClockKyWidgetUpdater sInstance = new ClockKyWidgetUpdater(App.context);
        public static ClockKyWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_clock_ky;
    }

    @Override
    public Class getProviderClass() {
        return ClockKyWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        return new int[]{
            R.id.tv_time,
            R.id.tv_date,
            R.id.tv_lornar,
            R.id.tv_aqi,
            R.id.tv_aqi_quality,
            R.id.tv_temperature,
            R.id.tv_location,
            R.id.tv_humidity,
            R.id.tv_humidity_label
        };
    }

    @Override
    public int[] getTintIds() {
        // The weather, location and humidity icons all follow the text color; getColorfulIconIds
        // is empty, so the colorful setting has no effect in this layout.
        return new int[] {R.id.imgWeather, R.id.imgLocation, R.id.imgHumidity};
    }

    @Override
    public int getBackgroundViewId() {
        return R.id.img_bg;
    }

    @Override
    public int[] getDateClickIds() {
        return new int[]{R.id.tv_date, R.id.tv_lornar};
    }

    @Override
    public int getMainClickId() {
        return R.id.view_layout;
    }

    @Override
    public int[] getAlarmClickIds() {
        return new int[] {R.id.tv_time};
    }
    @Override
    public int[] getColorfulIconIds(){
        return new int[] {};
    }

    @Override
    public int[] getSwitchCityIds() {
        // Tapping either the city or the temperature sends the switch-city broadcast.
        return new int[] {R.id.tv_location, R.id.tv_temperature};
    }

    @Override
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        Weather weather = cityWeather.weather;
        // The lunar date gets a 农历 prefix in this layout.
        rv.setTextViewText(R.id.tv_lornar, "农历" + LunarCalendar.getLunarDate());

        // 天气图标
        int wIconResId = WeatherUtils.getWeatherIconRes(
            weather.realtime.weatherCode).whiteIconRes;
        // The white icon variant is used, and the base class then tints it with the text color
        // through getTintIds.
        rv.setImageViewResource(R.id.imgWeather, wIconResId);

        // 城市名
        rv.setTextViewText(R.id.tv_location, cityWeather.getShowName());

        // 当前温度
        rv.setTextViewText(R.id.tv_temperature, weather.realtime.temp + "°");

        // 当前湿度
        rv.setTextViewText(R.id.tv_humidity, weather.realtime.hum);

        // 空气质量
        int aqi = weather.realtime.aqi;
        // The raw AQI number appears on its own, and toAqiLevel below maps the same value to a
        // level whose label resource is read through the context.
        rv.setTextViewText(R.id.tv_aqi, String.valueOf(aqi));

        AqiLevel level = WeatherUtils.toAqiLevel(aqi);
        rv.setTextViewText(R.id.tv_aqi_quality, getContext().getString(level.getLabelRes()));
    }
}
