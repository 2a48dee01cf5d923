/*
 * Edits the live wallpaper settings. A switch chooses whether the wallpaper follows the current
 * weather, and a picker sets a fixed weather type; the picker row shows only when following is
 * off. Each change is written to AppSettings and then announced with WallpaperTypeChangedEvent and
 * SignToLiveWallpaperService on the default EventBus. A SignToLiveWallpaperSettings event shows a
 * toast saying the wallpaper took effect. The View-taking methods are click handlers, and each
 * casts the clicked view to its settings item type.
 */
package dorvidor.app.pureweather.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velrimex.widget.dialog.PureSingleChoiceDialog;
import com.velrimex.widget.settings.SettingsSelectItem;
import com.velrimex.widget.settings.SettingsSwitchItem;

import base.common.lib.core.helper.util.IntentUtils;

import app.settings.AppSettings;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.event.SignToLiveWallpaperService;
import dorvidor.app.pureweather.model.event.SignToLiveWallpaperSettings;
import dorvidor.app.pureweather.model.event.WallpaperTypeChangedEvent;
import dorvidor.app.pureweather.service.LiveWallpaperService;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperSettingsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WallpaperSettingsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper_settings;
    }

    @Override
    public boolean usesCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // noinspection ConstantConditions
        SettingsSwitchItem switchItem = findViewById(R.id.siFollowCurrent);
        // The initial state comes from the stored setting, not from the view, so the screen
        // matches what the service reads.
        switchItem.setChecked(AppSettings.isWallpaperFollowCurrent());

        SettingsSelectItem settingsSelectItem = findViewById(R.id.siSpecType);
        settingsSelectItem.setDescText(AppSettings.getWallpaperSpecTypeItem().getName());

        // This applies the same rule as switchFollowCurrent: a fixed type only matters when
        // following is off.
        if (AppSettings.isWallpaperFollowCurrent()) {
            findViewById(R.id.siSpecType).setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so the Toast can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SignToLiveWallpaperSettings event) {
        Toast.makeText(this, "设置的壁纸已生效，返回桌面可查看实际效果。", Toast.LENGTH_SHORT).show();
    }

    public void selectSpecType(View view) {
        // The cast requires this handler to be attached to the SettingsSelectItem row itself.
        SettingsSelectItem selectItem = (SettingsSelectItem) view;
        PureSingleChoiceDialog<String> dialog = new PureSingleChoiceDialog<>(this);
        dialog.setTitleText("指定天气类型");
        dialog.setItems(AppSettings.wallpaperSpecTypes);
        // The dialog opens with the stored type already selected.
        dialog.setSelectedItem(AppSettings.getWallpaperSpecTypeItem());
        dialog.setSelectable(true);
        dialog.setOnItemSelectedListener((choiceDialog, choiceMenuItem) -> {
            selectItem.setDescText(choiceMenuItem.getName());
            // The value is stored before the events are posted, so listeners that read AppSettings
            // see the new type.
            AppSettings.setWallpaperSpecType(choiceMenuItem.getValue());
            EventBus.getDefault().post(new WallpaperTypeChangedEvent());
            EventBus.getDefault().post(new SignToLiveWallpaperService());
            choiceDialog.dismiss();
        });
        dialog.show();
    }

    public void switchFollowCurrent(View view) {
        SettingsSwitchItem settingsSwitchItem = (SettingsSwitchItem) view;
        // The new state is the opposite of the view's current state. The view and the stored
        // setting are both set from it so they stay in step.
        boolean check = !settingsSwitchItem.isChecked();
        settingsSwitchItem.setChecked(check);
        AppSettings.setWallpaperFollowCurrent(check);
        findViewById(R.id.siSpecType).setVisibility(check ? View.GONE : View.VISIBLE);
        EventBus.getDefault().post(new WallpaperTypeChangedEvent());
        EventBus.getDefault().post(new SignToLiveWallpaperService());
    }

    public void goToSystemWallpaperSettings(View view) {
        // Opens the system picker with LiveWallpaperService preselected, so the user can apply the
        // wallpaper.
        IntentUtils.startLiveWallpaperPicker(this, LiveWallpaperService.class);
    }

}
