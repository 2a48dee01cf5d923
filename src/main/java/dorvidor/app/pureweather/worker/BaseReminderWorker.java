/*
 * The subclasses supply the day offset, the day label, the title and a notification id. This class
 * turns those into one daily job and one notification. enqueue waits until the next "HH:mm" using
 * delayUntil, then repeats every 24 hours. doWork reads the selected city, finds today's forecast,
 * adds the offset, and posts the forecast text on a shared channel. Distinct ids keep the morning
 * and evening notifications and their tap intents apart.
 */
package dorvidor.app.pureweather.worker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.settings.WeatherUtils;
import support.common.android.core.helper.util.NotificationUtils;

import e.a.a.selected.repo.Repositories;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Forecast;
import dorvidor.app.pureweather.module.SplashActivity;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * 早间 / 晚间提醒的共同部分：每天在设置的时间（"HH:mm"）左右通知选中城市某一天的天气预报。
 */
public abstract class BaseReminderWorker extends Worker {

    /**
     * Both reminders post on this one channel.
     */
    public static final String CHANNEL_ID = "weather_remind";

    public BaseReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * 每 24 小时一次，第一次在下一个 time 时刻。
     *
     * @param time "HH:mm"
     */
    static void enqueue(Context context, Class<? extends ListenableWorker> worker, String name, String time,
                        ExistingPeriodicWorkPolicy policy) {
        // The delay is computed once, when the job is enqueued; later runs follow the 24-hour
        // period, not the clock time.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(worker, 24, TimeUnit.HOURS)
                .setInitialDelay(delayUntil(time, System.currentTimeMillis()), TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(name, policy, request);
    }

    /**
     * 从 now 到下一个 time 时刻的毫秒数；今天的已过就算明天的。
     */
    static long delayUntil(String time, long now) {
        // time must be "HH:mm". Text without a colon, or with parts that are not numbers, throws
        // before any scheduling.
        String[] times = time.split(":");
        // Calendar.getInstance uses the default time zone, so the time is local wall-clock time.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(now);
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
        next.set(Calendar.MINUTE, Integer.parseInt(times[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // An equal time counts as passed, so the delay is never 0. Example: at 07:30 with "07:00",
        // today's 07:00 has passed, so tomorrow's is used: 23.5 h, or 84,600,000 ms.
        if (next.getTimeInMillis() <= now) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now;
    }

    /**
     * 相对今天的第几天：0 今天，1 明天。
     */
    public abstract int getDayOffset();

    public abstract String getDayName();

    public abstract String getTitle();

    public abstract int getNotificationId();

    @NonNull
    @Override
    public Result doWork() {
        CityWeather cityWeather;
        try {
            // Any failure to read a selected city ends the run quietly as success.
            cityWeather = Repositories.getRepository().findSelected().blockingGet();
        } catch (Exception e) {
            return Result.success(); // 还没有城市
        }
        int todayIndex = WeatherUtils.findTodayIndex(cityWeather.weather);
        // In the evening with today at index 2, index is 3. With only three forecasts this fails
        // the check below and nothing is posted.
        int index = todayIndex + getDayOffset();
        // 数据里没有今天（太旧）或没有那一天，就不提醒
        if (todayIndex == -1 || index >= cityWeather.weather.forecasts.size()) {
            return Result.success();
        }
        Forecast forecast = cityWeather.weather.forecasts.get(index);
        // Gives the city's display name, the day label, the forecast weather and a range such as
        // 12°~20°.
        notify(cityWeather.getShowName() + " " + getDayName() + " " + forecast.weather + " "
                + forecast.tempMin + "°~" + forecast.tempMax + "°");
        return Result.success();
    }

    private void notify(String text) {
        Context context = getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; before that the notification is built without
            // one.
            NotificationUtils.createChannel(context, CHANNEL_ID, "天气提醒", "早间、晚间天气提醒", NotificationManager.IMPORTANCE_DEFAULT);
        }
        // Using the notification id as the request code keeps the morning and evening
        // PendingIntents separate. FLAG_UPDATE_CURRENT refreshes an existing one instead of
        // creating another.
        PendingIntent intent = PendingIntent.getActivity(context, getNotificationId(),
                new Intent(context, SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_app)
                .setContentTitle(getTitle())
                .setContentText(text)
                .setContentIntent(intent)
                .setAutoCancel(true);
        // Posting under the same id replaces an earlier reminder of the same kind that is still
        // showing.
        NotificationManagerCompat.from(context).notify(getNotificationId(), builder.build());
    }
}
