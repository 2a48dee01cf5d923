/*
 * Schedules one daily job named WORK_NAME. Its first run waits until the next 00:01, a delay
 * computed by BaseReminderWorker.delayUntil from the current time; later runs follow every 24
 * hours. Each run only asks SelectedCity to redraw the app widgets; it loads or fetches no weather
 * itself.
 */
package dorvidor.app.pureweather.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import e.a.a.selected.SelectedCity;

import java.util.concurrent.TimeUnit;

/**
 * 每天零点后重画一次桌面小部件，让农历日期跟上。
 */
public class AppWidgetLunarUpdateWorker extends Worker {

    public static final String WORK_NAME = "app_widget_lunar_update";

    public AppWidgetLunarUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * 已有任务时保留它，所以每次启动应用都调用也只有一个每日任务。
     */
    public static void start(Context context) {
        // Started at 23:50, the first run waits 11 minutes, that is 660,000 ms. The 24-hour period
        // then repeats from there as WorkManager schedules it.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(AppWidgetLunarUpdateWorker.class, 24, TimeUnit.HOURS)
                .setInitialDelay(BaseReminderWorker.delayUntil("00:01", System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        // 选中城市还没读出来时什么也不画；读出来时 SelectedCity 自己会画一次
        SelectedCity.getInstance().dispatchToAppWidgets();
        // The run always reports success, so a periodic run is never retried early.
        return Result.success();
    }
}
