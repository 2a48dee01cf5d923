/*
 * Requests storage read permission and reports success through SuccessCallback, or shows a dialog
 * that opens the app settings page. Choosing settings sets pendingSettings, and the next onResume
 * clears it and requests again. There is no constructor and nothing here registers the observer,
 * so the caller must assign activity and callback and add the instance to a lifecycle first.
 */
package dorvidor.app.pureweather.support.locate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velrimex.widget.dialog.PureAlertDialog;

import lib.common.base.core.util.app.SettingsUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class StoragePermissionHelper implements DefaultLifecycleObserver {

    public SuccessCallback callback;
    public FragmentActivity activity;
    public boolean pendingSettings;

    @SuppressLint("CheckResult")
    public void requestStoragePermission() {
        new RxPermissions(activity).requestEach(
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Permission result) {
        // Both denial branches, with or without a rationale, show the same settings dialog.
        if (result.granted) { // 申请成功
            if (callback != null) callback.onSuccess();
        } else if (result.shouldShowRequestPermissionRationale) {
            showPermissionDeniedDialog();
        } else {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The flag is cleared before requesting, so later resumes trigger no extra requests unless
        // settings is opened again.
        if (pendingSettings) {
            pendingSettings = false;
            requestStoragePermission();
        }
    }

    public final void showPermissionDeniedDialog() {
        PureAlertDialog alertDialog = new PureAlertDialog(activity);
        alertDialog.setTitleText("存储权限");
        alertDialog.setMessageText("检测到没有授予存储权限，将无法使用图片选取裁剪相关功能。");
        alertDialog.setCancelEnabled(false);
        alertDialog.setPositiveText("设置");
        alertDialog.setOnPositiveClickListener(this::onSettingsDialogConfirmed);
        alertDialog.show();
    }

    private void onSettingsDialogConfirmed(Dialog dialog) {
        // pendingSettings is set only if the settings screen actually opened. Otherwise no retry
        // follows.
        if (SettingsUtils.openAppSettings(activity)) {
            pendingSettings = true;
        }
        dialog.dismiss();
    }

    public interface SuccessCallback {

        void onSuccess();

    }

}
