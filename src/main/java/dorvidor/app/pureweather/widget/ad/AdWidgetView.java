/*
 * Hosts a vertical RecyclerView of native ads and makes one ad request each time a load method is
 * called. load or loadAdFromActivity builds a new SDK object and hands off to fetchAd. fetchAd
 * sizes the request from this view's measured width, registers a listener and asks for one ad.
 * Received ads are appended to the shared NativeAdAdapter. On load failure, user close or render
 * failure, the registered AdEventListener, if one is set, is told through onAdDismissed.
 */
package dorvidor.app.pureweather.widget.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.admobiletop.adsuyi.ad.ADSuyiNativeAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

import app.config.AppConfig;
import app.settings.AdPrefs;
import dorvidor.app.pureweather.R;

import java.util.List;

public class AdWidgetView extends FrameLayout {

    /**
     * Host callback, fired from three places: when loading fails, when the user closes an ad, and
     * when an ad fails to render.
     */
    public interface AdEventListener {
        void onAdDismissed();
    }

    public ADSuyiNativeAd nativeAd;
    public RecyclerView recyclerView;
    public NativeAdAdapter adapter;
    public AdEventListener eventListener;

    public AdWidgetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWidgetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so rootView is this FrameLayout itself, and the recycler is looked
        // up among its new children.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_recycler, this, true);
        recyclerView = rootView.findViewById(R.id.recycler_ad_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // The adapter starts empty and is filled only from onAdReceive.
        adapter = new NativeAdAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call replaces nativeAd with a new SDK object tied to the fragment, then starts a
     * request on it.
     */
    public void load(Fragment fragment, String placeId) {
        nativeAd = new ADSuyiNativeAd(fragment);
        fetchAd(placeId);
    }

    /**
     * Same as load, but the SDK object is created for an activity.
     */
    public void loadAdFromActivity(FragmentActivity activity, String placeId) {
        nativeAd = new ADSuyiNativeAd(activity);
        fetchAd(placeId);
    }

    public void fetchAd(String placeId) {
        // This reads 0 until the view has been through a layout pass, so the request size depends
        // on when load is called.
        final int width = this.getMeasuredWidth();
        final int imageHeight = 0;
        // The media area is the view width less 24 dp. For example, 1080 px at density 3.0 gives
        // 1080 - 72 = 1008 px. The template size passes a height of 0.
        ADSuyiExtraParams param = new ADSuyiExtraParams.Builder()
                // 模板广告渲染的宽高
                .adSize(new ADSuyiAdSize(width, imageHeight))
                // 素材区域的宽度
                .nativeAdMediaViewSize(new ADSuyiAdSize((int) (width - 24 * getResources().getDisplayMetrics().density)))
                // 视频广告是否静音
                .nativeAdPlayWithMute(AppConfig.adVideoMuted)
                .build();
        nativeAd.setLocalExtraParams(param);
        nativeAd.setOnlySupportPlatform(AppConfig.serverUrl);
        nativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> list) {
                // Only the first ad is read for the diagnostic strings, but the whole list is
                // appended to the adapter.
                ADSuyiNativeAdInfo adInfo = list.get(0);
                String platformInfo = "..getPlatform: " + adInfo.getPlatform();
                String videoInfo = "..isVideo: " + adInfo.isVideo();
                String expressInfo = "..isNativeExpress: " + adInfo.isNativeExpress();

                adapter.appendAds(list);
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                if (null != adSuyiError) {
                    String message = "onAdFailed: " + adSuyiError.toString();
                }
                // The field is read when the callback fires, so setOnEventListener may be called
                // after the load starts.
                if (eventListener != null) {
                    eventListener.onAdDismissed();
                }
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                //什么也不做
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                // Stores the feed-ad click time in the ad preferences. This is the only reaction
                // to a click here.
                AdPrefs.saveFeedAdClickTime();
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                // removeAd releases the SDK object and refreshes the list before the host is
                // notified.
                adapter.removeAd(adSuyiNativeAdInfo);
                if (eventListener != null) {
                    eventListener.onAdDismissed();
                }
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError adError) {
                String message = "onRenderFailed: " + adError.toString();
                adapter.removeAd(adInfo);
                if (eventListener != null) {
                    eventListener.onAdDismissed();
                }
            }
        });

        // Asks for a single ad for the placement. Results come back through the listener set
        // above.
        nativeAd.loadAd(placeId, 1);
    }

    public void setOnEventListener(AdEventListener listener) {
        eventListener = listener;
    }

}
