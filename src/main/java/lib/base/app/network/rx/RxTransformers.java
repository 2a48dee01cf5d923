/*
 * Rx transformers that put network and database work on background threads. The network
 * transformer also turns an unsuccessful BaseResponse into an error, so onNext only ever receives
 * successful responses.
 */
package lib.base.app.network.rx;

import com.velrimex.app.network.model.BaseResponse;

import base.common.lib.net.rx.RxSchedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import lib.base.app.network.ApiException;

/**
 * 网络请求与数据库查询用的变换。
 */
public class RxTransformers {

    /**
     * 在 io 线程请求，失败的返回（{@link BaseResponse#isSuccess()} 为 false）转成 {@link ApiException}。
     * 不切回主线程：后续的 doOnNext（比如保存到数据库）仍在 io 线程，调用方自己 observeOn 主线程。
     */
    public static <T extends BaseResponse<?>> ObservableTransformer<T, T> forNetwork() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).map(response -> {
            // Throwing inside map ends the stream with onError carrying the server message, so
            // later doOnNext steps never run for a failed response.
            if (!response.isSuccess()) {
                throw new ApiException(response.message);
            }
            return response;
        });
    }

    /**
     * 在 io 线程查询，主线程接收。
     */
    public static <T> ObservableTransformer<T, T> forDatabase() {
        return RxSchedulers.applyObservableSchedulers();
    }
}
