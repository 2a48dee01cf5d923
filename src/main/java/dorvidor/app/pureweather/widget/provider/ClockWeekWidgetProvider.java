package dorvidor.app.pureweather.widget.provider;

/**
 * 桌面小部件，由 {@link app.widget.update.ClockWeekWidgetUpdater} 绘制。
 */
public class ClockWeekWidgetProvider extends BaseWidgetProvider {
}
