/*
 * Shows the app's settings screen and keeps each row in step with AppSettings. onCreate calls
 * bindSettingsState once to copy stored values into the switch and select rows. After that, public
 * handlers that receive the clicked row as their View either flip a switch or open a choice, time
 * or color dialog. Each handler saves the new value to AppSettings and then applies it:
 * restarting, starting or stopping NotificationService, scheduling or cancelling the update and
 * reminder workers, posting an EventBus event, changing the night mode, or refreshing app widgets.
 * Both widget color pickers report through the shared onColorSelected callback, which tells them
 * apart by dialog id 828 or 827.
 */
package dorvidor.app.pureweather.module;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;

import com.velrimex.widget.PureTopBar;
import com.velrimex.widget.dialog.PureAlertDialog;
import com.velrimex.widget.dialog.PureSingleChoiceDialog;
import com.velrimex.widget.model.ChoiceMenuItem;
import com.velrimex.widget.settings.SettingsSelectItem;
import com.velrimex.widget.settings.SettingsSwitchItem;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.greenrobot.eventbus.EventBus;

import support.common.android.core.helper.util.PrefStore;

import e.a.a.network.ApiProvider;
import e.a.a.selected.SelectedCity;
import e.a.a.selected.repo.Repositories;
import app.settings.AdPrefs;
import app.settings.AppSettings;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.event.AutoLocateSwitchChangedEvent;
import dorvidor.app.pureweather.model.event.ForecastWeekTypeChangedEvent;
import dorvidor.app.pureweather.model.event.WeatherLineTypeChangedEvent;
import dorvidor.app.pureweather.service.NotificationService;
import dorvidor.app.pureweather.support.locate.LocationPermissionHelper;
import dorvidor.app.pureweather.widget.view.HomeImageDialog;
import dorvidor.app.pureweather.worker.AutoUpdateWorker;
import dorvidor.app.pureweather.worker.EveningReminderWorker;
import dorvidor.app.pureweather.worker.MorningReminderWorker;

import java.io.File;

/**
 * 程序设置界面
 */

public class SettingsActivity extends BaseActivity implements ColorPickerDialogListener {

  /**
   * Filled by SettingsActivity_ViewBinding; onCreate hooks its right-side button after
   * super.onCreate, so the binding must already be in place by then.
   */
  @BindView(R.id.top_bar) public PureTopBar mTopBar;

