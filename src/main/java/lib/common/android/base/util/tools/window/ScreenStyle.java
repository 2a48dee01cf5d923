/*
 * Makes an activity's window draw its content under a transparent status bar, with dark or light
 * status bar icons.
 */
package lib.common.android.base.util.tools.window;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 沉浸式页面：内容画到透明的状态栏下面
 */
public final class ScreenStyle {

    private ScreenStyle() {
    }

    /**
     * @param lightStatusBar true 用深色状态栏图标（浅色背景），false 用浅色图标（深色背景）
     */
    public static void apply(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE keeps
        // the insets steady while the bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from API 23, so on older versions the icons stay
        // light even when lightStatusBar is true.
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
