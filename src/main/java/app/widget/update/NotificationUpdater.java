/*
 * Singleton that refreshes the weather notification by starting NotificationService, which redraws
 * from the selected city; hasWidgetInstances reports whether the notification setting is on.
 */
package app.widget.update;

import android.content.Context;

import app.settings.AppSettings;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.service.NotificationService;

/**
 * 通知栏天气的更新器：通知栏天气开启时，通过 {@link NotificationService} 按选中城市重画通知。
 */
public class NotificationUpdater {

    public Context context;

    public NotificationUpdater(Context context) {
        // Only the application context is kept, so the process-wide instance holds no reference to
        // an activity.
        this.context = context.getApplicationContext();
    }

    public static NotificationUpdater getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * 使用内部类完成单例
     */
    public static class InstanceHolder {
        /**
         * Created on the first getInstance call, using App.context, which must be set by then.
         */
        public static final NotificationUpdater sInstance = new NotificationUpdater(App.context);
    }

    /**
     * 通知栏天气开启时才有要更新的通知。
     */
    public boolean hasWidgetInstances() {
        return AppSettings.isNotificationWeatherEnabled();
    }

    /**
     * (重新)启动服务，服务在 onStartCommand 里用选中城市重画通知；服务没在运行时也借此启动。
     */
    public void updateWidget(CityWeather weather) {
        try {
            NotificationService.start(context);
        } catch (IllegalStateException e) {
            // 后台不允许启动前台服务（Android 12 起）：运行中的服务仍会收到 SelectedChangedEvent 重画
        }
    }
}