  /**
   * Starts this screen with a plain explicit intent that carries no extras.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, SettingsActivity.class);
    context.startActivity(intent);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override public boolean usesCustomTheme() {
    return true;
  }

  /**
   * Reads each stored value once and writes it into its row. In each group, the dependent rows are
   * attached with addDependentItem before the master switch gets setChecked, so the master's state
   * is applied only after all of its dependents are registered. The lock screen row gets its own
   * value first and is then attached to the notification switch along with the icon and style
   * rows.
   */
  public final void bindSettingsState() {
    SettingsSwitchItem swNotificationWeather = findViewById(R.id.sw_notification_weather);
    SettingsSwitchItem swLockScreenWeather = findViewById(R.id.sw_lock_screen_weather);
    swLockScreenWeather.setChecked(AppSettings.isLockScreenWeatherEnabled());
    SettingsSelectItem swNotificationSmallIcon = findViewById(R.id.sw_notification_small_icon);
    swNotificationSmallIcon.setDescText(AppSettings.getNotificationSmallIconItem().getName());
    SettingsSelectItem swNotificationStyle = findViewById(R.id.sw_notification_style);
    swNotificationStyle.setDescText(AppSettings.getNotificationStyleItem().getName());
    swNotificationWeather.addDependentItem(swLockScreenWeather);
    swNotificationWeather.addDependentItem(swNotificationSmallIcon);
    swNotificationWeather.addDependentItem(swNotificationStyle);
    swNotificationWeather.setChecked(AppSettings.isNotificationWeatherEnabled());

    SettingsSwitchItem swAutoUpdate = findViewById(R.id.sw_auto_update);
    SettingsSelectItem swAutoUpdateInterval = findViewById(R.id.sw_auto_update_interval);
    swAutoUpdateInterval.setDescText(AppSettings.getAutoUpdateIntervalItem().getName());
    swAutoUpdate.addDependentItem(swAutoUpdateInterval);
    swAutoUpdate.setChecked(AppSettings.isAutoUpdateEnabled());

    SettingsSwitchItem swWeatherAlarm = findViewById(R.id.sw_weather_alarm);
    swWeatherAlarm.setChecked(AppSettings.isWeatherAlarmEnabled());

    SettingsSwitchItem swMorningRemind = findViewById(R.id.sw_morning_remind);
    SettingsSelectItem swMorningRemindTime = findViewById(R.id.sw_morning_remind_time);
    // The text is built from the stored HH:mm string, for example "07:30" gives "每天 07:30
    // 左右提醒当日天气". onMorningRemindTimeSet rebuilds the same wording, so both places must change
    // together.
    swMorningRemindTime.setDescText("每天 " + AppSettings.getMorningRemindTime() + " 左右提醒当日天气");
    swMorningRemind.addDependentItem(swMorningRemindTime);
    swMorningRemind.setChecked(AppSettings.isMorningRemindEnabled());
    SettingsSwitchItem swEveningRemind = findViewById(R.id.sw_evening_remind);
    SettingsSelectItem swEveningRemindTime = findViewById(R.id.sw_evening_remind_time);
    // Same pattern as the morning row, with the wording that onEveningRemindTimeSet repeats.
    swEveningRemindTime.setDescText("每天 " + AppSettings.getEveningRemindTime() + " 左右提醒次日天气");
    swEveningRemind.addDependentItem(swEveningRemindTime);
    swEveningRemind.setChecked(AppSettings.isEveningRemindEnabled());

    SettingsSwitchItem swAutoCheckAppUpdate = findViewById(R.id.sw_auto_check_app_update);
    swAutoCheckAppUpdate.setChecked(AppSettings.isAutoCheckAppUpdateEnabled());
    SettingsSwitchItem swAutoLocate = findViewById(R.id.sw_auto_locate);
    swAutoLocate.setChecked(AppSettings.isAutoLocate());
    SettingsSwitchItem swColorfulIcon = findViewById(R.id.sw_colorful_icon);
    swColorfulIcon.setChecked(AppSettings.isColorfulIconEnabled());

    SettingsSelectItem vWeatherLineType = findViewById(R.id.sw_weather_line_type);
    vWeatherLineType.setDescText(AppSettings.getWeatherLineTypeItem().getName());
    SettingsSelectItem vForecastWeekType = findViewById(R.id.sw_forecast_week_type);
    vForecastWeekType.setDescText(AppSettings.getForecastWeekTypeItem().getName());
    SettingsSelectItem vUiMode = findViewById(R.id.sw_ui_mode);
    vUiMode.setDescText(AppSettings.getUiModeItem().getName());
  }

  public void onAdSettingsClick(View view) {
    ActivationActivity.start(this);
  }

  public void entranceWidgetEvent(View view) {
    WidgetEventSettingsActivity.start(getActivityContext());
  }

  public void entranceDynamicWallpaper(View view) {
    WallpaperSettingsActivity.start(getActivityContext());
  }

  /**
   * The clicked view is the select row itself, so it is cast once and its description is updated
   * in place when an item is picked. Only the item listener writes anything, so cancelling leaves
   * both the row and the setting unchanged. Each value in AppSettings.weekTypes must be an
   * Integer, because the cast in the listener throws otherwise.
   */
  public void selectForecastWeekType(View view) {
    final SettingsSelectItem swForecastWeekType = (SettingsSelectItem) view;
    PureSingleChoiceDialog singleChoiceDialog = new PureSingleChoiceDialog<>(getActivityContext());
    singleChoiceDialog.setTitleText("首页默认日期格式")
        .setItems(AppSettings.weekTypes)
        .setSelectedItem(AppSettings.getForecastWeekTypeItem())
        .setCancelEnabled(true)
        .setOnItemSelectedListener((dialog, item) -> {
          swForecastWeekType.setDescText(item.getName());
          AppSettings.setForecastWeekType((Integer) item.getValue());
          // Posted after the setting is saved, so a subscriber that reads AppSettings on this
          // event sees the new week type.
          EventBus.getDefault().post(new ForecastWeekTypeChangedEvent());
          dialog.dismiss();
        })
        .show();
  }

