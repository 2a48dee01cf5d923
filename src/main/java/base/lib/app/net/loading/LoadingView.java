/*
 * Callback pair that LoadingManager calls once at the first show and once at the last hide.
 */
package base.lib.app.net.loading;

/**
 * 能显示加载中状态的页面。
 */
public interface LoadingView {

    void showLoading();

    void hideLoading();
}
