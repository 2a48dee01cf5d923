/*
 * Requests fine-location permission and, once it is granted, checks that a location provider is on
 * before reporting success through SuccessCallback. A denial shows a dialog that leads to the app
 * settings page, and a disabled provider shows one that leads to location settings. Each dialog
 * sets a pending flag only if the settings screen opened. When the observed owner resumes,
 * onResume consumes that flag and repeats the whole request, so the check runs again after the
 * user comes back.
 */
package dorvidor.app.pureweather.support.locate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.velrimex.widget.dialog.PureAlertDialog;

import lib.common.base.core.util.app.SettingsUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 定位权限申请辅助类
 */
public class LocationPermissionHelper implements DefaultLifecycleObserver {

    public FragmentActivity activity;

    public boolean gpsSettingPending;
    public boolean permissionSettingPending;

    public SuccessCallback callback;

    public LocationPermissionHelper(@NonNull FragmentActivity activity, LifecycleOwner owner, SuccessCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Observes the given owner, which may differ from the activity used for permissions and
        // dialogs, so onResume follows that owner's lifecycle.
        owner.getLifecycle().addObserver(this);
    }

    @SuppressLint("CheckResult")
    public void requestLocationPermission() {
        new RxPermissions(activity).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onPermissionResult);
    }

    private void onPermissionResult(Permission result) {
        // Both denial branches below, whether or not a rationale should be shown, end in the same
        // settings dialog.
        if (result.granted) { // 申请成功
            if (!isLocationEnabled()) { // 没有打开 GPS
                showGpsDisabledDialog();
                return;
            }
            if (callback != null) callback.onSuccess();
        } else if (result.shouldShowRequestPermissionRationale) {
            showPermissionDeniedDialog();
        } else {
            showPermissionDeniedDialog();
        }
    }

    public final boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // True if either GPS or the network provider is on. With GPS off but network location on,
        // no GPS dialog appears and success is reported.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // This flag is checked before the GPS flag. If both are set, only this one is cleared on
        // this resume, and the GPS flag is consumed on the next one.
        if (permissionSettingPending) {
            permissionSettingPending = false;
            requestLocationPermission();
        } else if (gpsSettingPending) {
            gpsSettingPending = false;
            requestLocationPermission();
        }
    }

    public final void showGpsDisabledDialog() {
        PureAlertDialog alertDialog = new PureAlertDialog(activity);
        alertDialog.setTitleText("位置开关");
        alertDialog.setMessageText("检测到设备没有打开 GPS 开关");
        alertDialog.setCancelEnabled(false);
        alertDialog.setPositiveText("打开");
        alertDialog.setOnPositiveClickListener(this::onGpsDialogConfirmed);
        alertDialog.show();
    }

    public final void showPermissionDeniedDialog() {
        PureAlertDialog alertDialog = new PureAlertDialog(activity);
        alertDialog.setTitleText("定位权限");
        alertDialog.setMessageText("检测到没有授予定位权限，将无法使用定位相关功能。");
        alertDialog.setCancelEnabled(false);
        alertDialog.setPositiveText("设置");
        alertDialog.setOnPositiveClickListener(this::onPermissionDialogConfirmed);
        alertDialog.show();
    }

    private void onGpsDialogConfirmed(Dialog dialog) {
        // The flag is set only when the settings screen actually opened. Otherwise the dialog
        // still closes and nothing is retried on resume.
        if (SettingsUtils.openLocationSettings(activity)) {
            gpsSettingPending = true;
        }
        dialog.dismiss();
    }

    private void onPermissionDialogConfirmed(Dialog dialog) {
        if (SettingsUtils.openAppSettings(activity)) {
            permissionSettingPending = true;
        }
        dialog.dismiss();
    }

    public interface SuccessCallback {

        /**
         * Called only after the permission is granted and a location provider is enabled.
         */
        void onSuccess();

    }
}
