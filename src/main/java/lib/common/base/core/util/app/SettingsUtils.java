/*
 * Launches system settings screens and reports whether the launch succeeded, instead of letting a
 * missing settings activity crash the caller.
 */
package lib.common.base.core.util.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统设置页面。返回 true 表示设置页已打开，调用方可在回到页面时重新检查。
 */
public class SettingsUtils {

    /**
     * 打开系统的定位服务设置页。
     */
    public static boolean openLocationSettings(Activity activity) {
        return start(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 打开本应用的详情设置页（权限在这里授予）。
     */
    public static boolean openAppSettings(Activity activity) {
        // The package URI points the intent at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        return start(activity, intent);
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Some devices have no activity for these actions, and returning false lets the caller
            // choose another path.
            return false;
        }
    }
}