  public void selectNotificationSmallIcon(View view) {
    final SettingsSelectItem swNotificationSmallIcon = (SettingsSelectItem) view;
    PureSingleChoiceDialog singleChoiceDialog = new PureSingleChoiceDialog<>(getActivityContext());
    singleChoiceDialog.setTitleText("状态栏图标")
        .setItems(AppSettings.smallIconOptions)
        .setSelectedItem(AppSettings.getNotificationSmallIconItem())
        .setCancelEnabled(true)
        .setOnItemSelectedListener((dialog, item) -> this.onNotificationSmallIconSelected(swNotificationSmallIcon, dialog, item))
        .show();
  }

  /**
   * Saves the chosen icon and restarts NotificationService only while the notification switch is
   * on. When the switch is off, the restart is skipped, and switchNotificationWeather starts the
   * service once the switch is turned on.
   */
  private void onNotificationSmallIconSelected(SettingsSelectItem swNotificationSmallIcon, Dialog dialog, ChoiceMenuItem item) {
    swNotificationSmallIcon.setDescText(item.getName());
    AppSettings.setNotificationSmallIcon((Integer) item.getValue());
    if (AppSettings.isNotificationWeatherEnabled()) {
      // 重启通知栏服务
      NotificationService.restart(getActivityContext());
    }
    dialog.dismiss();
  }

  public void selectAutoUpdateInterval(View view) {
    final SettingsSelectItem swAutoUpdateInterval = (SettingsSelectItem) view;
    PureSingleChoiceDialog singleChoiceDialog = new PureSingleChoiceDialog<>(getActivityContext());
    singleChoiceDialog.setTitleText("更新频率")
        .setItems(AppSettings.autoUpdateIntervals)
        .setSelectedItem(AppSettings.getAutoUpdateIntervalItem())
        .setCancelEnabled(true)
        .setOnItemSelectedListener((dialog, item) -> this.onAutoUpdateIntervalSelected(swAutoUpdateInterval, dialog, item))
        .show();
  }

  /**
   * Reschedules AutoUpdateWorker with the new interval only while auto update is on. If it is off,
   * the stored interval is read later by switchAutoUpdate when the switch is turned on.
   */
  private void onAutoUpdateIntervalSelected(SettingsSelectItem swAutoUpdateInterval, Dialog dialog, ChoiceMenuItem item) {
    swAutoUpdateInterval.setDescText(item.getName());
    AppSettings.setAutoUpdateInterval((Integer) item.getValue());
    if (AppSettings.isAutoUpdateEnabled()) {
      AutoUpdateWorker.schedule(getActivityContext(), (Integer) item.getValue());
    }
    dialog.dismiss();
  }

  /**
   * Seeds the picker from the stored "HH:mm" string: "07:30" splits into "07" and "30" and parses
   * to 7 and 30. A stored value without a colon, or with non-digits, throws here. The final true
   * selects the 24-hour picker, and the tag names the picker fragment in the fragment manager.
   */
  @SuppressLint("DefaultLocale")
  public void selectMorningRemind(View view) {
    final SettingsSelectItem swMorningRemind = (SettingsSelectItem) view;
    String[] times = AppSettings.getMorningRemindTime().split(":");
    TimePickerDialog timePickerDialog =
        TimePickerDialog.newInstance((dialog, hourOfDay, minute, second) -> this.onMorningRemindTimeSet(swMorningRemind, dialog, hourOfDay, minute, second),
        Integer.parseInt(times[0]), Integer.parseInt(times[1]), true);
    timePickerDialog.show(getSupportFragmentManager(), "MorningRemind");
    timePickerDialog.setTitle("早间提醒时间");
  }

