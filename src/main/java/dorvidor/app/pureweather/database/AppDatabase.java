/*
 * Room database holding CityWeather rows, created once per process through getInstance, and
 * exposing the city-weather DAO.
 */
package dorvidor.app.pureweather.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import dorvidor.app.pureweather.database.room.entity.CityWeather;

import e.a.a.selected.data.dao.CityWeatherDao;

/**
 * 应用数据库
 */
@Database(entities = {CityWeather.class}, version = 1, exportSchema = false)
@TypeConverters(CityWeather.WeatherTypeConverter.class)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second null check inside the lock stops two threads that both saw null from building two
        // databases.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "pure_weather.db")
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract CityWeatherDao cityWeatherDao();
}
