/*
 * A static access point that returns the single CityWeatherRepositoryImpl instance behind the
 * CityWeatherRepository interface.
 */
package e.a.a.selected.repo;

import e.a.a.selected.data.impl.CityWeatherRepositoryImpl;

public class Repositories {
    public static CityWeatherRepository getRepository() {
        return CityWeatherRepositoryImpl.getInstance();
    }
}
