/*
 * Singleton map from each view to its registered presenters. unregister removes the view's list
 * and calls detachView on each presenter, in registration order.
 */
package support.common.core.mvp.view;

import com.velrimex.app.mvp.BaseContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视图与其 presenter 的登记：视图销毁时（早于所属页面）解除这些 presenter 与视图的关联
 */
public final class PresenterRegistry {

    private static final PresenterRegistry INSTANCE = new PresenterRegistry();

    /**
     * Not synchronized, so register and unregister must not run at the same time on different
     * threads.
     */
    private final Map<MvpView, List<BaseContract.Presenter>> presenters = new HashMap<>();

    public static PresenterRegistry getInstance() {
        return INSTANCE;
    }

    public void register(MvpView view, BaseContract.Presenter presenter) {
        List<BaseContract.Presenter> list = presenters.get(view);
        if (list == null) {
            list = new ArrayList<>();
            presenters.put(view, list);
        }
        // Registering the same presenter twice adds it twice, so detachView then runs twice.
        list.add(presenter);
    }

    public void unregister(MvpView view) {
        // A view that was never registered, or is unregistered a second time, finds no list and
        // nothing happens.
        List<BaseContract.Presenter> list = presenters.remove(view);
        if (list != null) {
            for (BaseContract.Presenter presenter : list) {
                presenter.detachView();
            }
        }
    }
}
