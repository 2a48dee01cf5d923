package weather.app.core.util.ad;

/**
 * 广告配置
 */
public class AdConfig {

    /**
     * 只请求这个平台的广告；null 表示不限平台
     */
    public static String supportPlatform;
}
