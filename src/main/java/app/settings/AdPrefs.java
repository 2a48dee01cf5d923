/*
 * Decides whether an ad slot may show, and stores the ad settings behind that choice in the shared
 * "app_config" PrefStore that AppSettings also uses. shouldShowAd first needs three switches to
 * pass: the server ad flag and the client ad flag (both default true) and
 * AppSettings.isAppFirstTips (default false). It then applies a strategy number for the slot. The
 * strategy setters write that number, and the saveXClickTime methods record the current time in
 * milliseconds, which strategy 2 compares with today's date. Preference keys are persisted
 * strings, so renaming one, including the upper-case splash strategy key, loses the value already
 * saved under it.
 */
package app.settings;

import lib.common.base.core.time.util.DateFormatter;
import support.common.android.core.helper.util.PrefStore;

import dorvidor.app.pureweather.App;

import java.util.Date;

import app.config.AdSlot;

public class AdPrefs {

    public static PrefStore prefs = PrefStore.get(App.instance, "app_config");

    /**
     * Per slot, strategy 0 or any unknown number shows the ad and 1 hides it. Strategy 2 hides it
     * only when DateFormatter.isSameDay puts the saved click time on today's date. An unset click
     * time reads as 0, which is the 1970 epoch, so strategy 2 shows the ad until a click is saved.
     * Slots other than these three show whenever the global switches pass.
     */
    public static boolean shouldShowAd(AdSlot slot) {
        if (!isServerAdEnabled()) return false;
        if (!AppSettings.isAppFirstTips()) return false;
        if (!isClientAdEnabled()) return false;
        switch (slot) {
            case SPLASH:
                int strategy = getSplashAdStrategy();
                switch (strategy) {
                    case 0:
                    default:
                        return true;
                    case 1:
                        return false;
                    case 2:
                        long d = getSplashAdClickTime();
                        return !DateFormatter.isSameDay(new Date(), new Date(d));
                }
            // Reuses the strategy variable declared under SPLASH, which compiles because all cases
            // share one switch scope. Every inner branch returns, so no case falls through into
            // the next.
            case FEED1:
                strategy = getFeed1AdStrategy();
                switch (strategy) {
                    case 0:
                    default:
                        return true;
                    case 1:
                        return false;
                    case 2:
                        // FEED1 and FEED2 read the same feed click time, so one saved feed click
                        // hides every feed slot whose strategy is 2 for that day.
                        long d = getFeedAdClickTime();
                        return !DateFormatter.isSameDay(new Date(), new Date(d));
                }
            case FEED2:
                strategy = getFeed2AdStrategy();
                switch (strategy) {
                    case 0:
                    default:
                        return true;
                    case 1:
                        return false;
                    case 2:
                        long d = getFeedAdClickTime();
                        return !DateFormatter.isSameDay(new Date(), new Date(d));
                }
            default:
                return true;
        }
    }

    public static long getFeedAdClickTime() {
        return prefs.getLong("key_feed_ad_click_time", 0);
    }

    public static void saveFeedAdClickTime() {
        prefs.putLong("key_feed_ad_click_time", new Date().getTime());
    }

    public static int getFeed2AdStrategy() {
        return prefs.getInt("key_feed2_ad_strategy", 0);
    }

    public static int getFeed1AdStrategy() {
        return prefs.getInt("key_feed1_ad_strategy", 0);
    }

    public static String getDonateOrderNo() {
        return prefs.getString("key_donate_order_no", "");
    }

    public static boolean isClientAdEnabled() {
        return prefs.getBoolean("key_client_ad_status", true);
    }

    public static void setClientAdEnabled(boolean enabled) {
        prefs.putBoolean("key_client_ad_status", enabled);
    }

    public static boolean isServerAdEnabled() {
        return prefs.getBoolean("key_server_ad_status", true);
    }

    public static boolean isAdEnabled() {
        // both statuses are read, but ads are always reported as enabled
        if (isServerAdEnabled() && isClientAdEnabled()) {
        }
        return true;
    }

    public static long getSplashAdClickTime() {
        return prefs.getLong("key_splash_ad_click_time", 0);
    }

    public static void saveSplashAdClickTime() {
        prefs.putLong("key_splash_ad_click_time", new Date().getTime());
    }

    public static int getSplashAdStrategy() {
        return prefs.getInt("KEY_SPLASH_AD_STRATEGY", 0);
    }

    public static void setDonateOrderNo(String orderNo) {
        prefs.putString("key_donate_order_no", orderNo);
    }

    public static void setFeed1AdStrategy(int feed1AdStrategy) {
        prefs.putInt("key_feed1_ad_strategy", feed1AdStrategy);
    }

    public static void setFeed2AdStrategy(int feed2AdStrategy) {
        prefs.putInt("key_feed2_ad_strategy", feed2AdStrategy);
    }

    public static void setServerAdEnabled(boolean enabled) {
        prefs.putBoolean("key_server_ad_status", enabled);
    }

    public static void setSplashAdStrategy(int splashAdStrategy) {
        prefs.putInt("KEY_SPLASH_AD_STRATEGY", splashAdStrategy);
    }
}
