/*
 * Life index entry compared by name, short value and detail text; any differing text makes two
 * entries unequal, and a null field matches only another null.
 */
package dorvidor.app.pureweather.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * 生活指数
 */
public class Index implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 指数名称，如 感冒指数
     */
    public String type;

    /**
     * 简要描述
     */
    public String value;

    /**
     * 详细描述
     */
    public String body;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Index that = (Index) o;
        return Objects.equals(type, that.type) &&
                Objects.equals(value, that.value) &&
                Objects.equals(body, that.body);
    }

    /**
     * Hashes the same three fields as equals, so equal entries land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, value, body);
    }
}
