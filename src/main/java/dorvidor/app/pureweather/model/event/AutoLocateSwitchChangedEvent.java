/*
 * Event posting the new auto-locate switch state; enable is true when the switch was turned on.
 */
package dorvidor.app.pureweather.model.event;

/**
 * 自动定位开关切换了
 */
public class AutoLocateSwitchChangedEvent {

    /**
     * 是否开启了自动定位
     */
    public final boolean enable;

    public AutoLocateSwitchChangedEvent(boolean enable) {
        this.enable = enable;
    }
}
