/*
 * Exercises CityWeatherRepository over the real Room database, which setUp wipes before each test.
 * Inserts, alias and weather updates, deletes and lookups are read back through the repository's
 * own Completable, Single and Observable calls; the one synchronous lookup is moved to an IO
 * thread in find(). Located cities are stored under a "PL_" prefixed id, which decides how lookups
 * and counts match them, and the list order puts them first. The observable queries must emit
 * again after a write.
 */
package e.a.a.selected.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.AppDatabase;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;
import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The city store as the app uses it: the repository over the real Room database.
 */
@RunWith(RobolectricTestRunner.class)
public class CityWeatherRepositoryTest {

    private CityWeatherRepository repository;

    @Before
    public void setUp() {
        // The database is shared by every test in the process, and clearing runs on IO because
        // Room refuses the main thread.
        Completable.fromAction(AppDatabase.getInstance(App.context)::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
        repository = Repositories.getRepository();
    }

    /**
     * The synchronous lookup, off the main thread as Room requires.
     */
    private CityWeather find(String id) {
        // A missing row reaches the error path and comes back as the "none" row, so a test can
        // compare ids instead of catching an exception.
        return Single.fromCallable(() -> repository.findByCityId(id)).subscribeOn(Schedulers.io())
                .onErrorReturnItem(CityWeather.newInstance("none", false)).blockingGet();
    }

    private static CityWeather city(String id, boolean locate, boolean selected, long createTime) {
        // newInstance receives the locate flag, and a located city's stored id gains the "PL_"
        // prefix.
        CityWeather city = CityWeather.newInstance(id, locate);
        city.name = "城市" + id;
        city.selected = selected;
        city.createTime = createTime;
        return city;
    }

    @Test
    public void insertReplacesSameIdAndWeatherSurvivesTheRoundTrip() {
        CityWeather city = city("101010100", false, false, 1);
        repository.insertCity(city).blockingAwait();
        Weather weather = new Weather();
        weather.id = "101010100";
        weather.realtime = new Weather.Realtime();
        weather.realtime.temp = 21;
        city.name = "北京";
        city.weather = weather;
        // Inserting the same id again replaces the row rather than adding one, so the count stays
        // at 1 and the new name and weather are read back.
        repository.insertCity(city).blockingAwait();

        assertEquals(1L, (long) repository.countByCityId("101010100").blockingGet());
        CityWeather stored = repository.getByCityId("101010100").blockingGet();
        assertEquals("北京", stored.name);
        assertEquals(weather, stored.weather);
    }

    @Test
    public void aliasDeleteAndUpdateWeather() {
        CityWeather city = city("101020100", false, false, 1);
        repository.insertCity(city).blockingAwait();
        repository.updateAlias("家", "101020100").blockingAwait();
        // Once an alias is set, the display name is the alias instead of the stored name.
        assertEquals("家", repository.getByCityId("101020100").blockingGet().getShowName());

        Weather weather = new Weather();
        weather.updateTimeStamp = 42;
        repository.updateWeather("101020100", weather).blockingAwait();
        assertEquals(42, repository.getByCityId("101020100").blockingGet().weather.updateTimeStamp);

        repository.deleteCity(city).blockingAwait();
        assertEquals(0L, (long) repository.countByCityId("101020100").blockingGet());
    }

    @Test
    public void findByCityIdMatchesWithAndWithoutLocatePrefix() {
        repository.insertCity(city("101280101", true, false, 1)).blockingAwait();
        repository.insertCity(city("101280601", false, false, 2)).blockingAwait();

        // The lookup finds the located row by its bare id and returns the prefixed id it is stored
        // under.
        assertEquals("PL_101280101", find("101280101").cityId);
        assertEquals("101280601", find("101280601").cityId);
        assertEquals("none", find("404").cityId);
        // counting is exact: the located row is stored under its prefixed id
        assertEquals(0L, (long) repository.countByCityId("101280101").blockingGet());
    }

    @Test
    public void locatedCityComesFirstAndClearsWork() {
        // createTime is given as 1, 2 and 3, and only city 3 is located, so the list must read
        // PL_3, then 1, then 2.
        repository.insertCity(city("1", false, true, 1)).blockingAwait();
        repository.insertCity(city("2", false, false, 2)).blockingAwait();
        repository.insertCity(city("3", true, false, 3)).blockingAwait();

        List<CityWeather> all = repository.getAllCities().blockingGet();
        assertEquals("PL_3", all.get(0).cityId);
        assertEquals("1", all.get(1).cityId);
        assertEquals("2", all.get(2).cityId);
        assertEquals("1", repository.findSelected().blockingGet().cityId);

        // Clearing the selection leaves no selected row, so the observed list is empty.
        repository.clearSelected().blockingAwait();
        assertTrue(repository.observeSelected().blockingFirst().isEmpty());

        // clearLocate keeps city 3 but unflags it; that is why deleteLocated below removes only
        // city 4 and leaves three rows.
        repository.clearLocate().blockingAwait();
        assertFalse(find("3").locate);
        repository.insertCity(city("4", true, false, 4)).blockingAwait();
        repository.deleteLocated().blockingAwait();
        assertEquals(3, repository.getAllCities().blockingGet().size());
    }

    @Test
    public void observersEmitAgainAfterAWrite() {
        // Both observers subscribe before the write, so their first emission must be the empty
        // table.
        TestObserver<List<CityWeather>> selected = repository.observeSelected().test();
        TestObserver<List<CityWeather>> all = repository.observeAllCities().test();
        assertTrue(selected.awaitCount(1).values().get(0).isEmpty());
        assertTrue(all.awaitCount(1).values().get(0).isEmpty());

        repository.insertCity(city("5", false, true, 5)).blockingAwait();

        // the store may report a change more than once; the written row arrives
        assertEquals("5", firstNonEmpty(selected).get(0).cityId);
        // Only one row was written, so the first non-empty list of all cities has size 1.
        assertEquals(1, firstNonEmpty(all).size());
        selected.dispose();
        all.dispose();
    }

    /**
     * Waits for 2, then 3, up to 9 emissions, rescanning everything received each time, because
     * empty lists may arrive before the one with the row; if none is non-empty, the test fails.
     */
    private static List<CityWeather> firstNonEmpty(TestObserver<List<CityWeather>> observer) {
        for (int count = 2; count < 10; count++) {
            List<List<CityWeather>> values = observer.awaitCount(count).values();
            for (List<CityWeather> value : values) {
                if (!value.isEmpty()) return value;
            }
        }
        throw new AssertionError("no emission after the write");
    }
}
