package com.velrimex.app.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * MVP 的视图与 presenter
 */
public interface BaseContract {

    /**
     * MVP 的视图一方
     */
    interface View {
    }

    /**
     * MVP 的 presenter 一方：跟随视图的生命周期
     */
    interface Presenter extends DefaultLifecycleObserver {

        /**
         * 视图已销毁：不再接收事件
         */
        void detachView();
    }
}
