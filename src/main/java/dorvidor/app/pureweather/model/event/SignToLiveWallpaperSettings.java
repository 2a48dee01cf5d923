package dorvidor.app.pureweather.model.event;

/**
 * 动态壁纸服务回复壁纸设置页：设置已生效
 */
public class SignToLiveWallpaperSettings {
}
