/*
 * Room entity for one saved city's weather, stored as a row of local_city_weather keyed by
 * city_id. Located cities are stored under an id that carries the PL_ prefix. newInstance adds the
 * prefix and extractRealId strips it, so a located entry and a manually added entry for the same
 * city get different primary keys. The nested converter turns the Weather object into a JSON
 * string column and back, and equality and hashing depend only on cityId.
 */
package dorvidor.app.pureweather.database.room.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;

import support.common.android.core.helper.util.JsonUtils;

import dorvidor.app.pureweather.model.Weather;

import java.io.Serializable;
import java.util.Objects;

/**
 * 城市天气
 */
@Entity(tableName = "local_city_weather")
public class CityWeather implements Serializable {

    private static final long serialVersionUID = -3683404382816281316L;

    private static final String LOCATE_ID_PREFIX = "PL_";

    /**
     * Removes the prefix when the id starts with it, e.g. "PL_101" gives "101"; an id without the
     * prefix comes back unchanged. A null id throws.
     */
    public static String extractRealId(String id) {
        return id.startsWith(LOCATE_ID_PREFIX) ? id.replace(LOCATE_ID_PREFIX, "") : id;
    }

    /**
     * When locate is true the key becomes "PL_" plus cityId, e.g. "101" is stored as "PL_101", so
     * it cannot collide with a plain entry for the same city. All other fields keep their
     * defaults.
     */
    public static CityWeather newInstance(@NonNull String cityId, boolean locate) {
        CityWeather cityWeather = new CityWeather();
        cityWeather.locate = locate;
        if (locate) {
            cityWeather.cityId = LOCATE_ID_PREFIX + cityId;
        } else {
            cityWeather.cityId = cityId;
        }
        return cityWeather;
    }

    /**
     * 地区ID
     */
    @NonNull
    @ColumnInfo(name = "city_id")
    @PrimaryKey
    public String cityId;

    @ColumnInfo(name = "create_time")
    public long createTime;

    /**
     * 名称
     */
    @ColumnInfo(name = "name")
    public String name;

    /**
     * 省
     */
    @ColumnInfo(name = "province")
    public String province;

    /**
     * 市
     */
    @ColumnInfo(name = "city")
    public String city;

    /**
     * pinyin
     */
    @ColumnInfo(name = "pinyin")
    public String pinyin;

    /**
     * 自定义的名字，别名
     */
    @ColumnInfo(name = "alias")
    public String alias;

    /**
     * 自动定位
     */
    @ColumnInfo(name = "locate")
    public boolean locate;

    @ColumnInfo(name = "selected")
    public boolean selected;

    /**
     * 经度
     */
    @ColumnInfo(name = "lng")
    public double lng;

    /**
     * 纬度
     */
    @ColumnInfo(name = "lat")
    public double lat;

    /**
     * 天气
     */
    @ColumnInfo(name = "weather")
    public Weather weather;

    /**
     * 获取名字，返回 alias 或者 name
     *
     * @return 名字
     */
    public String getShowName() {
        return getShowName(true);
    }

    /**
     * 获取名字
     *
     * @param preferAlias 优先使用 alias
     * @return 返回 alias 或者 name
     */
    public String getShowName(boolean preferAlias) {
        // Falls back to name when preferAlias is false or alias is null or empty, e.g. alias ""
        // and name "Beijing" gives "Beijing".
        return preferAlias && !TextUtils.isEmpty(alias) ? alias : name;
    }

    /**
     * Maps the weather field to a JSON string for storage and parses it back on read; null stays
     * null in both directions.
     */
    public static class WeatherTypeConverter {
        @TypeConverter
        public Weather stringToWeather(String stringWeather) {
            return stringWeather == null ? null : JsonUtils.fromJson(stringWeather, Weather.class);
        }

        @TypeConverter
        public String weatherToString(Weather weather) {
            return weather == null ? null : JsonUtils.toJson(weather);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityWeather that = (CityWeather) o;
        // Only the key decides equality, so two rows with the same cityId but different weather
        // are equal; hashCode hashes the same single field so hashing stays consistent.
        return this.cityId.equals(that.cityId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityId);
    }
}
