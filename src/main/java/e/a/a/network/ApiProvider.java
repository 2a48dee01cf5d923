package e.a.a.network;

import e.a.a.network.impl.AppApiImpl;
import e.a.a.network.impl.CityApiImpl;

/**
 * Both getters return shared singletons, so every caller uses the same instance.
 */
public class ApiProvider {

    /**
     * Builds both singletons now, on the calling (main) thread, so later calls find them ready.
     */
    public static void init() {
        getAppApi();
        getCityApi();
    }

    public static AppApi getAppApi() {
        return AppApiImpl.getInstance();
    }


    public static CityApi getCityApi() {
        return CityApiImpl.getInstance();
    }
}