  /**
   * Mirrors selectMorningRemind for the evening time, with its own fragment tag.
   */
  @SuppressLint("DefaultLocale")
  public void selectEveningRemind(View view) {
    final SettingsSelectItem swEveningRemind = (SettingsSelectItem) view;
    String[] times = AppSettings.getEveningRemindTime().split(":");
    TimePickerDialog timePickerDialog =
        TimePickerDialog.newInstance((dialog, hourOfDay, minute, second) -> this.onEveningRemindTimeSet(swEveningRemind, dialog, hourOfDay, minute, second),
            Integer.parseInt(times[0]), Integer.parseInt(times[1]), true);
    timePickerDialog.show(getSupportFragmentManager(), "EveningRemind");
    timePickerDialog.setTitle("晚间提醒时间");
  }

  /**
   * Zero-pads both fields so the stored string keeps the HH:mm shape that selectMorningRemind
   * splits again; hour 7 and minute 5 become "07:05". The seconds and the dialog are ignored. The
   * time is saved before scheduling, and schedule receives only a Context. The worker is
   * rescheduled only while the reminder is on; switchMorningRemind schedules it when the reminder
   * is turned on.
   */
  private void onMorningRemindTimeSet(SettingsSelectItem swMorningRemind, TimePickerDialog dialog, int hourOfDay, int minute, int second) {
    String time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
    AppSettings.setMorningRemindTime(time);
    swMorningRemind.setDescText("每天 " + time + " 左右提醒当日天气");
    if (AppSettings.isMorningRemindEnabled()) {
      MorningReminderWorker.schedule(getActivityContext());
    }
  }

  /**
   * Same steps as onMorningRemindTimeSet, but using the evening setting, the next-day wording and
   * EveningReminderWorker.
   */
  private void onEveningRemindTimeSet(SettingsSelectItem swEveningRemind, TimePickerDialog dialog, int hourOfDay, int minute, int second) {
    String time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
    AppSettings.setEveningRemindTime(time);
    swEveningRemind.setDescText("每天 " + time + " 左右提醒次日天气");
    if (AppSettings.isEveningRemindEnabled()) {
      EveningReminderWorker.schedule(getActivityContext());
    }
  }

  /**
   * The chosen integer is both stored and passed straight to
   * AppCompatDelegate.setDefaultNightMode, so the values in AppSettings.uiModes must be
   * AppCompatDelegate night-mode constants, and each must be an Integer for the cast.
   */
  public void selectUiMode(View view) {
    final SettingsSelectItem swUiMode = (SettingsSelectItem) view;
    PureSingleChoiceDialog singleChoiceDialog = new PureSingleChoiceDialog<>(getActivityContext());
    singleChoiceDialog.setTitleText("外观")
        .setItems(AppSettings.uiModes)
        .setSelectedItem(AppSettings.getUiModeItem())
        .setCancelEnabled(true)
        .setOnItemSelectedListener((dialog, item) -> {
          swUiMode.setDescText(item.getName());
          AppSettings.setUiMode((Integer) item.getValue());
          AppCompatDelegate.setDefaultNightMode((Integer) item.getValue());
          dialog.dismiss();
        })
        .show();
  }

  /**
   * Same pattern as selectForecastWeekType. WeatherLineTypeChangedEvent is posted after the new
   * line type is saved, so subscribers read the updated value.
   */
  public void selectWeatherLineType(View view) {
    final SettingsSelectItem vLineType = (SettingsSelectItem) view;
    PureSingleChoiceDialog singleChoiceDialog = new PureSingleChoiceDialog<>(getActivityContext());
    singleChoiceDialog.setTitleText("趋势图")
        .setItems(AppSettings.lineTypes)
        .setSelectedItem(AppSettings.getWeatherLineTypeItem())
        .setCancelEnabled(true)
        .setOnItemSelectedListener((dialog, item) -> {
          vLineType.setDescText(item.getName());
          AppSettings.setWeatherLineType((Integer) item.getValue());
          EventBus.getDefault().post(new WeatherLineTypeChangedEvent());
          dialog.dismiss();
        })
        .show();
  }

  public void selectNotificationWeatherContent(View view) {
    final SettingsSelectItem swNotificationStyle = (SettingsSelectItem) view;
    PureSingleChoiceDialog singleChoiceDialog = new PureSingleChoiceDialog<>(getActivityContext());
    singleChoiceDialog.setTitleText("通知栏样式")
        .setItems(AppSettings.notificationStyles)
        .setSelectedItem(AppSettings.getNotificationStyleItem())
        .setCancelEnabled(true)
        .setOnItemSelectedListener((dialog, item) -> this.onNotificationWeatherContentSelected(swNotificationStyle, dialog, item))
        .show();
  }

