/*
 * Keeps a static list of activities that callers add when an activity is created and remove when
 * it is destroyed; the list holds strong references until remove is called.
 */
package base.lib.app.core.util.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已创建、尚未销毁的页面
 */
public final class ActivityTracker {

    private static final List<Activity> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
