/*
 * Starts background work from the saved settings. The weather notification service and the morning
 * and evening reminders start when switched on, and the lunar widget worker starts on every call.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import support.common.android.core.helper.util.PrefStore;

import dorvidor.app.pureweather.service.NotificationService;
import dorvidor.app.pureweather.worker.AppWidgetLunarUpdateWorker;
import dorvidor.app.pureweather.worker.AutoUpdateWorker;
import dorvidor.app.pureweather.worker.EveningReminderWorker;
import dorvidor.app.pureweather.worker.MorningReminderWorker;

public class WorkerStarter {

    @SuppressLint("CheckResult")
    public static void start(Context context) {
        if (AppSettings.isNotificationWeatherEnabled()) {
            NotificationService.start(context);
        }
        PrefStore prefs = PrefStore.get(context, "app_config");
        // Starts the auto-update worker only the first time this method sees auto-update on. The
        // flag is set before the start call and nothing here clears it, so later calls skip the
        // worker, even after auto-update is switched off and on again.
        if (AppSettings.isAutoUpdateEnabled() && !prefs.getBoolean("key_first_auto_start_update_worker", false)) {
            prefs.putBoolean("key_first_auto_start_update_worker", true);
            AutoUpdateWorker.start(context, AppSettings.getAutoUpdateIntervalItem().getValue());
        }
        if (AppSettings.isMorningRemindEnabled()) {
            MorningReminderWorker.start(context);
        }
        if (AppSettings.isEveningRemindEnabled()) {
            EveningReminderWorker.start(context);
        }
        AppWidgetLunarUpdateWorker.start(context);
    }
}
