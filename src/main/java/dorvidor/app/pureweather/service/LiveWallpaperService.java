/*
 * Draws an animated weather effect as the live wallpaper. Each engine builds a
 * DynamicWeatherEffect either from the selected city's realtime weather code or from a fixed type
 * in settings. It stores that effect, sized to the surface, in the service's shared renderer
 * field. While the wallpaper is visible, drawFrame locks the canvas, draws one frame and reposts
 * itself on the handler every 5 ms. EventBus events for a city change or a wallpaper type change
 * rebuild the effect.
 */
package dorvidor.app.pureweather.service;

import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.settings.Analytics;

import app.effect.DynamicWeatherEffect;
import e.a.a.selected.SelectedCity;
import e.a.a.selected.repo.Repositories;
import app.settings.AppSettings;
import app.settings.WeatherUtils;

import io.reactivex.disposables.Disposable;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.event.SelectedChangedEvent;
import dorvidor.app.pureweather.model.event.SignToLiveWallpaperService;
import dorvidor.app.pureweather.model.event.SignToLiveWallpaperSettings;
import dorvidor.app.pureweather.model.event.WallpaperTypeChangedEvent;
import dorvidor.app.pureweather.widget.dynamic.DynamicWeatherView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveWallpaperService extends WallpaperService {

    /**
     * Surface size shared by all engines of this service; surfaceChanged writes it and
     * applyWeather passes it to each new effect.
     */
    public int width;
    public int height;
    /**
     * Because this field lives on the service rather than the engine, it holds whichever effect an
     * engine applied last.
     */
    public DynamicWeatherView.RenderCallback renderer;

    @Override
    public Engine onCreateEngine() {
        return new WeatherEngine();
    }

    public class WeatherEngine extends Engine {

        public SurfaceHolder holder;
        public Canvas canvas;
        public boolean visible;
        public CityWeather cityWeather;
        public Runnable drawTask = this::drawFrame;
        /**
         * A Handler created with no arguments binds to the looper of the thread that builds the
         * engine, and every frame runs there.
         */
        public Handler handler = new Handler();
        public Disposable subscription;

        public long frameTime;
        /**
         * Time of the last forced collection; drawFrame compares frameTime against it.
         */
        public long lastGcTime = System.currentTimeMillis();

        public WeatherEngine() {
            Repositories.getRepository();
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            this.holder = holder;
            // 注册 EventBus
            EventBus.getDefault().register(this);
            // The callback only reacts to size changes; surface creation and destruction are
            // ignored.
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {

                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    LiveWallpaperService.this.width = width;
                    LiveWallpaperService.this.height = height;
                    // Reapplying the weather rebuilds the effect with the new width and height.
                    // Before any weather is stored, cityWeather is null, showWeather returns early
                    // and the size is used only by the next effect.
                    showWeather(cityWeather);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }
            });
            // 去拿一次数据
            showWeather(SelectedCity.getInstance().getSelectedWeather());
        }

        public final void showWeather(CityWeather cityWeather) {
            // A null argument keeps the previous weather and renderer untouched.
            if (cityWeather == null) {
                return;
            }
            Analytics.log("UPDATE_WALLPAPER");
            this.cityWeather = cityWeather;
            applyWeather(cityWeather);
        }

        private void applyWeather(CityWeather cityWeather) {
            DynamicWeatherEffect effect;
            // 动态壁纸跟随当前
            if (AppSettings.isWallpaperFollowCurrent() && cityWeather != null) {
                // In follow-current mode the effect comes from the city's realtime weather code;
                // otherwise it comes from the wallpaper type chosen in settings.
                effect = WeatherUtils.createEffect(LiveWallpaperService.this, cityWeather.weather.realtime.weatherCode);
            } else {
                effect = WeatherUtils.createEffect(LiveWallpaperService.this, AppSettings.getWallpaperSpecTypeItem().getValue());
            }
            effect.setSize(width, height);
            LiveWallpaperService.this.renderer = effect;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removing the pending draw task stops the self-reposting loop before the surface goes
            // away.
            handler.removeCallbacks(drawTask);
            // 注销 EventBus
            EventBus.getDefault().unregister(this);
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSelectedChanged(SelectedChangedEvent event) {
            // 切换选中的城市
            showWeather(event.cityWeather);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onWallpaperTypeChanged(WallpaperTypeChangedEvent event) {
            // Reapplies the stored weather so applyWeather picks up the newly chosen wallpaper
            // setting.
            showWeather(cityWeather);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSignToLiveWallpaperService(SignToLiveWallpaperService event) {
            // Replies to a SignToLiveWallpaperService event by posting SignToLiveWallpaperSettings
            // back on the bus.
            EventBus.getDefault().post(new SignToLiveWallpaperSettings());
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            // Becoming visible restarts the draw loop; hiding removes the pending frame and
            // requests a garbage collection.
            if (visible) {
                handler.post(drawTask);
            } else {
                handler.removeCallbacks(drawTask);
                Runtime.getRuntime().gc();
            }
        }

        public final void drawFrame() {
            // When hidden, drawFrame neither draws nor reposts, so the loop stays stopped until
            // onVisibilityChanged(true) posts it again.
            if (visible) {
                canvas = holder.lockCanvas();
                // The canvas is null while the surface is not ready: nothing is drawn until it is.
                if (renderer != null && canvas != null) {
                    renderer.draw(canvas);
                    // Example: with frames about 5 ms apart, the first frame more than 5000 ms
                    // after lastGcTime requests a collection and moves lastGcTime to that frame's
                    // time.
                    if ((frameTime = System.currentTimeMillis()) - lastGcTime > 5 * 1000) { // 距离上次 GC 超过五秒
                        Runtime.getRuntime().gc();
                        lastGcTime = frameTime;
                    }
                }
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
                // Removing before reposting keeps only one pending drawTask, even when
                // onVisibilityChanged has also posted one.
                handler.removeCallbacks(drawTask);
                handler.postDelayed(drawTask, 5 /*帧时间间隔*/);
            }
        }

    }

}
