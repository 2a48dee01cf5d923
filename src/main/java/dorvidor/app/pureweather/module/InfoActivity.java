/*
 * Backs an about screen that shows the app version, opens social and privacy pages and handles
 * donations through a payment app. Click handlers call static helpers that need only a Context,
 * not this activity. donateViaAlipay fetches a remote config, and its way value picks either the
 * QR-code path or the account-transfer path. Each path returns false when its launch fails, and
 * that failure or a request error ends in copyAlipayAccount, which puts a fixed account on the
 * clipboard.
 */
package dorvidor.app.pureweather.module;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrimex.app.network.model.BaseResponse;

import base.common.lib.core.helper.util.AppUtils;
import base.common.lib.core.helper.util.IntentUtils;
import base.common.lib.net.observer.ResponseObserver;
import base.common.lib.net.rx.RxSchedulers;

import e.a.a.network.ApiProvider;
import app.settings.AdPrefs;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.DonateConfig;

import java.net.URLEncoder;

public class InfoActivity extends BaseActivity {

    /**
     * Builds text such as "v1.2（build 12）" with full-width parentheses, and hides the remove-ad
     * entry when AdPrefs.isAdEnabled returns true.
     */
    @SuppressLint("SetTextI18n")
    public final void updateVersionInfo() {
        ((TextView) findViewById(R.id.tv_version)).setText("v" + AppUtils.getVersionName(this)
                + "（build " + AppUtils.getVersionCode(this) + "）");
        if (AdPrefs.isAdEnabled()) {
            findViewById(R.id.v_remove_ad).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_info;
    }

    public void onWeiboClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // If no installed app handles this scheme, startActivity throws and the web profile is
            // tried instead. If that also fails, a toast reports that no browser is installed.
            intent.setData(Uri.parse("sinaweibo://userinfo?uid=0000000000"));
            startActivity(intent);
        } catch (Exception e) {
            try {
                IntentUtils.openUrl(this, "http://www.weibo.com/example");
            } catch (Exception e1) {
                Toast.makeText(this, "未安装浏览器", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onFeedbackClick(View view) {
        Toast.makeText(this, "功能正在开发中",  Toast.LENGTH_SHORT).show();
    }

    /**
     * 打赏，成功返回 true，否则返回 false
     *
     * @param qrCodeUrl 二维码地址
     */
    public static boolean openAlipayQr(Context context, @NonNull String qrCodeUrl) {
        // Delegates unchanged, so the result is whatever openAlipayQrCode returns.
        return openAlipayQrCode(context, qrCodeUrl);
    }

    /**
     * 转账，成功返回 true，否则返回 false
     *
     * @param account 支付宝账户
     */
    public static boolean transferToAlipayAccount(Context context, String account) {
        return copyAndTransferToAlipay(context, account);
    }

    public void onRemoveAdClick(View view) {
        ActivationActivity.start(this);
    }

    /**
     * 打赏，成功返回 true，否则返回 false
     *
     * @param qrCodeOrAccount 二维码地址或支付宝账号
     */
    public static boolean openAlipayQrCode(Context context, String qrCodeOrAccount) {
        try {
            // Encoding lets the whole code travel as one query value, so "a/b?c" becomes
            // "a%2Fb%3Fc" rather than breaking the URL.
            qrCodeOrAccount = URLEncoder.encode(qrCodeOrAccount, "utf-8");
            String qrUrl = "alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=";
            qrUrl += qrCodeOrAccount;
            // The suffix is already percent-encoded, so it stays inside the qrcode value. The
            // timestamp makes each launched URL distinct.
            qrUrl += "%3F_s%3Dweb-other&_t=" + System.currentTimeMillis();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qrUrl));
            // When nothing handles the scheme, this throws, and the catch turns that into a false
            // result.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 复制支付宝账号到剪贴板并跳转到支付宝"转账到支付宝账户"
     *
     * @param account 转账的支付宝账号 email or number
     * @return 是否成功，无法跳转时返回失败
     */
    public static boolean copyAndTransferToAlipay(Context context, @NonNull String account) {
        try {
            ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The account is copied before the launch is attempted, so it stays on the clipboard
            // even when the launch fails and false is returned.
            cbm.setText(account);
            Toast.makeText(context, "已复制支付宝账号 " + account + " 到剪贴板，点击\"转账到支付宝账户\"进行打赏。", Toast.LENGTH_LONG).show();
            String alipayTransferUrl = "alipayqr://platformapi/startapp?saId=20000116";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipayTransferUrl));
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void onAlipayClick(View view) {
        // Passing null means no extra tip toast is shown on the QR path.
        donateViaAlipay(this, null);
    }

    public void onAppPrivacyClick(View view) {
        SimpleWebViewActivity.start(this, "https://app.example/weather/public/app-privacy");
    }

    /**
     * 跳转到支付宝打赏
     */
    public static void donateViaAlipay(final Context context, final String alipayBusinessTips) {
        // A failure is toasted on the given context.
        ApiProvider.getAppApi().getDonateConfig()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<DonateConfig>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<DonateConfig> response) {
                        DonateConfig donateConfig = response.data;
                        boolean donateSuccess;
                        // Way 0 opens the QR code, way 1 opens the transfer screen, and any other
                        // value counts as a failure, so the fallback copy still runs.
                        switch (donateConfig.getWay()) {
                            case 0:
                                donateSuccess = openAlipayQr(context, "HTTPS://QR.ALIPAY.COM/YOUR_QR_CODE");
                                // The tip is only shown on the QR path; the transfer path shows
                                // its own toast instead.
                                if (alipayBusinessTips != null) {
                                    Toast.makeText(context, alipayBusinessTips, Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 1:
                                donateSuccess = transferToAlipayAccount(context, "donate@example.com");
                                break;
                            default:
                                donateSuccess = false;
                                break;
                        }
                        if (!donateSuccess) {
                            fallbackToCopyAccount(context);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                        // The fallback still runs after the error is reported, so the user can
                        // donate by hand with the copied account.
                        fallbackToCopyAccount(context);
                    }
                });
    }

    public static void fallbackToCopyAccount(Context context) {
        copyAlipayAccount(context);
    }

    public static void copyAlipayAccount(Context context) {
        ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwrites whatever the clipboard held, including an account copied earlier by
        // copyAndTransferToAlipay.
        cbm.setText("donate@example.com");
        Toast.makeText(context, "支付宝账号已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    public static void startInfoActivity(Context context) {
        Intent intent = new Intent(context, InfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // updateVersionInfo looks up views by id, so it has to run after the superclass call.
        updateVersionInfo();
    }

}
