/*
 * Widget updater for the clock_week layout. It shows the current weather and lunar date at the top
 * and a five-day strip of weekday, icon and temperature range below. The strip's views are found
 * by building the names tv_week_N, iv_weather_N and tv_temp_N for N from 1 to 5 and looking them
 * up as id resources, so the layout must declare all fifteen. Every weather icon, current and
 * forecast, is in the colorful group.
 */
package app.widget.update;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import app.settings.WeatherUtils;
import lib.common.base.core.time.util.DateFormatter;
import lib.common.base.core.time.util.LunarCalendar;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Forecast;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.widget.provider.ClockWeekWidgetProvider;

import java.util.Date;

public class ClockWeekWidgetUpdater extends BaseWidgetUpdater {
    public ClockWeekWidgetUpdater(Context context) {
        super(context);
    }

    public static ClockWeekWidgetUpdater getInstance() {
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
        public static final ClockWeekWidgetUpdater sInstance =
            new ClockWeekWidgetUpdater(App.context);
        public static ClockWeekWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_clock_week;
    }

    @Override
    public Class getProviderClass() {
        return ClockWeekWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        return new int[]{
            R.id.tv_time,
            R.id.tv_date,
            R.id.tv_applocation,
            R.id.tv_lornar,
            R.id.tv_week_1,
            R.id.tv_week_2,
            R.id.tv_week_3,
            R.id.tv_week_4,
            R.id.tv_week_5,
            R.id.tv_temp_1,
            R.id.tv_temp_2,
            R.id.tv_temp_3,
            R.id.tv_temp_4,
            R.id.tv_temp_5
        };
    }

    @Override
    public int[] getTintIds() {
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
    public int[] getColorfulIconIds(){
        // All six icons switch together between their own colors and the text color.
        return new int[] {
                R.id.imgWeather,
                R.id.iv_weather_1,
                R.id.iv_weather_2,
                R.id.iv_weather_3,
                R.id.iv_weather_4,
                R.id.iv_weather_5,
        };
    }

    @Override
    public int[] getSwitchCityIds() {
        return new int[] {R.id.tv_applocation};
    }

    @Override
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        Weather weather = cityWeather.weather;

        // 天气图标
        rv.setImageViewResource(R.id.imgWeather,
            WeatherUtils.getIconResId(weather.realtime.weatherCode));

        // 天气信息
        rv.setTextViewText(R.id.tv_applocation, cityWeather.getShowName() +
            "  |  " + weather.realtime.weather + "  " + weather.realtime.temp + "°");

        // 农历日期
        rv.setTextViewText(R.id.tv_lornar, LunarCalendar.getLunarDate());


        // Today's date in PATTERN_DATE; forecast.date is compared to it as a string, so both must
        // use that same pattern.
        String today = DateFormatter.format(new Date(), DateFormatter.PATTERN_DATE);
        Resources res = getContext().getResources();
        // Reads forecasts 0 to 4 by index, so the list must hold at least five entries, or get
        // throws.
        for (int i = 0; i < 5; i++) {
            Forecast forecast = weather.forecasts.get(i);
            String weekStr = DateFormatter.getWeekName(DateFormatter.parse(forecast.date,
                    DateFormatter.PATTERN_DATE));
            // A forecast dated today shows 今天 in place of its weekday name.
            if (today.equals(forecast.date))
                weekStr = "今天";
            // getIdentifier resolves the built name, for example i = 0 to tv_week_1; a name
            // missing from the package yields 0.
            rv.setTextViewText(res.getIdentifier("tv_week_" + (i + 1),
                    "id", getContext().getPackageName()), weekStr);

            rv.setImageViewResource(res.getIdentifier("iv_weather_" + (i + 1),
                    "id", getContext().getPackageName()),
                    WeatherUtils.getIconResId(forecast.weatherCode));

            // Minimum first, then maximum; for example, 18 and 26 give "18°/26°".
            rv.setTextViewText(res.getIdentifier("tv_temp_" + (i + 1),
                    "id", getContext().getPackageName()),
                forecast.tempMin + "°" + "/" + forecast.tempMax + "°");
        }
    }
}
