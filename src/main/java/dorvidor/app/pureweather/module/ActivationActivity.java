/*
 * Screen where the user enters an activation code to turn off ads, with a link to
 * AccessCodeActivity for getting a code. The code is sent to the server. On success the stored ad
 * flag is cleared, the screen closes, and a toast says the change applies after a restart.
 */
package dorvidor.app.pureweather.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import base.common.lib.net.observer.ResponseObserver;
import base.lib.app.net.rx.RxUtils;

import butterknife.BindView;

import com.velrimex.app.network.model.BaseResponse;

import dorvidor.app.pureweather.R;

import e.a.a.network.ApiProvider;
import app.settings.AdPrefs;

public class ActivationActivity extends BaseActivity {

    @BindView(R.id.activation_code_et)
    public EditText et;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivationActivity.class));
    }

    public void onAccessCode(View sender) {
        AccessCodeActivity.start(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation;
    }

    @Override
    public boolean usesCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onRemoveAdClick(View sender) {
        // Blank or whitespace-only input only shows a toast and sends nothing.
        String activationCode = et.getText().toString().trim();
        if (activationCode.isEmpty()) {
            showToast("请输入激活码");
            return;
        }
        ApiProvider.getAppApi().activate(activationCode).compose(RxUtils.applySchedulers()).subscribe(new ResponseObserver<BaseResponse<Object>>(this, this) {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                // Clears the stored ad flag before closing; the long toast tells the user it takes
                // effect once the app restarts.
                AdPrefs.setClientAdEnabled(false);
                ActivationActivity.this.finish();
                Toast.makeText(ActivationActivity.this, "已移除广告，重启应用后生效。", Toast.LENGTH_LONG).show();
            }
        });
    }
}
