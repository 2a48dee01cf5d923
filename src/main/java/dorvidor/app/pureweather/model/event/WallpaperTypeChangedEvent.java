package dorvidor.app.pureweather.model.event;

/**
 * 动态壁纸的天气类型切换了
 */
public class WallpaperTypeChangedEvent {
}
