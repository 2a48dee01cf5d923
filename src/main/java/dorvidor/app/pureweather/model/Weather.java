/*
 * Full weather snapshot for one city: realtime conditions, yesterday, the 7- and 15-day forecasts,
 * hourly entries, life indexes, alarms and sun times; every nested type is Serializable and
 * defines value equality, so Weather.equals compares the whole tree, with each list compared
 * element by element in order through List.equals.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 天气
 */
public class Weather implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 城市 id
     */
    public String id;

    /**
     * 实况
     */
    public Realtime realtime;

    /**
     * 昨日天气
     */
    public Forecast yesterday;

    /**
     * 未来 7 天预报
     */
    public List<Forecast> forecasts;

    /**
     * 未来 15 天预报
     */
    public List<Forecast> forecasts15d;

    /**
     * 逐小时天气
     */
    public List<Hour> hours;

    /**
     * 生活指数
     */
    public List<Index> indexs;

    /**
     * 天气预警
     */
    public List<Alarm> alarms;

    /**
     * 日出时间，如 06:12
     */
    public String sunrise;

    /**
     * 日落时间，如 18:40
     */
    public String sunset;

    /**
     * 数据获取时间（毫秒）
     */
    public long updateTimeStamp;

    /**
     * 实况天气
     */
    public static class Realtime implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 温度
         */
        public int temp;

        /**
         * 天气描述
         */
        public String weather;

        /**
         * 天气代码，如 d01
         */
        public String weatherCode;

        /**
         * 空气质量指数
         */
        public int aqi;

        /**
         * 风向
         */
        public String wd;

        /**
         * 风速
         */
        public String ws;

        /**
         * 风力
         */
        public String wf;

        /**
         * 湿度
         */
        public String hum;

        /**
         * 能见度
         */
        public String visibility;

        /**
         * 限行尾号
         */
        public String limitNumber;

        /**
         * Realtime equality covers every field, ints with == and strings with Objects.equals, so a
         * change in any single one, even only the visibility text, makes two snapshots unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Realtime that = (Realtime) o;
            return temp == that.temp &&
                    aqi == that.aqi &&
                    Objects.equals(weather, that.weather) &&
                    Objects.equals(weatherCode, that.weatherCode) &&
                    Objects.equals(wd, that.wd) &&
                    Objects.equals(ws, that.ws) &&
                    Objects.equals(wf, that.wf) &&
                    Objects.equals(hum, that.hum) &&
                    Objects.equals(visibility, that.visibility) &&
                    Objects.equals(limitNumber, that.limitNumber);
        }

        @Override
        public int hashCode() {
            // The hash mirrors equals over all ten realtime fields.
            return Objects.hash(temp, weather, weatherCode, aqi, wd, ws, wf, hum, visibility, limitNumber);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Weather that = (Weather) o;
        // updateTimeStamp is part of equality, so two fetches of identical data at different
        // times, with stamps of say 1000 and 2000, are unequal; compare the other fields when only
        // content matters. A null list equals only a null list, so an empty list and null are
        // unequal.
        return updateTimeStamp == that.updateTimeStamp &&
                Objects.equals(id, that.id) &&
                Objects.equals(realtime, that.realtime) &&
                Objects.equals(yesterday, that.yesterday) &&
                Objects.equals(forecasts, that.forecasts) &&
                Objects.equals(forecasts15d, that.forecasts15d) &&
                Objects.equals(hours, that.hours) &&
                Objects.equals(indexs, that.indexs) &&
                Objects.equals(alarms, that.alarms) &&
                Objects.equals(sunrise, that.sunrise) &&
                Objects.equals(sunset, that.sunset);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields as equals, including the timestamp, so snapshots that
        // differ only in fetch time generally hash differently.
        return Objects.hash(id, realtime, yesterday, forecasts, forecasts15d, hours, indexs, alarms,
                sunrise, sunset, updateTimeStamp);
    }
}
