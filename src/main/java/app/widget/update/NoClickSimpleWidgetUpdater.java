/*
 * Widget updater for the no_click_simple layout. It shows the city, the weather text with the air
 * quality label, the temperature and the weather icon. Its alarm and date click arrays are empty,
 * so BaseWidgetUpdater skips those areas, while the main view still gets the "other" hotspot and
 * the city name sends the switch-city broadcast.
 */
package app.widget.update;

import android.content.Context;
import android.widget.RemoteViews;

import app.settings.WeatherUtils;
import app.config.AqiLevel;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.widget.provider.NoClickSimpleWidgetProvider;

public class NoClickSimpleWidgetUpdater extends BaseWidgetUpdater {
    public NoClickSimpleWidgetUpdater(Context context) {
        super(context);
    }

    public static NoClickSimpleWidgetUpdater getInstance() {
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
        public static final NoClickSimpleWidgetUpdater sInstance =
            new NoClickSimpleWidgetUpdater(App.context);
        public static NoClickSimpleWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_no_click_simple;
    }

    @Override
    public Class getProviderClass() {
        return NoClickSimpleWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        return new int[]{R.id.tv_location,
            R.id.tv_weather,
            R.id.tv_temperature};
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
        // Empty, so no date click target is set up for this layout.
        return new int[]{};
    }

    @Override
    public int getMainClickId() {
        return R.id.view_layout;
    }

    @Override
    public int[] getAlarmClickIds() {
        // Empty, so no alarm PendingIntent is built for this layout.
        return new int[]{};
    }
    @Override
    public int[] getColorfulIconIds(){
        return new int[] {R.id.imgWeather};
    }

    @Override
    public int[] getSwitchCityIds() {
        return new int[] {R.id.tv_location};
    }

    @Override
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        Weather weather = cityWeather.weather;

        // 天气图标
        rv.setImageViewResource(R.id.imgWeather,
            WeatherUtils.getIconResId(weather.realtime.weatherCode));

        // 城市名
        rv.setTextViewText(R.id.tv_location, cityWeather.getShowName());

        // 天气信息
        AqiLevel level = WeatherUtils.toAqiLevel(weather.realtime.aqi);
        // Weather text, three spaces, then 空气 joined directly to the AQI level label read through
        // the context.
        rv.setTextViewText(R.id.tv_weather, weather.realtime.weather +
            "   空气" + getContext().getString(level.getLabelRes()));

        // 气温
        rv.setTextViewText(R.id.tv_temperature, weather.realtime.temp + "°");
    }
}
