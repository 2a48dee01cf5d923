/*
 * Widget updater for the clock_more layout. It shows city, current weather and temperature on one
 * line, the lunar date, humidity with wind, AQI with its label, today's temperature range and the
 * last refresh time. The weather icon is in the colorful group, the city icon follows the text
 * color, and the city line sends the switch-city broadcast.
 */
package app.widget.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RemoteViews;

import app.settings.WeatherUtils;
import app.config.AqiLevel;
import lib.common.base.core.time.util.DateFormatter;
import lib.common.base.core.time.util.LunarCalendar;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Forecast;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.widget.provider.ClockMoreWidgetProvider;

import java.util.Date;

public class ClockMoreWidgetUpdater extends BaseWidgetUpdater {
    public ClockMoreWidgetUpdater(Context context) {
        super(context);
    }

    public static ClockMoreWidgetUpdater getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 使用内部类完成单例
     */
    public static class InstanceHolder {
        /**
         * Created from App.context when InstanceHolder is first loaded, so App.context must be set
         * before the first getInstance call.
         */
        public static final ClockMoreWidgetUpdater sInstance =
            new ClockMoreWidgetUpdater(App.context);

        public static ClockMoreWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_clock_more;
    }

    @Override
    public Class getProviderClass() {
        return ClockMoreWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        return new int[]{
                R.id.tv_time,
                R.id.tv_date,
                R.id.tv_lornar,
                R.id.tv_applocation,
                R.id.tv_wind,
                R.id.tv_aqi,
                R.id.tv_temp_range,
                R.id.tv_update_time,
        };
    }

    @Override
    public int[] getTintIds() {
        return new int[]{R.id.imgCity};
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
    public int[] getSwitchCityIds() {
        return new int[]{R.id.tv_applocation};
    }

    @Override
    public int[] getAlarmClickIds() {
        return new int[]{R.id.tv_time};
    }

    @Override
    public int[] getColorfulIconIds() {
        return new int[]{R.id.imgWeather};
    }

    /**
     * String.format here uses the default locale, and the lint warning about that is suppressed.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        Weather weather = cityWeather.weather;
        // 天气图标
        rv.setImageViewResource(R.id.imgWeather,
            WeatherUtils.getIconResId(weather.realtime.weatherCode));

        // 天气信息
        rv.setTextViewText(R.id.tv_applocation, String.format("%s  |  %s  %s°",
                cityWeather.getShowName(),
                weather.realtime.weather,
                weather.realtime.temp));

        // 农历日期
        rv.setTextViewText(R.id.tv_lornar, LunarCalendar.getLunarDate());

        // 湿度和风向
        rv.setTextViewText(R.id.tv_wind, String.format("湿度 %s / %s",
                weather.realtime.hum, weather.realtime.wd + weather.realtime.wf));

        // 空气质量
        AqiLevel level = WeatherUtils.toAqiLevel(weather.realtime.aqi);
        // %d needs aqi to be an integer type; for example, aqi 42 gives "AQI:  42  |  " followed
        // by its level label.
        rv.setTextViewText(R.id.tv_aqi, String.format("AQI:  %d  |  %s",
            weather.realtime.aqi,
            getContext().getString(level.getLabelRes())));

        // 查找今天的预报
        int todayIndex = WeatherUtils.findTodayIndex(weather);
        // findTodayIndex returns -1 when no forecast matches today; the range view then keeps its
        // layout text, since this RemoteViews is new.
        if (todayIndex != -1) {
            // tempMin and tempMax pass through %d, so they must be integers; for example, 18 and
            // 26 give "18°  ~  26°".
            Forecast today = weather.forecasts.get(todayIndex);
            // 气温
            rv.setTextViewText(R.id.tv_temp_range, String.format("%d°  ~  %d°",
                today.tempMin, today.tempMax));
        }

        // 更新时间
        rv.setTextViewText(R.id.tv_update_time,
            DateFormatter.format(new Date(weather.updateTimeStamp), DateFormatter.PATTERN_TIME) + " 刷新");
    }
}
