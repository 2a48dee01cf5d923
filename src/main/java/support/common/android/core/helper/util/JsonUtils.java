/*
 * Converts between JSON and objects through one shared Gson instance. Gson is thread-safe, so the
 * static instance serves all callers.
 */
package support.common.android.core.helper.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转（Gson）。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
