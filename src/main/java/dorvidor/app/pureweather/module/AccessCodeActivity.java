/*
 * Screen where the user enters a payment order number to look up a donation request and get an
 * access code, or starts a new payment. On creation it restores the last saved order number and
 * queries it at once, then fetches the page text from the server. That text fills the tips view
 * and the dialog fields that onBuyClick depends on. A successful query goes through showApply,
 * which shows the status and code and saves the order number for the next visit.
 */
package dorvidor.app.pureweather.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import base.common.lib.net.observer.ResponseObserver;
import base.lib.app.net.rx.RxUtils;

import butterknife.BindView;

import com.velrimex.app.network.model.BaseResponse;
import com.velrimex.widget.dialog.PureAlertDialog;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.AccessTextInfo;
import dorvidor.app.pureweather.model.DonateApply;

import e.a.a.network.ApiProvider;
import app.settings.AdPrefs;
import app.config.DonateApplyStatus;

public class AccessCodeActivity extends BaseActivity {

    @BindView(R.id.et)
    public EditText et;
    @BindView(R.id.info_view)
    public View infoView;
    @BindView(R.id.status_tv)
    public TextView statusTv;
    @BindView(R.id.code_tv)
    public TextView codeTv;
    @BindView(R.id.tips)
    public TextView tipsTv;

    /**
     * Filled by loadAccessTextInfo. dialogTitle stays null until that request succeeds, and
     * onBuyClick uses that as its ready check.
     */
    public String dialogTitle;
    public String dialogContent;
    public String dialogPositiveText;
    public int price;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccessCodeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_access_code;
    }

    @Override
    public boolean usesCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the bound EditText already exists. A saved order number
        // triggers an immediate query with a null sender.
        String donateOrderNo = AdPrefs.getDonateOrderNo();
        if (!TextUtils.isEmpty(donateOrderNo)) {
            et.setText(donateOrderNo);
            onQueryClick(null);
        }
        loadAccessTextInfo();
    }

    /**
     * 加载获取许可页面的文字信息
     */
    public final void loadAccessTextInfo() {
        ApiProvider.getAppApi().getAccessText()
                .compose(RxUtils.applySchedulers())
                .subscribe(new ResponseObserver<BaseResponse<AccessTextInfo>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<AccessTextInfo> response) {
                        // Copies the server text into the tips view and the dialog fields; price
                        // later feeds the amount shown by showPaymentTip.
                        AccessTextInfo accessTextInfo = response.data;
                        tipsTv.setText(accessTextInfo.tips);
                        dialogTitle = accessTextInfo.dialogTitle;
                        dialogContent = accessTextInfo.dialogContent;
                        dialogPositiveText = accessTextInfo.dialogPositiveText;
                        price = accessTextInfo.price;
                    }
                });
    }

    public final void showApply(DonateApply apply) {
        // When fromValue yields null the method returns early, showing nothing and saving no order
        // number.
        DonateApplyStatus status = DonateApplyStatus.fromValue(apply.status);
        if (status == null) {
            return;
        }
        infoView.setVisibility(View.VISIBLE);
        // Saving the order number here lets onCreate re-query it automatically on the next visit.
        AdPrefs.setDonateOrderNo(apply.orderNo);
        statusTv.setText(status.getLabel());
        // Only a PASS status reveals apply.code; any other status repeats its label in the code
        // view.
        if (status == DonateApplyStatus.PASS) {
            codeTv.setText(apply.code);
        } else {
            codeTv.setText(status.getLabel());
        }
    }

    /**
     * 展示支付提示
     */
    private void showPaymentTip(Dialog dialog) {
        // The message embeds price, e.g. price 5 produces a request to pay 5 yuan; the dialog is
        // then dismissed.
        InfoActivity.donateViaAlipay(
                this, "请支付 " + price + " 元，感谢您的支持! \uD83D\uDE0A");
        dialog.dismiss();
    }

    public void onQueryClick(View sender) {
        // Input is trimmed, and blank input only shows a toast without calling the server.
        String orderNo = et.getText().toString().trim();
        if (orderNo.isEmpty()) {
            showToast("请输入支付宝订单号");
            return;
        }
        ApiProvider.getAppApi().createDonateApply(orderNo)
                .compose(RxUtils.applySchedulers())
                .subscribe(new ResponseObserver<BaseResponse<DonateApply>>(this, this) {
                    @Override
                    public void onSuccess(BaseResponse<DonateApply> response) {
                        showApply(response.data);
                    }
                });
    }

    public void onBuyClick(View sender) {
        // Without the loaded text there is nothing to show, so the click is ignored.
        if (dialogTitle == null) {
            return;
        }
        PureAlertDialog dialog = new PureAlertDialog(this);
        // With cancel disabled, the dialog closes through its buttons: positive starts payment and
        // dismisses it, negative just dismisses.
        dialog.setCancelEnabled(false);
        dialog.setTitleText(dialogTitle);
        dialog.setMessageText(dialogContent);
        dialog.setPositiveText(dialogPositiveText);
        dialog.setOnPositiveClickListener(this::showPaymentTip);
        dialog.setNegativeText("取消");
        dialog.setOnNegativeClickListener(Dialog::dismiss);
        dialog.show();
    }
}
