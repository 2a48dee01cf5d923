/*
 * Stand-in for the ADSuyi ad SDK's feed native ad (cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo).
 * The stand-in's feed ad is one plain image ad: a placeholder image, a call-to-action text, no media
 * view. Registering the views reports a click through the listener, and a "关闭" mark it adds to the
 * container reports onAdClose.
 */
package cn.admobiletop.adsuyi.ad.data;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

/**
 * 图片信息流广告（替身）
 */
public class ADSuyiNativeFeedAdInfo extends ADSuyiNativeAdInfo {

    /**
     * 关闭标记的 tag，重复绑定同一容器时不再添加
     */
    private static final String CLOSE_TAG = "adsuyi_close";

    private final String imageUrl;
    private ADSuyiNativeAdListener listener;

    public ADSuyiNativeFeedAdInfo(String platform, String imageUrl, ADSuyiNativeAdListener listener) {
        super(platform);
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    /**
     * 图片广告没有媒体视图
     */
    public boolean hasMediaView() {
        return false;
    }

    public View getMediaView(ViewGroup parent) {
        return null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 平台标识图标；替身没有平台，返回 0（不显示）
     */
    public int getPlatformIcon() {
        return 0;
    }

    public String getCtaText() {
        return "查看详情";
    }

    /**
     * Reports the exposure, makes the click views report clicks, and adds a "关闭" mark to the
     * container whose click reports onAdClose.
     */
    public void registerViewForInteraction(ViewGroup container, View... clickViews) {
        if (isReleased()) return;
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (!isReleased() && listener != null) listener.onAdClick(this);
            });
        }

        View closeView = container.findViewWithTag(CLOSE_TAG);
        if (closeView == null) {
            TextView close = new TextView(container.getContext());
            close.setTag(CLOSE_TAG);
            close.setText("关闭");
            close.setContentDescription("关闭广告");
            int padding = (int) (8 * container.getResources().getDisplayMetrics().density);
            close.setPadding(padding, padding, padding, padding);
            if (container instanceof FrameLayout) {
                container.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            } else {
                container.addView(close);
            }
            closeView = close;
        }
        // 容器被回收复用时，关闭标记总是关闭当前绑定的广告
        closeView.setOnClickListener(v -> {
            if (!isReleased() && listener != null) listener.onAdClose(this);
        });

        if (listener != null) listener.onAdExpose(this);
    }

    @Override
    public void release() {
        super.release();
        listener = null;
    }
}
