/*
 * Stand-in for the ADSuyi ad SDK's ad helper (cn.admobiletop.adsuyi.util.ADSuyiAdUtil).
 */
package cn.admobiletop.adsuyi.util;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;

/**
 * 广告工具
 */
public class ADSuyiAdUtil {

    /**
     * 广告为空或已释放
     */
    public static boolean adInfoIsRelease(ADSuyiAdInfo adInfo) {
        return adInfo == null || adInfo.isReleased();
    }
}
