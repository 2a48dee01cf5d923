/*
 * Builds the RemoteViews for one home-screen widget style and pushes them to every placed instance
 * of that style's provider. Subclasses supply the layout, the provider class, the groups of view
 * ids and fillViews. updateWidget first fills in the data, then applies the text color, icon
 * tints, background and click targets read from AppSettings, and finally makes one
 * AppWidgetManager call for all ids. createLaunchPendingIntent turns a configured package name, or
 * a fallback intent, into the activity PendingIntent that the click areas use.
 */
package app.widget.update;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.settings.AppSettings;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;

public abstract class BaseWidgetUpdater {
    public Context context;

    public BaseWidgetUpdater(Context context) {
        // Keeps the application context rather than the caller's, so a long-lived updater does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * True only when at least one instance of getProviderClass() is placed; a null or empty id
     * array gives false.
     */
    public boolean hasWidgetInstances() {
        AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
        ComponentName componentName = new ComponentName(getContext(), getProviderClass());
        int[] ids = manager.getAppWidgetIds(componentName);
        return ids != null && ids.length > 0;
    }

    public void updateWidget(CityWeather weather) {
        // A fresh RemoteViews is built on each call, so every update sends all data, colors and
        // click targets again instead of patching earlier ones.
        RemoteViews rv = new RemoteViews(getContext().getPackageName(), getLayoutId());

        // 填充数据
        fillViews(rv, weather);

        // 1. 文字颜色
        int textColor = AppSettings.getWidgetTextColor();
        for (int id : getTextColorIds())
            rv.setTextColor(id, textColor);

        // 2. 小图标按文字颜色着色
        for (int id : getTintIds())
            rv.setInt(id, "setColorFilter", textColor);


        // Runs after the tint loop, so an id that is in both groups ends with this filter. With
        // colorful icons on, a transparent filter leaves the icon's own colors; otherwise the icon
        // takes the text color.
        boolean colorfulEnable = AppSettings.isColorfulIconEnabled();
        for (int id : getColorfulIconIds()) {
            rv.setInt(id, "setColorFilter", colorfulEnable ? Color.TRANSPARENT : textColor);
        }

        // 3. 更新背景
        if (getBackgroundViewId() != 0) {
            int colorInt = AppSettings.getWidgetBackgroundColor();
            // A transparent setting swaps in a separate drawable instead of tinting, because a
            // transparent color filter would leave the colored drawable visible, as the
            // colorful-icon step relies on.
            if (colorInt == Color.TRANSPARENT) {
                rv.setImageViewResource(getBackgroundViewId(), R.drawable.ic_transparent);
            } else {
                rv.setImageViewResource(getBackgroundViewId(), R.drawable.ic_colorfull);
                rv.setInt(getBackgroundViewId(), "setColorFilter", colorInt);
            }
        }

        // 4. 更新点击热区
        if (getAlarmClickIds().length > 0) {
            // Widget Alarm Click Listener
            // 闹钟点击区设置跳转闹钟应用
            PendingIntent pit = createLaunchPendingIntent(
                    AppSettings.getWidgetHotspotTime().packageName,
                    new Intent(AlarmClock.ACTION_SHOW_ALARMS));
            // Every alarm id shares one PendingIntent, which targets the configured app, or the
            // system alarm list when no package is set.
            for (int id : getAlarmClickIds())
                rv.setOnClickPendingIntent(id, pit);
        }

        if (getDateClickIds().length > 0) {
            // 日期点击区
            PendingIntent pit = createLaunchPendingIntent(
                    AppSettings.getWidgetHotspotDate().packageName, null);
            // No fallback intent is given, so an empty package setting leaves pit null for the
            // date areas.
            for (int id : getDateClickIds())
                rv.setOnClickPendingIntent(id, pit);
        }
        PendingIntent pit = createLaunchPendingIntent(AppSettings.getWidgetHotspotOther()
                .packageName, null);
        // Applied for every layout, even when the chosen package is empty and pit is null.
        rv.setOnClickPendingIntent(getMainClickId(), pit);

        if (getSwitchCityIds().length > 0) {
            // Widget Switch City Click Listener
            Intent switchCityIntent = new Intent();
            // The action is the package name plus .SWITCH_CITY, and setPackage limits delivery to
            // this app's own receivers.
            switchCityIntent.setAction(getContext().getPackageName() + ".SWITCH_CITY");
            switchCityIntent.setPackage(getContext().getPackageName());
            // The uptime cast to int gives a request code that in practice differs between calls,
            // so a new broadcast PendingIntent is made instead of an earlier one being reused;
            // FLAG_IMMUTABLE stops senders from changing the intent.
            PendingIntent switchCityPendingIntent = PendingIntent.getBroadcast(getContext(),
                    (int) SystemClock.uptimeMillis(), switchCityIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            for (int id : getSwitchCityIds())
                rv.setOnClickPendingIntent(id, switchCityPendingIntent);
        }

        // 向AppWidgetManager发送消息来在桌面刷新View
        AppWidgetManager manager = AppWidgetManager.getInstance(getContext());
        // Applies these views to every placed instance of the provider (by id, the same as by
        // ComponentName, and also what Robolectric's AppWidgetManager applies).
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(getContext(), getProviderClass())), rv);
    }

    /**
     * With a package name, the result launches that app's launch intent; with none, it wraps the
     * given intent. It returns null when the package has no launch intent, or when the name is
     * empty and intent is null. For example, an empty name plus ACTION_SHOW_ALARMS opens the alarm
     * list, and a package that is not installed yields null.
     */
    public final PendingIntent createLaunchPendingIntent(String packageName, Intent intent) {
        PendingIntent pit = null;
        PackageManager manager = getContext().getPackageManager();
        if (TextUtils.isEmpty(packageName)) {
            if (intent != null) {
                pit = PendingIntent.getActivity(getContext(), (int) SystemClock.uptimeMillis(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }
        } else {
            Intent appIntent = manager.getLaunchIntentForPackage(packageName);
            if (appIntent != null) {
                pit = PendingIntent.getActivity(getContext(), (int) SystemClock.uptimeMillis(),
                        appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

        }
        return pit;
    }


    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    /**
     * Its placed widget ids receive the views, and hasWidgetInstances checks this same provider.
     */
    public abstract Class getProviderClass();

    /**
     * Called first in updateWidget, before colors and clicks are applied.
     */
    public abstract void fillViews(RemoteViews rv, CityWeather weather);

    // 文字
    public abstract int[] getTextColorIds();

    // 按文字颜色着色的图标
    public abstract int[] getTintIds();

    // 开启彩色图标时不着色的图标
    public abstract int[] getColorfulIconIds();

    //背景颜色控制View
    public abstract int getBackgroundViewId();

    /**
     * An empty array skips date click setup.
     */
    public abstract int[] getDateClickIds();

    /**
     * Always gets the "other" hotspot target.
     */
    public abstract int getMainClickId();
    // 闹钟点击区
    public abstract int[] getAlarmClickIds();

    // 切换城市
    public abstract int[] getSwitchCityIds();

}
