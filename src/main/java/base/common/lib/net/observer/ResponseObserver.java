/*
 * Adapts an RxJava Observer to request callbacks. onSubscribe shows the optional loading view, and
 * onNext sends each item to onSuccess, or to onError(String) when it is a BaseResponse whose
 * isSuccess is false. Both terminal events run finish, which hides the loading view and then calls
 * onFinish. Loading is counted through LoadingManager, so each show must be matched by a hide.
 */
package base.common.lib.net.observer;

import android.content.Context;
import android.widget.Toast;

import com.velrimex.app.network.model.BaseResponse;

import base.lib.app.net.loading.LoadingManager;
import base.lib.app.net.loading.LoadingView;

import dorvidor.app.pureweather.App;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

/**
 * 请求（或任意数据流）的观察者：成功交给 {@link #onSuccess}，失败（异常或
 * {@link BaseResponse#isSuccess()} 为 false 的返回）交给 {@link #onError(String)}，默认弹出提示；
 * 结束时调用 {@link #onFinish()}。
 */
public abstract class ResponseObserver<T> implements Observer<T> {

    private final Context context;
    private final LoadingView loadingView;

    /**
     * @param owner 订阅的页面或 presenter；是 Context 时失败提示显示在它上面
     */
    public ResponseObserver(Object owner) {
        // Any owner that is not a Context, such as a presenter, gives a null context, so the toast
        // falls back to App.context and no loading view is used.
        this(owner instanceof Context ? (Context) owner : null, null);
    }

    /**
     * 请求期间显示 loadingView 的加载状态。
     */
    public ResponseObserver(Context context, LoadingView loadingView) {
        this.context = context;
        this.loadingView = loadingView;
    }

    public abstract void onSuccess(T t);

    public void onError(String error) {
        Toast.makeText(context != null ? context : App.context, error, Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (loadingView != null) {
            LoadingManager.getInstance().show(loadingView);
        }
    }

    @Override
    public void onNext(T t) {
        // A failed server reply does not end the stream; finish still waits for onComplete or
        // onError.
        if (t instanceof BaseResponse && !((BaseResponse<?>) t).isSuccess()) {
            onError(((BaseResponse<?>) t).message);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // IO failures get a fixed network message. A null message, as from a bare
        // RuntimeException, falls back to toString, so the toast never receives null.
        String message = e instanceof IOException ? "网络连接失败" : e.getMessage();
        onError(message != null ? message : e.toString());
        finish();
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        if (loadingView != null) {
            LoadingManager.getInstance().hide(loadingView);
        }
        onFinish();
    }
}
