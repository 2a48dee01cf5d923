package dorvidor.app.pureweather.model.event;

/**
 * 气温曲线/折线显示方式切换了
 */
public class WeatherLineTypeChangedEvent {
}
