/*
 * Process-wide static settings with no methods, so any code may read or overwrite them at any
 * time.
 */
package app.config;

/**
 * The type App config
 * #应用配置信息
 */
public class AppConfig {
    public static boolean adVideoMuted = true;

    /**
     * These fields are static and mutable, shared across the whole process; cacheKey and serverUrl
     * stay null until assigned.
     */
    public static String cacheKey;

    public static String serverUrl;
}
