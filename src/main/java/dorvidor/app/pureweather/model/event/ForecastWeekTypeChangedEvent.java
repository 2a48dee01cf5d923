package dorvidor.app.pureweather.model.event;

/**
 * 首页预报的日期格式切换了
 */
public class ForecastWeekTypeChangedEvent {
}
