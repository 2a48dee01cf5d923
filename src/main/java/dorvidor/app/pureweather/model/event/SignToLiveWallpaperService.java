package dorvidor.app.pureweather.model.event;

/**
 * 通知动态壁纸服务：壁纸设置已修改
 */
public class SignToLiveWallpaperService {
}
