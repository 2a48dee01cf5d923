/*
 * Binds one Forecast into a grid cell. The constructor reads the date-mode setting once; after
 * that only setDateMode changes it, and bind applies whatever mode is current, so after a mode
 * switch the adapter must rebind the visible cells before they change.
 */
package dorvidor.app.pureweather.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.base.core.time.util.DateFormatter;
import lib.common.widget.recycler.binder.ItemViewBinder;

import app.settings.AppSettings;
import app.settings.WeatherUtils;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.Forecast;

import java.util.Date;

/**
 * One cell of the 7-day forecast grid: day (week name, or month/day in date mode), weather icon and
 * weather text. The mode starts from the "首页默认日期格式" setting.
 */
public class ForecastWeatherItemViewBinder extends ItemViewBinder<Forecast, ForecastWeatherItemViewBinder.ViewHolder> {

    public boolean dateMode;

    public ForecastWeatherItemViewBinder(Context context) {
        super(context);
        // 0 is "星期" (week), 1 is "日期" (date).
        dateMode = AppSettings.getForecastWeekTypeItem().getValue() == 1;
    }

    public boolean isDateMode() {
        return dateMode;
    }

    /**
     * Affects only later binds; cells already on screen keep their old text until they are bound
     * again.
     */
    public void setDateMode(boolean dateMode) {
        this.dateMode = dateMode;
    }

    @NonNull
    @Override
    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_forecast_weather, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(@NonNull ViewHolder vh, @NonNull Forecast forecast) {
        super.bind(vh, forecast);
        // forecast.date must match PATTERN_DATE; the same parsed Date feeds either the month/day
        // text or the week name.
        Date date = DateFormatter.parse(forecast.date, DateFormatter.PATTERN_DATE);
        if (dateMode) {
            vh.dayTv.setText(DateFormatter.format(date, DateFormatter.MONTH_DAY_FORMAT));
        } else {
            vh.dayTv.setText(DateFormatter.getWeekName(date));
        }
        // The icon comes from the weather code, while the text shows the weather description
        // exactly as received.
        vh.weatherIconIv.setImageResource(WeatherUtils.getIconResId(forecast.weatherCode));
        vh.weatherTv.setText(forecast.weather);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView dayTv;
        public ImageView weatherIconIv;
        public TextView weatherTv;

        /**
         * Looks up the three views once per holder, so bind does not search the view tree on every
         * recycle.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.dayTv);
            weatherIconIv = itemView.findViewById(R.id.weatherIconIv);
            weatherTv = itemView.findViewById(R.id.weatherTv);
        }
    }
}