  /**
   * Same flow as onNotificationSmallIconSelected: it saves the style, and restarts the service
   * only while the weather notification is on.
   */
  private void onNotificationWeatherContentSelected(SettingsSelectItem swNotificationStyle, Dialog dialog, ChoiceMenuItem item) {
    swNotificationStyle.setDescText(item.getName());
    AppSettings.setNotificationStyle((Integer) item.getValue());
    if (AppSettings.isNotificationWeatherEnabled()) {
      // 重启通知栏服务
      NotificationService.restart(getActivityContext());
    }
    dialog.dismiss();
  }

  /**
   * The new value is the inverse of the row's current checked state, and the row and AppSettings
   * are set to it together. Because this row depends on the notification switch, the service is
   * restarted only when that switch is on.
   */
  public void switchLockScreenWeather(View view) {
    SettingsSwitchItem swLockScreenWeather = (SettingsSwitchItem) view;
    boolean checked = !swLockScreenWeather.isChecked();
    swLockScreenWeather.setChecked(checked);
    AppSettings.setLockScreenWeatherEnabled(checked);
    if (AppSettings.isNotificationWeatherEnabled()) {
      // 重启通知栏服务
      NotificationService.restart(getActivityContext());
    }
  }

  /**
   * Stores the flag only; nothing is scheduled or restarted from here.
   */
  public void switchWeatherAlarm(View view) {
    SettingsSwitchItem swWeatherAlarm = (SettingsSwitchItem) view;
    boolean checked = !swWeatherAlarm.isChecked();
    swWeatherAlarm.setChecked(checked);
    AppSettings.setWeatherAlarmEnabled(checked);
  }

  /**
   * Turning on schedules the worker with the interval stored in AppSettings, which
   * selectAutoUpdateInterval may have changed while the switch was off. Turning off cancels the
   * worker.
   */
  public void switchAutoUpdate(View view) {
    SettingsSwitchItem swAutoUpdate = (SettingsSwitchItem) view;
    boolean checked = !swAutoUpdate.isChecked();
    swAutoUpdate.setChecked(checked);
    AppSettings.setAutoUpdateEnabled(checked);
    if (checked) {
      AutoUpdateWorker.schedule(getActivityContext(), AppSettings.getAutoUpdateIntervalItem().getValue());
    } else {
      AutoUpdateWorker.cancel(getActivityContext());
    }
  }

  /**
   * Turning on schedules the reminder for the time already saved by onMorningRemindTimeSet;
   * turning off cancels it. The flag is stored before either call.
   */
  public void switchMorningRemind(View view) {
    SettingsSwitchItem swMorningRemind = (SettingsSwitchItem) view;
    boolean checked = !swMorningRemind.isChecked();
    swMorningRemind.setChecked(checked);
    AppSettings.setMorningRemindEnabled(checked);
    if (checked) {
      MorningReminderWorker.schedule(getActivityContext());
    } else {
      MorningReminderWorker.cancel(getActivityContext());
    }
  }

  /**
   * Same on/off handling as switchMorningRemind, using EveningReminderWorker.
   */
  public void switchEveningRemind(View view) {
    SettingsSwitchItem swEveningRemind = (SettingsSwitchItem) view;
    boolean checked = !swEveningRemind.isChecked();
    swEveningRemind.setChecked(checked);
    AppSettings.setEveningRemindEnabled(checked);
    if (checked) {
      EveningReminderWorker.schedule(getActivityContext());
    } else {
      EveningReminderWorker.cancel(getActivityContext());
    }
  }

  /**
   * Starts or stops NotificationService directly. The three dependent rows were attached to this
   * switch in bindSettingsState.
   */
  public void switchNotificationWeather(View view) {
    SettingsSwitchItem swNotificationWeather = (SettingsSwitchItem) view;
    boolean checked = !swNotificationWeather.isChecked();
    swNotificationWeather.setChecked(checked);
    AppSettings.setNotificationWeatherEnabled(checked);
    if (checked) {
      NotificationService.start(getActivityContext());
    } else {
      NotificationService.stop(getActivityContext());
    }
  }

