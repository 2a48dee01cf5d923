/*
 * Immutable trio of drawable resource ids for one weather: the coloured icon, the white icon and
 * the status-bar icon, all fixed at construction.
 */
package dorvidor.app.pureweather.model;

/**
 * 天气图标资源：彩色图标、白色图标、通知栏小图标
 */
public class WeatherIconRes {

    /**
     * 彩色图标
     */
    public final int iconRes;

    /**
     * 白色图标
     */
    public final int whiteIconRes;

    /**
     * 通知栏小图标
     */
    public final int statIconRes;

    public WeatherIconRes(int iconRes, int whiteIconRes, int statIconRes) {
        this.iconRes = iconRes;
        this.whiteIconRes = whiteIconRes;
        this.statIconRes = statIconRes;
    }
}
