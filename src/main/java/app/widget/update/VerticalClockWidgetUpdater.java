/*
 * Widget updater for the vertical_clock layout. It writes only the weather text and temperature
 * into one view, while the hour and minute views take the text color and open the alarm hotspot.
 * With no icons, date areas or switch-city target, those steps in BaseWidgetUpdater do nothing,
 * though the background and main click are still applied.
 */
package app.widget.update;

import android.content.Context;
import android.widget.RemoteViews;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.widget.provider.VerticalClockWidgetProvider;

public class VerticalClockWidgetUpdater extends BaseWidgetUpdater {
    public VerticalClockWidgetUpdater(Context context) {
        super(context);
    }

    public static VerticalClockWidgetUpdater getInstance() {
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
        public static final VerticalClockWidgetUpdater sInstance =
            new VerticalClockWidgetUpdater(App.context);
        public static VerticalClockWidgetUpdater getInstance() {
            return sInstance;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_vertical_clock;
    }

    @Override
    public Class getProviderClass() {
        return VerticalClockWidgetProvider.class;
    }

    @Override
    public int[] getTextColorIds() {
        return new int[]{
            R.id.tv_hour,
            R.id.tv_minute,
            R.id.tv_weather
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
        return new int[]{};
    }

    @Override
    public int getMainClickId() {
        return R.id.view_layout;
    }

    @Override
    public int[] getAlarmClickIds() {
        // Hour and minute share one alarm PendingIntent.
        return new int[]{R.id.tv_hour, R.id.tv_minute};
    }
    @Override
    public int[] getColorfulIconIds(){
        return new int[] {};
    }

    @Override
    public int[] getSwitchCityIds() {
        return new int[] {};
    }

    @Override
    public void fillViews(RemoteViews rv, CityWeather cityWeather) {
        // The text is weather, three spaces and the temperature; for example, temp 25 ends in "
        // 25°".
        rv.setTextViewText(R.id.tv_weather, cityWeather.weather.realtime.weather +
            "   " + cityWeather.weather.realtime.temp + "°");
    }
}
