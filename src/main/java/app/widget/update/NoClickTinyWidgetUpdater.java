/*
 * Widget updater for the no_click_tiny layout. It shows only the city, one weather-and-temperature
 * line and the weather icon. With empty alarm and date arrays, BaseWidgetUpdater wires only the
 * main view and the city's switch-city broadcast.
 */
package app.widget.update;

import android.content.Context;
import android.widget.RemoteViews;

import app.settings.WeatherUtils;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.widget.provider.NoClickTinyWidgetProvider;

public class NoClickTinyWidgetUpdater extends BaseWidgetUpdater {
    public NoClickTinyWidgetUpdater(Context context) {
        super(context);
    }

    public static NoClickTinyWidgetUpdater getInstance() {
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
        public static final NoClickTinyWidgetUpdater sInstance =
            new NoClickTinyWidgetUpdater(App.context);
        public static NoClickTinyWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_no_click_tiny;
    }

    @Override
    public Class getProviderClass() {
        return NoClickTinyWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        return new int[]{R.id.tv_location,
            R.id.tv_weather};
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
        // Empty, so no date click target is set up.
        return new int[]{};
    }

    @Override
    public int getMainClickId() {
        return R.id.view_layout;
    }

    @Override
    public int[] getAlarmClickIds() {
        // Empty, so no alarm PendingIntent is built.
        return new int[]{};
    }
    @Override
    public int[] getColorfulIconIds(){
        // The only icon follows the colorful-icon setting; the tint group is empty.
        return new int[] {R.id.imgWeather};
    }

    @Override
    public int[] getSwitchCityIds() {
        return new int[] {R.id.tv_location};
    }

    @Override
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        // The weather line joins the weather text and temperature with three spaces; for example,
        // temp 25 ends in "25°".
        Weather weather = cityWeather.weather;

        // 城市名
        rv.setTextViewText(R.id.tv_location, cityWeather.getShowName());

        // 天气信息
        rv.setTextViewText(R.id.tv_weather, weather.realtime.weather +
            "   " + weather.realtime.temp + "°");

        // 天气图标
        rv.setImageViewResource(R.id.imgWeather,
            WeatherUtils.getIconResId(weather.realtime.weatherCode));
    }
}
