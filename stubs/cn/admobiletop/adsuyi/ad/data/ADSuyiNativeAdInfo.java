/*
 * Stand-in for the ADSuyi ad SDK's native ad info (cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo):
 * the common part of feed ads and express (template) ads.
 */
package cn.admobiletop.adsuyi.ad.data;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeVideoListener;

/**
 * 原生广告：信息流广告（ADSuyiNativeFeedAdInfo）或模板广告（ADSuyiNativeExpressAdInfo）
 */
public abstract class ADSuyiNativeAdInfo extends ADSuyiAdInfo {

    protected ADSuyiNativeAdInfo(String platform) {
        super(platform);
    }

    public abstract boolean isVideo();

    public abstract boolean isNativeExpress();

    /**
     * 替身不提供视频广告（isVideo() 为 false），所以视频监听器不会被回调。
     */
    public void setVideoListener(ADSuyiNativeVideoListener listener) {
    }
}
