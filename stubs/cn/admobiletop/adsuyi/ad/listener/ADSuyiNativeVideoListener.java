/*
 * Stand-in for the ADSuyi ad SDK's video listener of native ads
 * (cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeVideoListener). The stand-in serves no video ads.
 */
package cn.admobiletop.adsuyi.ad.listener;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;

/**
 * 原生视频广告的播放回调
 */
public interface ADSuyiNativeVideoListener {

    void onVideoLoad(ADSuyiNativeAdInfo adInfo);

    void onVideoStart(ADSuyiNativeAdInfo adInfo);

    void onVideoPause(ADSuyiNativeAdInfo adInfo);

    void onVideoComplete(ADSuyiNativeAdInfo adInfo);

    void onVideoError(ADSuyiNativeAdInfo adInfo, ADSuyiError error);
}
