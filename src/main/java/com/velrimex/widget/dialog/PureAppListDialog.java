/*
 * App picker that loads launcher apps off the main thread and shows them in a list. initView wires
 * the adapter to the shared apps list, shows the spinner, and starts a Single that runs
 * queryLauncherApps on io. The result is appended on the main thread, the adapter is refreshed and
 * the content is shown. Picking an app fires the listener and always dismisses; onStop disposes
 * the load, so a late result does nothing.
 */
package com.velrimex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velrimex.widget.LoadingWrapLayout;
import com.velrimex.widget.R;
import com.velrimex.widget.model.AppInfo;
import com.velrimex.widget.recyclerview.adapter.common.CommonAdapter;
import com.velrimex.widget.recyclerview.adapter.common.ViewHolder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import lib.core.widget.base.dialog.BaseDialog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用选择弹窗：在后台列出有桌面入口的已安装应用（每个包一项，按名称排序），选中一项即回调并关闭；
 * 重置按钮设置了文字才显示
 */
public class PureAppListDialog extends BaseDialog {

    public DialogRecyclerView mAppsRv;
    public TextView mNegativeBtn;
    public TextView mNeutralBtn;
    public LoadingWrapLayout mLoadingWrapLayout;

    /**
     * Owned by this dialog and read by the adapter, so rows change only through this list followed
     * by a notify call.
     */
    private final List<AppInfo> apps = new ArrayList<>();
    private OnAppSelectedListener appSelectedListener;
    private OnDialogClickListener resetListener;
    /**
     * Handle to the running load, kept so that onStop can dispose it.
     */
    private Disposable loading;

    public PureAppListDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_dialog_app_list;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.WidgetCenterDialogAnimation;
    }

    @Override
    public void initView(View rootView) {
        mAppsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        CommonAdapter<AppInfo> adapter = new CommonAdapter<AppInfo>(getContext(), R.layout.widget_item_app, apps) {
            @Override
            public void convert(ViewHolder holder, AppInfo app) {
                holder.setText(R.id.tv_name, app.name);
                holder.setText(R.id.tv_package, app.packageName);
            }
        };
        adapter.setOnItemClickListener((holder, position) -> {
            if (appSelectedListener != null) {
                appSelectedListener.onAppSelected(this, apps.get(position));
            }
            // Dismisses whether or not a listener is set, so the listener cannot keep the dialog
            // open.
            dismiss();
        });
        mAppsRv.setAdapter(adapter);
        mLoadingWrapLayout.showLoading();
        loading = Single.fromCallable(this::queryLauncherApps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    apps.addAll(result);
                    adapter.notifyDataSetChanged();
                    mLoadingWrapLayout.showContent();
                });
    }

    private List<AppInfo> queryLauncherApps() {
        PackageManager pm = getContext().getPackageManager();
        // MAIN plus LAUNCHER matches the activities that have a home-screen entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, AppInfo> byPackage = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // A package with several launcher activities yields several ResolveInfo entries, and
            // only the first one's label is kept. LinkedHashMap keeps the query order until the
            // sort.
            if (!byPackage.containsKey(packageName)) {
                byPackage.put(packageName, new AppInfo(info.loadLabel(pm).toString(), packageName));
            }
        }
        List<AppInfo> result = new ArrayList<>(byPackage.values());
        Collator collator = Collator.getInstance();
        // Collator orders the names by the default locale's rules instead of by raw char values.
        Collections.sort(result, (a, b) -> collator.compare(a.name, b.name));
        return result;
    }

    public void setResetButtonText(String text) {
        PureAlertDialog.setButtonText(mNeutralBtn, text);
    }

    public void setOnResetClickListener(OnDialogClickListener listener) {
        resetListener = listener;
    }

    public void setOnAppSelectedListener(OnAppSelectedListener listener) {
        appSelectedListener = listener;
    }

    public void onNegativeClick() {
        dismiss();
    }

    public void onNeutralClick() {
        // Without a reset listener the click does nothing, and the dialog stays open either way
        // unless the listener dismisses it.
        if (resetListener != null) {
            resetListener.onClick(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null if initView never ran. Disposing stops the io work from delivering into the views
        // of a stopped dialog.
        if (loading != null) {
            loading.dispose();
        }
    }

    public interface OnAppSelectedListener {
        void onAppSelected(Dialog dialog, AppInfo app);
    }
}
