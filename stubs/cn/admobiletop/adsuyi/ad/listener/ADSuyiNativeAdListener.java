/*
 * Stand-in for the ADSuyi ad SDK's native ad listener (cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener).
 */
package cn.admobiletop.adsuyi.ad.listener;

import java.util.List;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

/**
 * 原生广告回调
 */
public interface ADSuyiNativeAdListener {

    void onAdReceive(List<ADSuyiNativeAdInfo> adInfos);

    void onAdFailed(ADSuyiError error);

    void onAdExpose(ADSuyiNativeAdInfo adInfo);

    void onAdClick(ADSuyiNativeAdInfo adInfo);

    void onAdClose(ADSuyiNativeAdInfo adInfo);

    void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error);
}
