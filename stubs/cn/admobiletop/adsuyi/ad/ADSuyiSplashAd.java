/*
 * Stand-in for the ADSuyi ad SDK's splash ad (cn.admobiletop.adsuyi.ad.ADSuyiSplashAd). Plain: every
 * load reports "no fill" through the listener's onAdFailed, on the main thread after loadAd
 * returns, and nothing is shown in the container.
 */
package cn.admobiletop.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

/**
 * 开屏广告（替身：总是无填充）
 */
public class ADSuyiSplashAd {

    /**
     * 无广告填充
     */
    private static final int ERROR_NO_FILL = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADSuyiSplashAdListener listener;
    private boolean immersive;
    private String onlySupportPlatform;

    /**
     * 替身不展示广告，activity 和 container 不会被使用。
     */
    public ADSuyiSplashAd(Activity activity, ViewGroup container) {
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    /**
     * 只请求指定平台的广告；替身没有平台，不做筛选。
     */
    public void setOnlySupportPlatform(String platform) {
        this.onlySupportPlatform = platform;
    }

    public void setListener(ADSuyiSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailed(new ADSuyiError(ERROR_NO_FILL, "暂无广告填充: " + posId));
            }
        });
    }
}
