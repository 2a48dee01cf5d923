/*
 * Supplies the morning values to BaseReminderWorker: an offset of 0 for today's forecast, its
 * label and title, and notification id 1001. start enqueues the job only when none exists.
 * schedule replaces it with one built from the stored morning time, and cancel removes the job by
 * name.
 */
package dorvidor.app.pureweather.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.settings.AppSettings;

/**
 * 早间提醒：每天在设置的时间通知选中城市今天的天气。
 */
public class MorningReminderWorker extends BaseReminderWorker {

    public static final String WORK_NAME = "morning_remind";

    public MorningReminderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * 已有同名任务时保留它。
     */
    public static void start(Context context) {
        // The stored morning time is read only here. KEEP leaves an existing job untouched even if
        // that time has changed since.
        enqueue(context, MorningReminderWorker.class, WORK_NAME, AppSettings.getMorningRemindTime(), ExistingPeriodicWorkPolicy.KEEP);
    }

    /**
     * 按存储的时间重新安排（替换已有任务）。
     */
    public static void schedule(Context context) {
        // REPLACE discards the old job, so the first run moves to the next occurrence of the
        // stored time.
        enqueue(context, MorningReminderWorker.class, WORK_NAME, AppSettings.getMorningRemindTime(), ExistingPeriodicWorkPolicy.REPLACE);
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    @Override
    public int getDayOffset() {
        // The forecast used is today's own entry, found by findTodayIndex.
        return 0;
    }

    @Override
    public String getDayName() {
        return "今天";
    }

    @Override
    public String getTitle() {
        return "早间天气提醒";
    }

    @Override
    public int getNotificationId() {
        // Differs from the evening reminder's 1002, so one reminder never replaces the other.
        return 1001;
    }
}
