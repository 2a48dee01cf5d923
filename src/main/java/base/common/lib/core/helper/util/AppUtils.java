/*
 * Reads this app's version code and name from the package manager, mapping a missing package to 0
 * or to an empty string.
 */
package base.common.lib.core.helper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * 本应用的版本信息。
 */
public class AppUtils {

    /**
     * Returns 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The long version code is narrowed to int, keeping only its low 32 bits.
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * Returns "" when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Both public methods turn this null into their fallback values.
            return null;
        }
    }
}
