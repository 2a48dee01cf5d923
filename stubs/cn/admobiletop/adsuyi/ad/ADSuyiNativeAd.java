/*
 * Stand-in for the ADSuyi ad SDK's native ad loader (cn.admobiletop.adsuyi.ad.ADSuyiNativeAd). Plain:
 * a load hands over one image feed ad (ADSuyiNativeFeedAdInfo) whose image is a solid grey
 * placeholder drawn here, through the listener's onAdReceive on the main thread after loadAd
 * returns; nothing is delivered once the host page is destroyed.
 */
package cn.admobiletop.adsuyi.ad;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

/**
 * 原生广告（替身：一条图片信息流广告）
 */
public class ADSuyiNativeAd {

    private static final String PLATFORM = "placeholder";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LifecycleOwner host;
    private ADSuyiNativeAdListener listener;
    private ADSuyiExtraParams extraParams;
    private String onlySupportPlatform;

    public ADSuyiNativeAd(Fragment fragment) {
        this.host = fragment;
    }

    public ADSuyiNativeAd(FragmentActivity activity) {
        this.host = activity;
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * 只请求指定平台的广告；替身没有平台，不做筛选。
     */
    public void setOnlySupportPlatform(String platform) {
        this.onlySupportPlatform = platform;
    }

    public void setListener(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Hands over one feed ad whatever the count asked for.
     */
    public void loadAd(String posId, int count) {
        handler.post(() -> {
            if (listener == null || host.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            List<ADSuyiNativeAdInfo> ads = new ArrayList<>();
            ads.add(new ADSuyiNativeFeedAdInfo(PLATFORM, placeholderImageUrl(), listener));
            listener.onAdReceive(ads);
        });
    }

    /**
     * A 16:9 solid grey PNG as a data URL, which image loaders such as Glide read like any other URL.
     */
    private static String placeholderImageUrl() {
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
