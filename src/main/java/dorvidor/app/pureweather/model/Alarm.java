/*
 * Weather alarm value whose equality covers all five text fields, so two alarms match only when
 * title, type, level, body and publish time are all equal.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 天气预警
 */
public class Alarm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 标题
     */
    public String title;

    /**
     * 预警类型，如 暴雨
     */
    public String type;

    /**
     * 预警等级颜色，如 蓝色、黄色、橙色、红色
     */
    public String level;

    /**
     * 预警内容
     */
    public String body;

    /**
     * 发布时间
     */
    public String publicTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass is never equal to a plain Alarm;
        // Objects.equals lets a null field match only another null.
        if (o == null || getClass() != o.getClass()) return false;
        Alarm that = (Alarm) o;
        return Objects.equals(title, that.title) &&
                Objects.equals(type, that.type) &&
                Objects.equals(level, that.level) &&
                Objects.equals(body, that.body) &&
                Objects.equals(publicTime, that.publicTime);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, type, level, body, publicTime);
    }
}
