/*
 * Keeps the saved cities' weather fresh on a repeating interval. start, schedule and cancel all
 * act on the single unique job named WORK_NAME. enqueue uses the same number of minutes for the
 * period and the first delay. doWork runs on WorkManager's background thread and uses blocking
 * calls: it loads every city, then fetches and saves each in turn before returning.
 */
package dorvidor.app.pureweather.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import base.common.lib.core.helper.util.LogUtils;

import e.a.a.network.ApiProvider;
import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Weather;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自动更新：按设置的间隔从服务器刷新所有已保存城市的天气并保存。
 */
public class AutoUpdateWorker extends Worker {

    public static final String WORK_NAME = "auto_update_weather";

    public AutoUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * 已有同名任务时保留它。
     *
     * @param minutes 间隔（分钟）
     */
    public static void start(Context context, int minutes) {
        enqueue(context, minutes, ExistingPeriodicWorkPolicy.KEEP);
    }

    /**
     * 按新的间隔重新安排（替换已有任务）。
     *
     * @param minutes 间隔（分钟）
     */
    public static void schedule(Context context, int minutes) {
        enqueue(context, minutes, ExistingPeriodicWorkPolicy.REPLACE);
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    private static void enqueue(Context context, int minutes, ExistingPeriodicWorkPolicy policy) {
        // Using the same value for the first delay means nothing runs at enqueue time. With 60
        // minutes, the first run comes about an hour later, then about hourly. WorkManager raises
        // periods below its 15-minute minimum.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AutoUpdateWorker.class, minutes, TimeUnit.MINUTES)
                .setInitialDelay(minutes, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, policy, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        CityWeatherRepository repository = Repositories.getRepository();
        // Reads the cities once at the start of the run; a city added during the run waits for the
        // next period.
        List<CityWeather> cities = repository.getAllCities().blockingGet();
        for (CityWeather city : cities) {
            try {
                // 存储的是带 PL_ 前缀的 id，getWeather 自己去掉前缀再请求
                Weather weather = ApiProvider.getCityApi().getWeather(city.cityId, "auto").blockingFirst().data;
                repository.updateWeather(city.cityId, weather).blockingAwait();
            } catch (Exception e) {
                // 一个城市失败不影响其它城市，下个周期再试
                LogUtils.log("auto update failed: " + city.cityId + " " + e);
            }
        }
        // Success is reported even when some cities failed, so WorkManager does not retry; those
        // cities wait for the next period.
        return Result.success();
    }
}
