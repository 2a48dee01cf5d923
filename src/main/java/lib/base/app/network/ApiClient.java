/*
 * Keeps one shared Retrofit and compares its base URL with AppConfig.serverUrl on every create; a
 * change builds a new Retrofit.
 */
package lib.base.app.network;

import app.config.AppConfig;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务的创建入口。服务器地址取自设置 {@link AppConfig#serverUrl}，地址变化后重新构建；
 * 请求都在 io 线程执行。
 */
public class ApiClient {

    private static Retrofit retrofit;

    /**
     * synchronized stops two threads from building or swapping the shared Retrofit at once.
     */
    public static synchronized <T> T create(Class<T> service) {
        String url = AppConfig.serverUrl;
        // Retrofit requires a base URL ending in "/", so a serverUrl without one makes the build
        // throw.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build();
        }
        // Each service is bound to the Retrofit that created it, so services made before a URL
        // change keep calling the old server.
        return retrofit.create(service);
    }
}
