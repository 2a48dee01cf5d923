/*
 * Runs the launch screen: the first launch requires agreement to the privacy text, and after that
 * it shows a splash ad and then opens the main screen. onCreate either shows a privacy dialog that
 * cannot be cancelled, or goes straight to loadSplashAd once agreement is stored. Agreeing stores
 * the flag and starts the ad. Declining closes the activity. The ad listener opens MainActivity
 * when the ad closes or fails. The splashAd field is shared with onRequestPermissionsResult, which
 * loads it again.
 */
package dorvidor.app.pureweather.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cn.admobiletop.adsuyi.ad.ADSuyiSplashAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiAdInfo;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiSplashAdListener;

import com.velrimex.widget.dialog.PureAlertDialog;

import support.common.core.base.util.helper.TextSpanHelper;

import app.settings.AdPrefs;
import app.settings.Analytics;
import app.settings.AppSettings;
import weather.app.core.util.ad.AdConfig;
import app.config.AdSlot;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.module.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set only in loadSplashAd. It stays null when the splash slot is turned off or the privacy
     * dialog is still open.
     */
    public ADSuyiSplashAd splashAd;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The stored flag decides the path, so the dialog appears on every launch until the user
        // agrees.
        if (!AppSettings.isPrivacyAgreed()) {

            SpannableStringBuilder spans = createPrivacyText(this);

            PureAlertDialog dialog = new PureAlertDialog(this);
            // Cancelling is turned off so that the dialog ends only through one of its two
            // buttons.
            dialog.setCancelEnabled(false);
            dialog.setTitleText("隐私政策");
            dialog.setMessageText(spans);
            dialog.setPositiveText("同意并进入");
            dialog.setOnPositiveClickListener(this::onPrivacyAgreed);
            dialog.setNegativeText("不同意");
            dialog.setOnNegativeClickListener(this::exitOnDecline);
            dialog.show();
        } else {
            loadSplashAd();
        }
    }

    /**
     * The privacy text with its 《隐私政策》 link to the policy page; the main screen shows it too.
     */
    public static SpannableStringBuilder createPrivacyText(Context context) {
        // The same text is built for the main screen, so wording changes here show up in both
        // places. The click span opens the policy page through SimpleWebViewActivity with the
        // given context.
        return TextSpanHelper.getBuilder("感谢您使用 Pure天气，我们尊重并保护您的个人信息，并在《隐私政策》对相关事项进行了详细说明，包括应用所可能需要的设备敏感权限说明。")
                .append("\n\n在您使用我们的产品前，请您认真阅读")
                .append("《隐私政策》")
                .setForegroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        SimpleWebViewActivity.start(context, "https://app.example/weather/public/app-privacy");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // ClickableSpan's default drawing underlines the text and applies the link
                        // colour. This override skips both, so the link keeps only the foreground
                        // colour set above.
                        ds.setUnderlineText(false);
                    }
                })
                .append("的全部内容。")
                .create();
    }

    /**
     * Nothing is stored here, so the next launch asks again.
     */
    private void exitOnDecline(Dialog dialog) {
        dialog.dismiss();
        finish();
    }

    private void onPrivacyAgreed(Dialog dialog) {
        // The flag is written before the ad loads. The dialog is dismissed only after the load has
        // started.
        AppSettings.setPrivacyAgreed(true);
        loadSplashAd();
        dialog.dismiss();
    }

    /**
     * The empty body swallows Back, so the splash cannot be left during the dialog or the ad.
     */
    @Override
    public void onBackPressed() {
        // 禁用
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this request code triggers a new load with the same slot id, on the ad object
        // created in loadSplashAd.
        if (7722 == requestCode) {
            splashAd.loadAd("YOUR_SPLASH_AD_ID");
        }
    }

    public final void loadSplashAd() {
        // If the splash slot is disabled, the main screen opens at once and no ad object is
        // created.
        if (!AdPrefs.shouldShowAd(AdSlot.SPLASH)) {
            startMainActivity();
            return;
        }
        FrameLayout splashAdContainer = findViewById(R.id.adContainer);
        splashAd = new ADSuyiSplashAd(SplashActivity.this, splashAdContainer);
        splashAd.setImmersive(false);
        // Limits the ad to the platforms listed in AdConfig.supportPlatform.
        splashAd.setOnlySupportPlatform(AdConfig.supportPlatform);
        splashAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                // 开屏物料获取成功
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
                // 开屏广告曝光回调
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                // A click records its time and sends an analytics event. It does not leave the
                // screen.
                AdPrefs.saveSplashAdClickTime();
                Analytics.trackEvent(App.instance, "ad_click_splash");
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                // 开屏广告关闭回调，进入应用主页面
                startMainActivity();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                // 开屏广告失败回调
                // 进入应用主页面
                startMainActivity();
            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adSuyiAdInfo) {
                // 点击跳过按钮时触发
            }
        });
        splashAd.loadAd("YOUR_SPLASH_AD_ID");
    }

    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

}
