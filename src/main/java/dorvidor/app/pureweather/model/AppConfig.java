/*
 * Server-delivered ad settings, readable only through getters; with no constructor or setter, the
 * fields keep their defaults of false and 0 unless they are populated from outside the class's own
 * code, such as by deserialization.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 应用配置（服务端下发）
 */
public class AppConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 广告总开关
     */
    private boolean adStatus;

    /**
     * 开屏广告策略
     */
    private int adSplash;

    /**
     * 信息流广告 1 策略
     */
    private int adFeed1;

    /**
     * 信息流广告 2 策略
     */
    private int adFeed2;

    public boolean getAdStatus() {
        return adStatus;
    }

    public int getAdSplash() {
        return adSplash;
    }

    public int getAdFeed1() {
        return adFeed1;
    }

    public int getAdFeed2() {
        return adFeed2;
    }
}
