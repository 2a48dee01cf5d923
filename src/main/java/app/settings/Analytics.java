/*
 * Forwards events and session pause/resume calls to Umeng's MobclickAgent only while the static
 * enabled flag is set. The flag starts false, so nothing is sent until setEnabled(true) is called.
 * onEvent and log both route through trackEvent, with log using App.context.
 */
package app.settings;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import dorvidor.app.pureweather.App;

public class Analytics {

    public static boolean enabled;

    public static void trackEvent(Context context, String event) {
        if (!enabled) return;
        MobclickAgent.onEvent(context, event);
    }

    public static void onEvent(Context context, String event) {
        trackEvent(context, event);
    }

    public static void log(String event) {
        trackEvent(App.context, event);
    }

    public static void onPause(Context context) {
        if (!enabled) return;
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        if (!enabled) return;
        MobclickAgent.onResume(context);
    }

    public static void setEnabled(boolean enabled) {
        Analytics.enabled = enabled;
    }
}
