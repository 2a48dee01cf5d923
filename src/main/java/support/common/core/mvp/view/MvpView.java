/*
 * Callbacks through which a view that owns presenters reports its pause and its destruction.
 */
package support.common.core.mvp.view;

/**
 * 持有 presenter 的视图（Fragment）：视图暂停与销毁时的回调
 */
public interface MvpView {

    void onPauseView();

    void onViewDestroyed();
}
