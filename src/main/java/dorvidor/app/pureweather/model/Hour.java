/*
 * One hourly entry; equality and hash use time, weather code and temperature together, so two
 * hours that differ only in temperature, such as 20 versus 21, are unequal.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 逐小时天气
 */
public class Hour implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 时间，如 14:00
     */
    public String time;

    /**
     * 天气代码
     */
    public String weatherCode;

    /**
     * 温度
     */
    public int temp;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Hour that = (Hour) o;
        return temp == that.temp &&
                Objects.equals(time, that.time) &&
                Objects.equals(weatherCode, that.weatherCode);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal hours always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(time, weatherCode, temp);
    }
}
