/*
 * Reference-counts loading requests per LoadingView in a map so that overlapping requests share
 * one indicator. Trace: two shows give counts 1 then 2 and call showLoading once; two hides drop
 * the count to 1, then remove the entry and call hideLoading.
 */
package base.lib.app.net.loading;

import java.util.HashMap;
import java.util.Map;

/**
 * 按页面统计进行中的加载：第一个加载开始时显示、最后一个结束时隐藏；页面销毁后用 remove 忘掉它，
 * 之后迟到的 hide 不再碰这个页面。只在主线程使用。
 */
public final class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    private final Map<LoadingView, Integer> counts = new HashMap<>();

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void show(LoadingView view) {
        Integer count = counts.get(view);
        counts.put(view, count == null ? 1 : count + 1);
        if (count == null) {
            view.showLoading();
        }
    }

    public void hide(LoadingView view) {
        Integer count = counts.get(view);
        if (count == null) {
            return;
        }
        if (count > 1) {
            counts.put(view, count - 1);
        } else {
            counts.remove(view);
            view.hideLoading();
        }
    }

    public void remove(LoadingView view) {
        // Drops the count without calling hideLoading, so a later hide finds no entry and returns.
        counts.remove(view);
    }
}
