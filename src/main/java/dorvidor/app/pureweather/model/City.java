/*
 * Serializable city record with an optional coordinate; the nested Position is Serializable too,
 * so a City serializes together with its coordinates.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 地区 id
     */
    public String areaId;

    /**
     * 名称
     */
    public String name;

    /**
     * 拼音
     */
    public String pinyin;

    /**
     * 市
     */
    public String city;

    /**
     * 省
     */
    public String province;

    /**
     * 坐标
     */
    public Position position;

    /**
     * 是否为定位附近的城市
     */
    public boolean isLocate;

    /**
     * 经纬度坐标
     */
    public static class Position implements Serializable {

        /**
         * Position declares its own serialVersionUID, fixed at 1 and independent of City's.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 纬度
         */
        public double lat;

        /**
         * 经度
         */
        public double lng;
    }
}
