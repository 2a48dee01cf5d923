/*
 * Reports dark mode by masking the night bits of the context's current configuration uiMode, so it
 * reflects the applied theme, not a stored setting.
 */
package app.settings;

import android.content.Context;
import android.content.res.Configuration;

import org.jetbrains.annotations.NotNull;

/**
 * 主题工具
 */

public final class ThemeUtils {

    public static final boolean isDarkMode(@NotNull Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES;
    }
}
