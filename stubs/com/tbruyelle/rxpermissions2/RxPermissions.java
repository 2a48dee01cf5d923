/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2.RxPermissions): checks permissions with
 * ContextCompat.checkSelfPermission and requests the missing ones through the activity's result
 * registry (ActivityResultContracts.RequestMultiplePermissions, which calls
 * ActivityCompat.requestPermissions), emitting one Permission per name asked for.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 运行时权限的检查与申请（在主线程订阅）
 */
public class RxPermissions {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * On subscription, asks Android for the permissions not granted yet (none asked when all are
     * granted), then emits a Permission for each name in the given order and completes.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) missing.add(permission);
            }
            if (missing.isEmpty()) {
                emitResults(emitter, permissions, missing, null);
                return;
            }
            String key = "rxpermissions#" + NEXT_KEY.getAndIncrement();
            ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> emitResults(emitter, permissions, missing, result));
            // 完成或取消订阅时注销
            emitter.setCancellable(launcher::unregister);
            launcher.launch(missing.toArray(new String[0]));
        });
    }

    private void emitResults(ObservableEmitter<Permission> emitter, String[] permissions,
                             List<String> requested, Map<String, Boolean> result) {
        for (String permission : permissions) {
            boolean granted = !requested.contains(permission)
                    || (result != null && Boolean.TRUE.equals(result.get(permission)));
            boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            emitter.onNext(new Permission(permission, granted, rationale));
        }
        emitter.onComplete();
    }
}
