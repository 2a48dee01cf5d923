/*
 * One day of forecast; equals and hashCode use the same five fields, so lists of forecasts compare
 * element by element and equal days hash alike.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 天气预报（某一天）
 */
public class Forecast implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 日期，格式 yyyy-MM-dd
     */
    public String date;

    /**
     * 天气描述
     */
    public String weather;

    /**
     * 天气代码
     */
    public String weatherCode;

    /**
     * 最低温度
     */
    public int tempMin;

    /**
     * 最高温度
     */
    public int tempMax;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Forecast that = (Forecast) o;
        // The int temperatures are compared first with ==, which is cheaper than the string
        // checks; a null string is equal only to another null.
        return tempMin == that.tempMin &&
                tempMax == that.tempMax &&
                Objects.equals(date, that.date) &&
                Objects.equals(weather, that.weather) &&
                Objects.equals(weatherCode, that.weatherCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, weather, weatherCode, tempMin, tempMax);
    }
}
