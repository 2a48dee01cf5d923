package dorvidor.app.pureweather.widget.provider;

/**
 * 桌面小部件，由 {@link app.widget.update.ClockMoreWidgetUpdater} 绘制。
 */
public class ClockMoreWidgetProvider extends BaseWidgetProvider {
}
