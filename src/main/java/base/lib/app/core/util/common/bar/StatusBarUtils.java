/*
 * Turns the status bar white with dark icons on API 23 and later; on earlier versions it returns
 * without changing anything.
 */
package base.lib.app.core.util.common.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * 状态栏样式
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 浅色状态栏：白底深色图标（Android 6.0 起才能改图标颜色，之前的系统不变）
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        // The light-icon flag is OR'd into the current flags so that other system UI settings
        // already on the decor view survive.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
