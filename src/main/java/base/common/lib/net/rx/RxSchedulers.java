/*
 * Supplies RxJava schedulers and compose() transformers that run upstream work on the io pool and
 * deliver results on the Android main thread, for Observable, Single and Completable alike.
 */
package base.common.lib.net.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在 io 线程执行，主线程接收。
 */
public class RxSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static <T> ObservableTransformer<T, T> applyObservableSchedulers() {
        // subscribeOn puts the subscription and the source work on io; observeOn then moves every
        // emission and terminal event to the main thread, so subscribers may touch views.
        return upstream -> upstream.subscribeOn(io()).observeOn(mainThread());
    }

    public static <T> SingleTransformer<T, T> applySingleSchedulers() {
        return upstream -> upstream.subscribeOn(io()).observeOn(mainThread());
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return upstream -> upstream.subscribeOn(io()).observeOn(mainThread());
    }
}
