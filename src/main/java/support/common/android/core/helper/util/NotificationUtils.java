/*
 * Registers a notification channel with the system NotificationManager.
 */
package support.common.android.core.helper.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.RequiresApi;

/**
 * 通知渠道。
 */
public class NotificationUtils {

    /**
     * 创建（或更新）通知渠道，API 26 起可用。
     */
    @RequiresApi(26)
    public static void createChannel(Context context, String id, String name, String description, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        // Creating a channel whose id already exists updates its name and description but keeps
        // the importance the user has chosen.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }
}
