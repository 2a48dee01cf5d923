/*
 * Stand-in for the ADSuyi ad SDK's splash ad listener (cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener).
 */
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

/**
 * 开屏广告回调
 */
public interface ADSuyiSplashAdListener {

    void onAdReceive(ADSuyiAdInfo adInfo);

    void onAdExpose(ADSuyiAdInfo adInfo);

    void onAdClick(ADSuyiAdInfo adInfo);

    void onAdClose(ADSuyiAdInfo adInfo);

    void onAdFailed(ADSuyiError error);

    void onAdSkip(ADSuyiAdInfo adInfo);
}
