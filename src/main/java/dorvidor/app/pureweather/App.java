/*
 * Application entry point: onCreate publishes the instance and application context in static
 * fields, copies the server URL from resources into AppConfig, applies the saved night mode, then
 * starts the selected-city subscription and the background workers.
 */
package dorvidor.app.pureweather;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import app.config.AppConfig;
import app.settings.AppSettings;
import app.settings.WorkerStarter;
import e.a.a.selected.SelectedCity;

/**
 * 应用
 */
public class App extends Application implements Configuration.Provider {

    @SuppressLint("StaticFieldLeak")
    public static App instance;

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        AppConfig.serverUrl = getString(R.string.server_url);
        // Set before any activity is created, so the first screen already uses the saved day/night
        // mode.
        AppCompatDelegate.setDefaultNightMode(AppSettings.getUiModeItem().getValue());
        SelectedCity.getInstance().subscribeSelected();
        WorkerStarter.start(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
