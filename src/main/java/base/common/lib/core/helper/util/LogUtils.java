/*
 * Writes messages to Logcat under one fixed tag, at info level through log and at debug level
 * through debug.
 */
package base.common.lib.core.helper.util;

import android.util.Log;

/**
 * 调试日志，写到 Logcat。
 */
public class LogUtils {

    private static final String TAG = "PureWeather";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
