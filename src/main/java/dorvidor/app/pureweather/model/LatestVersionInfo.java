/*
 * Latest release as reported to the app: an integer version code to compare against, and where to
 * download the release.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 最新版本信息
 */
public class LatestVersionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 下载地址
     */
    public String downloadUrl;
}
