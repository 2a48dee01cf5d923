/*
 * Provides a Quick Settings tile for the selected city's weather. When the tile starts listening,
 * findSelected delivers the selected city on the main thread to updateTile. updateTile sets the
 * icon for the weather code and a label made of the short name and temperature. Tapping the tile
 * collapses the status bar and opens SplashActivity.
 */
package dorvidor.app.pureweather.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.service.quicksettings.TileService;

import androidx.annotation.RequiresApi;

import base.common.lib.net.rx.RxSchedulers;

import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;
import app.settings.WeatherUtils;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.module.SplashActivity;

import java.lang.reflect.Method;

/**
 * 快捷面板瓷砖
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class WeatherTileService extends TileService {

    /**
     * Assigned in onCreate, before onStartListening uses it.
     */
    public CityWeatherRepository repository;

    @SuppressLint("WrongConstant")
    @Override
    public void onClick() {
        super.onClick();
        try {
            // 收起通知
            Object statusBarManager = getSystemService("statusbar");
            if (statusBarManager != null) {
                // collapsePanels is called by reflection on the "statusbar" system service; any
                // exception is caught and the app still opens.
                Method method = statusBarManager.getClass().getMethod("collapsePanels");
                method.invoke(statusBarManager);
            }
        } catch (Exception e) {

        }
        // 跳转到 App
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP removes
        // activities stacked above an existing SplashActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        repository = Repositories.getRepository();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onStartListening() {
        super.onStartListening();
        // 查找已选中的天气
        repository.findSelected()
                .observeOn(RxSchedulers.mainThread())
                .subscribe(cityWeather -> {
                    updateTile(cityWeather);
                }, throwable -> {

                });
    }

    /**
     * 更新 TILE 显示
     */
    private void updateTile(CityWeather cityWeather) {
        // 设置天气图标
        Icon icon = Icon.createWithResource(this, WeatherUtils.getIconResId(cityWeather.weather.realtime.weatherCode));
        // The icon and label are set on the tile object first; updateTile pushes both changes to
        // the system together.
        getQsTile().setIcon(icon);
        // 设置标题
        getQsTile().setLabel(cityWeather.getShowName(true) + " " + cityWeather.weather.realtime.temp + "°");
        getQsTile().updateTile();
    }

    @Override
    public void onStopListening() {
        // Nothing extra happens when the tile stops listening.
        super.onStopListening();
    }
}
