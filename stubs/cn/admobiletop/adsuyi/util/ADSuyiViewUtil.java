/*
 * Stand-in for the ADSuyi ad SDK's view helper (cn.admobiletop.adsuyi.util.ADSuyiViewUtil).
 */
package cn.admobiletop.adsuyi.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图工具
 */
public class ADSuyiViewUtil {

    /**
     * Puts the ad view alone into the container, taking it out of any earlier parent first.
     */
    public static void addAdViewToAdContainer(ViewGroup container, View adView) {
        if (container == null || adView == null) return;
        if (adView.getParent() == container && container.getChildCount() == 1) return;
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
