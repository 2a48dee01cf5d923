package dorvidor.app.pureweather.model.event;

/**
 * 首页壁纸设置被修改了
 */
public class HomeWallpaperSwitchChangedEvent {
}
