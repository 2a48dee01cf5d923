/*
 * Reads the current display size in pixels from the context's resources.
 */
package lib.common.core.base.util.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具。
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽高（px）：{宽, 高}
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The values follow the current orientation, so width and height swap on rotation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
