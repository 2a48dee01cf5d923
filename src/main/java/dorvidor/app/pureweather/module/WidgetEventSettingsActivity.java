/*
 * Lets the user choose which app each of three widget tap areas opens: time, date and other. Each
 * selectHotspot method opens a PureAppListDialog. Picking an app stores its AppInfo. Reset stores
 * a default: the time area uses its own default and the other two share one. Both paths then call
 * updateAppName, which rewrites the row text and, when asked, redraws the widgets through
 * SelectedCity.
 */
package dorvidor.app.pureweather.module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.velrimex.widget.dialog.PureAppListDialog;
import com.velrimex.widget.model.AppInfo;
import com.velrimex.widget.settings.SettingsSelectItem;

import e.a.a.selected.SelectedCity;
import app.settings.AppSettings;

import dorvidor.app.pureweather.R;

public class WidgetEventSettingsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WidgetEventSettingsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_event_settings;
    }

    @Override
    public boolean usesCustomTheme() {
        return true;
    }

    /**
     * Pass notifyWidgets as false when only filling rows, as onCreate does. Pass true after a
     * stored change so widgets are redrawn through dispatchToAppWidgets.
     */
    public void updateAppName(@IdRes int viewId, String appName, boolean notifyWidgets) {
        // The row text is the string resource event_x_item_widget_desc, formatted with the app
        // name.
        SettingsSelectItem settingsSelectItem = findViewById(viewId);
        settingsSelectItem.setDescText(getString(R.string.event_x_item_widget_desc, appName));
        if (notifyWidgets) {
            SelectedCity.getInstance().dispatchToAppWidgets();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows are filled from the stored choices with notifyWidgets false, so opening the screen
        // does not redraw widgets.
        updateAppName(R.id.siSettingTime, AppSettings.getWidgetHotspotTime().name, false);
        updateAppName(R.id.siSettingDate, AppSettings.getWidgetHotspotDate().name, false);
        updateAppName(R.id.siSettingOther, AppSettings.getWidgetHotspotOther().name, false);
    }

    public void selectHotspotDate(View view) {
        PureAppListDialog dialog = new PureAppListDialog(this);
        dialog.setResetButtonText("恢复默认");
        dialog.setOnResetClickListener(this::onResetDateApp);
        dialog.setOnAppSelectedListener(this::onDateAppSelected);
        dialog.show();
    }

    private void onDateAppSelected(Dialog dialog, AppInfo item) {
        // The choice is stored before updateAppName redraws the widgets, so the redraw reads the
        // new app.
        AppSettings.setWidgetHotspotDate(item);
        updateAppName(R.id.siSettingDate, item.name, true);
    }

    private void onResetDateApp(Dialog dialog) {
        // The date and other areas reset to getDefaultAppInfo. The time area resets to
        // getDefaultTimeAppInfo instead.
        AppInfo appInfo = AppSettings.getDefaultAppInfo();
        AppSettings.setWidgetHotspotDate(appInfo);
        updateAppName(R.id.siSettingDate, appInfo.name, true);
        // Reset stores the default, refreshes the row and widgets, and then closes the dialog
        // itself.
        dialog.dismiss();
    }

    public void selectHotspotOther(View view) {
        PureAppListDialog dialog = new PureAppListDialog(this);
        dialog.setResetButtonText("恢复默认");
        dialog.setOnResetClickListener(this::onResetOtherApp);
        dialog.setOnAppSelectedListener(this::onOtherAppSelected);
        dialog.show();
    }

    private void onOtherAppSelected(Dialog dialog, AppInfo item) {
        // Same sequence as for the date area: store, then update the row with widget redraw.
        AppSettings.setWidgetHotspotOther(item);
        updateAppName(R.id.siSettingOther, item.name, true);
    }

    private void onResetOtherApp(Dialog dialog) {
        AppInfo appInfo = AppSettings.getDefaultAppInfo();
        AppSettings.setWidgetHotspotOther(appInfo);
        updateAppName(R.id.siSettingOther, appInfo.name, true);
        dialog.dismiss();
    }

    public void selectHotspotTime(View view) {
        PureAppListDialog dialog = new PureAppListDialog(this);
        dialog.setResetButtonText("恢复默认");
        dialog.setOnResetClickListener(this::onResetTimeApp);
        dialog.setOnAppSelectedListener(this::onTimeAppSelected);
        dialog.show();
    }

    private void onTimeAppSelected(Dialog dialog, AppInfo item) {
        AppSettings.setWidgetHotspotTime(item);
        updateAppName(R.id.siSettingTime, item.name, true);
    }

    private void onResetTimeApp(Dialog dialog) {
        // The time area has its own default, unlike the date and other areas.
        AppInfo appInfo = AppSettings.getDefaultTimeAppInfo();
        AppSettings.setWidgetHotspotTime(appInfo);
        updateAppName(R.id.siSettingTime, appInfo.name, true);
        dialog.dismiss();
    }

}
