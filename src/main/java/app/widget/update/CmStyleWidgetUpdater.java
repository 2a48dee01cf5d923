/*
 * Widget updater for the cm_style layout. It fills the lunar date with a 农历 prefix, the city,
 * weather description, temperature, AQI quality label and weather icon, and tells
 * BaseWidgetUpdater which views to color and wire to taps. Both the city and the weather
 * description send the switch-city broadcast.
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
import dorvidor.app.pureweather.widget.provider.CmStyleWidgetProvider;

public class CmStyleWidgetUpdater extends BaseWidgetUpdater {
    public CmStyleWidgetUpdater(Context context) {
        super(context);
    }

    public static CmStyleWidgetUpdater getInstance() {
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
        public static final CmStyleWidgetUpdater sInstance =
            new CmStyleWidgetUpdater(App.context);
        public static CmStyleWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_cm_style;
    }

    @Override
    public Class getProviderClass() {
        return CmStyleWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        // tv_time and tv_date get the text color but are not written by fillViews.
        return new int[]{
            R.id.tv_time,
            R.id.tv_date,
            R.id.tv_lornar,
            R.id.tv_city_show,
                R.id.tv_weather_desc,
            R.id.tv_temperature,
            R.id.tv_aqi_quality,
        };
    }

    @Override
    public int[] getTintIds() {
        // Empty, so imgWeather is tinted only through getColorfulIconIds.
        return new int[]{};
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
    public int[] getColorfulIconIds() {
        // The weather icon is the only icon, and it follows the colorful-icon setting instead of
        // always taking the text color.
        return new int[]{R.id.imgWeather};
    }

    @Override
    public int[] getSwitchCityIds() {
        return new int[]{R.id.tv_city_show, R.id.tv_weather_desc};
    }

    @Override
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        Weather weather = cityWeather.weather;

        // 农历日期
        rv.setTextViewText(R.id.tv_lornar, "农历" + LunarCalendar.getLunarDate());

        // 城市
        rv.setTextViewText(R.id.tv_city_show, cityWeather.getShowName());

        // 天气描述
        rv.setTextViewText(R.id.tv_weather_desc, weather.realtime.weather);

        // 气温
        rv.setTextViewText(R.id.tv_temperature, weather.realtime.temp + "°");

        // AQI
        AqiLevel level = WeatherUtils.toAqiLevel(weather.realtime.aqi);
        // Only the quality label is shown, not the AQI number; toAqiLevel picks the level, and its
        // label resource is read through the context.
        rv.setTextViewText(R.id.tv_aqi_quality, getContext().getString(level.getLabelRes()));

        // 天气图标
        rv.setImageViewResource(R.id.imgWeather,
            WeatherUtils.getIconResId(weather.realtime.weatherCode));
    }
}
