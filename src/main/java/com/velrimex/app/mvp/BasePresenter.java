/*
 * Base presenter that ties itself to its view. A view that is a LifecycleOwner drives onCreate,
 * which registers with EventBus, and onDestroy, which unregisters through detachView. Views that
 * are not LifecycleOwners never trigger these callbacks, so such a presenter is only registered if
 * onCreate is called directly.
 */
package com.velrimex.app.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.velrimex.app.core.model.NothingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.common.core.mvp.view.MvpView;
import support.common.core.mvp.view.PresenterRegistry;

/**
 * Presenter 基类：观察视图的生命周期，创建时登记到 EventBus（子类的 @Subscribe 方法收到事件），
 * 销毁时注销
 */
public abstract class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter {

    private final V view;

    public BasePresenter(V view) {
        this.view = view;
        // Adding the observer to a lifecycle that is already created replays onCreate at once, so
        // a presenter built late still registers.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
        if (view instanceof MvpView) {
            PresenterRegistry.getInstance().register((MvpView) view, this);
        }
    }

    public V getView() {
        return view;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // EventBus throws when an object registers twice, so this check keeps a repeated onCreate
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        detachView();
    }

    @Override
    public void detachView() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 只登记带 @Subscribe 方法的对象，这个空方法让没有订阅的 presenter 也能登记
     */
    @Subscribe
    public void onMessageEvent(NothingEvent ignored) {
    }
}
