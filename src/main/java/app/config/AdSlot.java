package app.config;

/**
 *  广告位 定义
 */
public enum AdSlot {

    /**
     * Reordering the constants changes their ordinal() values, and any stored ordinal depends on
     * those.
     */
    SPLASH,
    FEED1,
    FEED2,

}
