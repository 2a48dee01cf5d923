/*
 * Gives pages scheduler transformers by delegating to RxSchedulers: the Observable form for
 * network calls and the Single form for local database queries, both running on io and delivering
 * on the main thread.
 */
package base.lib.app.net.rx;

import base.common.lib.net.rx.RxSchedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

/**
 * 页面用的线程切换（见 {@link RxSchedulers}）。
 */
public class RxUtils {

    /**
     * 网络请求：io 线程执行，主线程接收。
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return RxSchedulers.applyObservableSchedulers();
    }

    /**
     * 本地数据库查询：io 线程执行，主线程接收。
     */
    public static <T> SingleTransformer<T, T> applyLocalSchedulers() {
        return RxSchedulers.applySingleSchedulers();
    }
}
