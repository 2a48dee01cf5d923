package app.location;

/**
 *  定位服务
 */
public interface LocationService {
    /**
     * Register location listener #登记定位监听
     */
    void registerLocationListener(LocationListener locationListener);

    /**
     * Start
     */
    void start();

    /**
     * Stop
     */
    void stop();
}