  /**
   * Reads the current state without inverting it first, because turning on has to wait for
   * location permission. Turning off happens at once. Turning on happens only in
   * onAutoLocatePermissionGranted, so if that callback never runs, the row and the setting stay
   * off. Both paths post AutoLocateSwitchChangedEvent and then close this screen.
   */
  public void switchAutoLocate(View view) {
    SettingsSwitchItem swAutoLocate = (SettingsSwitchItem) view;
    boolean checked = swAutoLocate.isChecked();
    if (checked) { // 之前是开启的状态，此时要关闭
      swAutoLocate.setChecked(false);
      AppSettings.setAutoLocate(false);
      EventBus.getDefault().post(new AutoLocateSwitchChangedEvent(false));
      finish();
    } else { // 之前是关闭的状态，此时要开启
      new LocationPermissionHelper(this, this, () -> onAutoLocatePermissionGranted(swAutoLocate)).requestLocationPermission();
    }
  }

  private void onAutoLocatePermissionGranted(SettingsSwitchItem swAutoLocate) {
    swAutoLocate.setChecked(true);
    AppSettings.setAutoLocate(true);
    EventBus.getDefault().post(new AutoLocateSwitchChangedEvent(true));
    finish();
  }

  /**
   * The three calls before bindSettingsState run only for their effects, since their results are
   * discarded. bindSettingsState and the top bar listener rely on the views being in place once
   * super.onCreate returns. When ads are enabled, the advanced item is hidden.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ApiProvider.init();
    Repositories.getRepository();
    PrefStore.get(getActivityContext(), "app_config");
    bindSettingsState();
    mTopBar.setOnRightClickListener(v -> openInfo(v));
    if (AdPrefs.isAdEnabled()) {
      findViewById(R.id.item_advanced).setVisibility(View.GONE);
    }
  }

  private void openInfo(View view) {
    InfoActivity.startInfoActivity(getActivityContext());
  }

  /**
   * The new value is saved at once but takes effect only after a restart. The dialog therefore
   * cannot be cancelled and gets no negative text. Its one button kills this process, and
   * System.exit(1) ends the VM if the kill has not already done so.
   */
  public void switchColorfulIcon(View view) {
    SettingsSwitchItem swColorfulIcon = (SettingsSwitchItem) view;
    boolean checked = !swColorfulIcon.isChecked();
    swColorfulIcon.setChecked(checked);
    // 启用彩色图标需要重启应用
    AppSettings.setColorfulIconEnabled(checked);
    PureAlertDialog pureAlertDialog = new PureAlertDialog(getActivityContext());
    pureAlertDialog.setCancelEnabled(false)
        .setTitleText("提示")
        .setMessageText("设置成功，重新启动应用生效。")
        .setPositiveText("重新启动")
        .setOnPositiveClickListener(dialog -> {
          // 强制退出应用
          android.os.Process.killProcess(android.os.Process.myPid());
          System.exit(1);
        })
        .setNegativeText(null)
        .show();
  }

  /**
   * Offers a reset before picking. "继续" opens the background color picker, and "恢复默认" restores the
   * default. Each helper dismisses this prompt itself.
   */
  public void selectWidgetBackgroundColor(View view) {
    PureAlertDialog pureAlertDialog = new PureAlertDialog(getActivityContext());
    pureAlertDialog
        .setTitleText("提示")
        .setMessageText("在此之前，你可以选择恢复到默认的颜色。")
        .setPositiveText("继续")
        .setOnPositiveClickListener(dialog -> showBackgroundColorPicker(dialog))
        .setNegativeText("恢复默认")
        .setOnNegativeClickListener(dialog -> resetWidgetBackgroundColor(dialog))
        .show();
  }

  /**
   * Same prompt as selectWidgetBackgroundColor, routed to the text color helpers instead.
   */
  public void selectWidgetTextColor(View view) {
    PureAlertDialog pureAlertDialog = new PureAlertDialog(getActivityContext());
    pureAlertDialog
        .setTitleText("提示")
        .setMessageText("在此之前，你可以选择恢复到默认的颜色。")
        .setPositiveText("继续")
        .setOnPositiveClickListener(dialog -> showTextColorPicker(dialog))
        .setNegativeText("恢复默认")
        .setOnNegativeClickListener(dialog -> resetWidgetTextColor(dialog))
        .show();
  }

