/*
 * Stand-in for the ADSuyi ad SDK's express (template) native ad
 * (cn.admobiletop.adsuyi.ad.data.ADSuyiNativeExpressAdInfo). The stand-in never hands one over; the
 * type is here because the app's adapter renders it.
 */
package cn.admobiletop.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

/**
 * 模板广告：视图由 SDK 提供，加入容器后再 render
 */
public abstract class ADSuyiNativeExpressAdInfo extends ADSuyiNativeAdInfo {

    protected ADSuyiNativeExpressAdInfo(String platform) {
        super(platform);
    }

    @Override
    public final boolean isNativeExpress() {
        return true;
    }

    public abstract View getNativeExpressAdView(ViewGroup container);

    public abstract void render(ViewGroup container);
}
