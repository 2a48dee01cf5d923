/*
 * Turns SDK native ad objects into one of three row kinds: template (express) ads, feed ads with a
 * media view, and image feed ads. getItemViewType picks the kind from each ad, onCreateViewHolder
 * maps that code to a holder, and onBindViewHolder sends the ad to that holder's bind or render
 * method. The adapter owns the mutable ad list: appendAds grows it, and removeAd releases an ad
 * and drops it. Before an ad is drawn, prepareAd attaches a video listener if the ad can play
 * video.
 */
package dorvidor.app.pureweather.widget.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeVideoListener;
import cn.admobiletop.adsuyi.util.ADSuyiAdUtil;
import cn.admobiletop.adsuyi.util.ADSuyiViewUtil;

import dorvidor.app.pureweather.R;
import lib.image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Backing list in display order. The positions the RecyclerView passes in index straight into
     * it.
     */
    public List<ADSuyiNativeAdInfo> ads = new ArrayList<>();

    public NativeAdAdapter(Context context) {
        this.context = context;
    }

    // 前置处理：渲染前设置视频播放监听器
    @SuppressWarnings("WeakerAccess")
    public static void prepareAd(ADSuyiNativeAdInfo adInfo) {
        // Attaching the video listener is currently the only preparation step.
        setupVideoListener(adInfo);
    }

    public static void setupVideoListener(ADSuyiNativeAdInfo adInfo) {
        //当广告具有视频播放能力，设置视频播放回调监听器
        if (adInfo.isVideo()) {
            adInfo.setVideoListener(new ADSuyiNativeVideoListener() {
                @Override
                public void onVideoLoad(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoStart(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoPause(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoComplete(ADSuyiNativeAdInfo adInfo) {
                }

                @Override
                public void onVideoError(ADSuyiNativeAdInfo adInfo, ADSuyiError adError) {
                    String message = "onVideoError.... " + adError.toString();
                }
            });
        }
    }

    public void appendAds(List<ADSuyiNativeAdInfo> newAds) {
        // For example, with 2 ads, appending 3 reports an insert starting at position 2 with count
        // 5 - 2 = 3. When the list was empty, the whole data set is refreshed instead.
        int lastLength = ads.size();
        ads.addAll(newAds);
        if (lastLength <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(lastLength, this.ads.size() - lastLength);
        }
    }

    /**
     * The ad is released before it is dropped, and both bind paths skip released ads. If the ad is
     * not in the list, remove changes nothing, but the list is still refreshed.
     */
    public void removeAd(ADSuyiNativeAdInfo ad) {
        ad.release();
        ads.remove(ad);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return ads.size();
    }

    // 3..模板广告，2..带媒体视图的信息流广告，1..图片信息流广告
    @Override
    public int getItemViewType(int position) {
        // Codes 1 to 3 must match the cases in onCreateViewHolder.
        ADSuyiNativeAdInfo adInfo = ads.get(position);
        if (adInfo.isNativeExpress()) {
            return 3;
        } else {
            // Relies on every ad that is not an express ad being a feed ad instance; any other
            // type makes this cast throw ClassCastException.
            ADSuyiNativeFeedAdInfo feedAdInfo = (ADSuyiNativeFeedAdInfo) adInfo;
            return feedAdInfo.hasMediaView() ? 2 : 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ADSuyiNativeAdInfo adInfo = ads.get(position);
        // Holder types 1 and 2 both extend FeedViewHolder, so one branch covers both. The cast
        // matches the holder because both were chosen from the same view type.
        if (holder instanceof FeedViewHolder) {
            ((FeedViewHolder) holder).bind(context, (ADSuyiNativeFeedAdInfo) adInfo);
        } else if (holder instanceof ExpressViewHolder) {
            ((ExpressViewHolder) holder).renderExpressAd((ADSuyiNativeExpressAdInfo) adInfo);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any code other than 1 or 2 falls back to the express holder.
        switch (viewType) {
            case 1:
                return new ImageFeedViewHolder(parent);

            case 2:
                return new VideoFeedViewHolder(parent);

            case 3:
            default:
                return new ExpressViewHolder(parent);
        }
    }

    /**
     * Base for feed rows. Every feed layout must contain the container, platform logo and CTA
     * views looked up here, and subclasses fill in the ad body through bindContent.
     */
    public abstract static class FeedViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout adContainer;
        public final ImageView platformIcon;
        public final TextView ctaText;

        public FeedViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            adContainer = itemView.findViewById(R.id.ad_container);
            platformIcon = itemView.findViewById(R.id.platform_logo);
            ctaText = itemView.findViewById(R.id.cta_text);
        }

        public abstract void bindContent(Context context, ADSuyiNativeFeedAdInfo nativeFeedAdInfo);

        /**
         * Order per bind: skip released ads, prepare, fill the subclass content, set the logo and
         * CTA text, then register the views with the SDK.
         */
        public void bind(Context context, ADSuyiNativeFeedAdInfo adInfo) {
            // 若当前 Feed 广告已释放，则直接返回
            if (ADSuyiAdUtil.adInfoIsRelease(adInfo)) return;
            // 前置处理
            prepareAd(adInfo);

            // 调用子类方法，绑定广告内容控件
            bindContent(context, adInfo);

            // 设置平台标识
            platformIcon.setImageResource(adInfo.getPlatformIcon());
            // 设置CTA按钮文字
            ctaText.setText(adInfo.getCtaText());

            // The whole row is passed as the root, together with adContainer and ctaText.
            final ViewGroup container = (ViewGroup) itemView;
            // 注册事件监听
            adInfo.registerViewForInteraction(container, adContainer, ctaText);
        }

    }

    public static class ImageFeedViewHolder extends FeedViewHolder {
        public final ImageView imageView;

        public ImageFeedViewHolder(@NonNull ViewGroup parent) {
            // Inherits the container, logo and CTA lookups; the image layout must also contain the
            // simple_image view.
            super(parent, R.layout.listitem_ad_image);
            imageView = itemView.findViewById(R.id.simple_image);
        }

        @Override
        public void bindContent(Context context, ADSuyiNativeFeedAdInfo adInfo) {
            // Loads the ad's image URL into the row image through the image loader library.
            ImageLoader.with(context).load(adInfo.getImageUrl()).into(imageView);
        }
    }

    public static class VideoFeedViewHolder extends FeedViewHolder {
        public final FrameLayout videoContainer;

        public VideoFeedViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.listitem_ad_video);
            videoContainer = itemView.findViewById(R.id.video_container);
        }

        @Override
        public void bindContent(Context context, ADSuyiNativeFeedAdInfo adInfo) {
            // The SDK supplies the media view for this container, and the helper places it inside
            // the container.
            View mediaView = adInfo.getMediaView(videoContainer);
            ADSuyiViewUtil.addAdViewToAdContainer(videoContainer, mediaView);
        }
    }

    /**
     * Template row: the inflated layout itself is the container that the SDK's express view is
     * added to.
     */
    public static class ExpressViewHolder extends RecyclerView.ViewHolder {
        public ExpressViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_ad_express, parent, false));
        }

        public void renderExpressAd(ADSuyiNativeExpressAdInfo adInfo) {
            // 若当前模板广告已释放，则直接返回
            if (ADSuyiAdUtil.adInfoIsRelease(adInfo)) return;
            // 前置处理
            prepareAd(adInfo);

            final ViewGroup container = (ViewGroup) itemView;
            // The express view is fetched for this row's container on every bind.
            View expressAdView = adInfo.getNativeExpressAdView(container);
            // 先添加视图，再调用render
            ADSuyiViewUtil.addAdViewToAdContainer(container, expressAdView);
            adInfo.render(container);
        }
    }
}