  /**
   * Id 828 must match the background case in onColorSelected.
   */
  private void showBackgroundColorPicker(Dialog dialog) {
    // Opens the picker at the current color with the alpha slider, so the returned int can carry
    // transparency. The prompt is dismissed right after the picker is shown, and the chosen color
    // arrives later through onColorSelected.
    ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
    builder
        .setDialogId(828) // dialog 的 id 以区分回调
        .setColor(AppSettings.getWidgetBackgroundColor())
        .setShowAlphaSlider(true)
        .show(this);
    dialog.dismiss();
  }

  /**
   * Id 827 must match the text case in onColorSelected.
   */
  private void showTextColorPicker(Dialog dialog) {
    ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
    builder
        .setDialogId(827)
        .setColor(AppSettings.getWidgetTextColor())
        .setShowAlphaSlider(true)
        .show(this);
    dialog.dismiss();
  }

  /**
   * Restores the stored default, then reuses onColorSelected with id 828 so the widgets are
   * refreshed the same way as after a pick. This writes the same default back once more.
   */
  private void resetWidgetBackgroundColor(Dialog dialog) {
    AppSettings.resetWidgetBackgroundColor();
    onColorSelected(828, AppSettings.getWidgetBackgroundColor());
    dialog.dismiss();
  }

  private void resetWidgetTextColor(Dialog dialog) {
    AppSettings.resetWidgetTextColor();
    onColorSelected(827, AppSettings.getWidgetTextColor());
    dialog.dismiss();
  }

  /**
   * Shared by both pickers and both reset helpers; any id other than 828 or 827 is ignored. Each
   * case saves the color before calling dispatchToAppWidgets, so the save always comes before the
   * widget update.
   */
  @Override public void onColorSelected(int dialogId, int color) {
    switch (dialogId) {
      case 828:
        AppSettings.setWidgetBackgroundColor(color);
        SelectedCity.getInstance().dispatchToAppWidgets();
        break;
      case 827:
        AppSettings.setWidgetTextColor(color);
        SelectedCity.getInstance().dispatchToAppWidgets();
        break;
      default:
        break;
    }
  }

  @Override public void onDialogDismissed(int dialogId) {

  }

  /**
   * Nothing is written to outState, so a recreated screen is rebuilt from AppSettings in onCreate
   * rather than from saved view or fragment state.
   */
  @Override @SuppressLint("MissingSuperCall") public void onSaveInstanceState(@NonNull Bundle outState) {
    // 不调用父类的状态保存
  }

  /**
   * Stores the flag only, by inverting the row's current state like the other switches.
   */
  public void switchAutoCheckAppUpdate(View view) {
    SettingsSwitchItem swAutoCheckAppUpdate = (SettingsSwitchItem) view;
    boolean checked = !swAutoCheckAppUpdate.isChecked();
    swAutoCheckAppUpdate.setChecked(checked);
    AppSettings.setAutoCheckAppUpdateEnabled(checked);
  }

  // 首页背景选择
  public HomeImageDialog homeImageDialog;

  /**
   * Creates a new dialog on each click, and the field keeps it so onActivityResult can forward
   * results to it. If the wallpaper is enabled and the saved file exists in the app's external
   * pictures folder, the dialog is shown; otherwise the picker opens directly.
   */
  @SuppressLint("CheckResult")
  public void selectHomeWallpaper(View view) {
    homeImageDialog = new HomeImageDialog(this);
    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "home_wallpaper.png");
    if (AppSettings.isHomeWallpaperEnabled() && file.exists()) {
      homeImageDialog.show();
    } else {
      homeImageDialog.pick();
    }
  }

  /**
   * Forwards only successful results that carry data, and only once selectHomeWallpaper has
   * created the dialog. The request code is passed on for the dialog to check.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK && data != null) {
      if (homeImageDialog != null) {
        homeImageDialog.handleActivityResult(requestCode, data);
      }
    }
  }
}
