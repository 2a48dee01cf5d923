/*
 * Widget updater for the clock_simple layout. It sets only the weather icon, one line with city,
 * weather and temperature, and the lunar date. The time, date, city and lunar views take the text
 * color, the weather icon belongs to the colorful group, and tapping the city line sends the
 * switch-city broadcast.
 */
package app.widget.update;

import android.content.Context;
import android.widget.RemoteViews;

import app.settings.WeatherUtils;
import lib.common.base.core.time.util.LunarCalendar;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.widget.provider.ClockSimpleWidgetProvider;

public class ClockSimpleWidgetUpdater extends BaseWidgetUpdater {
    public ClockSimpleWidgetUpdater(Context context) {
        super(context);
    }

    public static ClockSimpleWidgetUpdater getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 使用内部类完成单例
     */
    public static class InstanceHolder {
        /**
         * Created from App.context on first access to InstanceHolder, so App.context must already
         * be set.
         */
        public static final ClockSimpleWidgetUpdater sInstance =
            new ClockSimpleWidgetUpdater(App.context);
        public static ClockSimpleWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_clock_simple;
    }

    @Override
    public Class getProviderClass() {
        return ClockSimpleWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        // tv_time and tv_date are colored here, but fillViews never writes their text.
        return new int[]{R.id.tv_time,
                R.id.tv_date,
                R.id.tv_applocation,
                R.id.tv_lornar};
    }

    @Override
    public int[] getTintIds() {
        // No icon follows the text color. imgWeather is handled by getColorfulIconIds instead.
        return new int[0];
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
        return new int[]{R.id.tv_time};
    }

    @Override
    public int[] getColorfulIconIds(){
        // With colorful icons on, imgWeather keeps its own colors; otherwise BaseWidgetUpdater
        // gives it the text color.
        return new int[] {R.id.imgWeather};
    }

    @Override
    public int[] getSwitchCityIds() {
        return new int[] {R.id.tv_applocation};
    }

    @Override
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        // The line reads "name  |  weather  temp°", with two spaces around the bar and before the
        // temperature.
        Weather weather = cityWeather.weather;

        // 天气图标
        rv.setImageViewResource(R.id.imgWeather,
            WeatherUtils.getIconResId(weather.realtime.weatherCode));

        // 天气信息
        rv.setTextViewText(R.id.tv_applocation, cityWeather.getShowName() +
            "  |  " + weather.realtime.weather + "  " + weather.realtime.temp + "°");

        // 农历日期
        rv.setTextViewText(R.id.tv_lornar, LunarCalendar.getLunarDate());
    }
}
