/*
 * Stand-in for the ADSuyi ad SDK's request parameters (cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams):
 * render size, media size and mute, built with a Builder. The stand-in's plain image ad needs none
 * of them; they are only kept.
 */
package cn.admobiletop.adsuyi.ad.entity;

/**
 * 广告请求的附加参数
 */
public class ADSuyiExtraParams {

    private final ADSuyiAdSize adSize;
    private final ADSuyiAdSize nativeAdMediaViewSize;
    private final boolean nativeAdPlayWithMute;

    private ADSuyiExtraParams(Builder builder) {
        adSize = builder.adSize;
        nativeAdMediaViewSize = builder.nativeAdMediaViewSize;
        nativeAdPlayWithMute = builder.nativeAdPlayWithMute;
    }

    public static class Builder {
        private ADSuyiAdSize adSize;
        private ADSuyiAdSize nativeAdMediaViewSize;
        private boolean nativeAdPlayWithMute;

        public Builder adSize(ADSuyiAdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            this.nativeAdMediaViewSize = size;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            this.nativeAdPlayWithMute = mute;
            return this;
        }

        public ADSuyiExtraParams build() {
            return new ADSuyiExtraParams(this);
        }
    }
}
