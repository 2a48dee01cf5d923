/*
 * Posts one high-priority notification per weather alarm, showing the alarm's title and body.
 * Tapping it opens AlarmDetailsActivity for the given city and dismisses the notification. On API
 * 26 and above the "weather_alarm" channel is registered first, because those devices only show
 * notifications posted to an existing channel.
 */
package app.settings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import support.common.android.core.helper.util.NotificationUtils;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.Alarm;
import dorvidor.app.pureweather.module.AlarmDetailsActivity;

public class AlarmNotifier {

    // Counts up from the first alarm's time, so each alarm of a fetch gets its own notification.
    private static final AtomicInteger notificationId = new AtomicInteger((int) System.currentTimeMillis());

    public static void showAlarmNotification(Context context, String cityId, Alarm alarm) {
        String channelId = "weather_alarm";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationUtils.createChannel(context, channelId, "天气预警", "显示天气预警信息", NotificationManager.IMPORTANCE_HIGH);
        }
        Intent intent = AlarmDetailsActivity.createIntent(context, cityId);
        // The request code changes with uptime, so each call gets its own PendingIntent. With a
        // fixed code, FLAG_UPDATE_CURRENT would overwrite the extras of an earlier intent that
        // differs only in extras, so an older notification could open the newer city.
        int pendingIntentRequestCode = (int) SystemClock.uptimeMillis();
        // FLAG_IMMUTABLE supplies the mutability flag that API 31 and above require on every
        // PendingIntent.
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(context, pendingIntentRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_app)
                .setContentTitle(alarm.title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(alarm.body)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setContentIntent(notificationPendingIntent)
                .setAutoCancel(true)
                .build();
        // A new id per alarm posts every alarm as a new notification rather than replacing the last.
        NotificationManagerCompat.from(context).notify(notificationId.getAndIncrement(), notification);
    }
}
