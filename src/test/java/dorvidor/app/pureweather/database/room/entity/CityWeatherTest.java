/*
 * Checks CityWeather's id scheme, its display name and its Room type converter under Robolectric,
 * with no server or database involved.
 */
package dorvidor.app.pureweather.database.room.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorvidor.app.pureweather.model.Weather;

@RunWith(RobolectricTestRunner.class)
public class CityWeatherTest {

    @Test
    public void locatedIdsCarryThePrefix() {
        // A located city's id gets "PL_" in front, and extractRealId strips it; a plain id passes
        // both ways unchanged. The same city can therefore be stored twice, once as located and
        // once not, under different keys.
        CityWeather located = CityWeather.newInstance("101010100", true);
        assertEquals("PL_101010100", located.cityId);
        assertEquals("101010100", CityWeather.extractRealId(located.cityId));
        assertEquals("101010100", CityWeather.newInstance("101010100", false).cityId);
        assertEquals("101010100", CityWeather.extractRealId("101010100"));
        // equality follows the primary key alone
        assertEquals(CityWeather.newInstance("1", false), CityWeather.newInstance("1", false));
    }

    @Test
    public void showNamePrefersAlias() {
        CityWeather city = CityWeather.newInstance("1", false);
        city.name = "北京";
        // An empty alias counts as none, so the name is shown.
        city.alias = "";
        assertEquals("北京", city.getShowName());
        city.alias = "家";
        assertEquals("家", city.getShowName());
        // Passing false ignores the alias and gives the stored name.
        assertEquals("北京", city.getShowName(false));
    }

    @Test
    public void weatherConverterRoundTrips() {
        CityWeather.WeatherTypeConverter converter = new CityWeather.WeatherTypeConverter();
        Weather weather = new Weather();
        weather.id = "1";
        weather.realtime = new Weather.Realtime();
        // The negative value checks that a below-zero temperature survives the string form.
        weather.realtime.temp = -3;
        assertEquals(weather, converter.stringToWeather(converter.weatherToString(weather)));
        // Null maps to null in both directions.
        assertNull(converter.stringToWeather(null));
        assertNull(converter.weatherToString(null));
    }
}
