/*
 * Last located address, compared by district, city and province only; an instance built with the
 * constructor has a null cityId until setCityId is called, yet it still equals a saved one with
 * the same address.
 */
package dorvidor.app.pureweather.model;

import java.util.Objects;

/**
 * 最近一次定位的地址，以 JSON 保存在设置中
 */
public class LatestLocation {

    /**
     * 区县
     */
    private String district;

    /**
     * 市
     */
    private String city;

    /**
     * 省
     */
    private String province;

    /**
     * 定位解析出的城市 id
     */
    private String cityId;

    public LatestLocation(String district, String city, String province) {
        this.district = district;
        this.city = city;
        this.province = province;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 只比较地址（区县、市、省），不比较 cityId：新的定位还没有 cityId，需要和已保存的定位比较
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LatestLocation that = (LatestLocation) o;
        return Objects.equals(district, that.district) &&
                Objects.equals(city, that.city) &&
                Objects.equals(province, that.province);
    }

    /**
     * The hash leaves out cityId to stay consistent with equals, so a saved entry that has a
     * cityId and a new one without it hash the same.
     */
    @Override
    public int hashCode() {
        return Objects.hash(district, city, province);
    }
}
