/*
 * Converts dp to px using the system display density; at density 2.0, 8 dp gives 16 px.
 */
package base.common.core.ui.util.display;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算工具：按系统显示密度把 dp 换成 px。
 */
public class DimensionUtils {

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
