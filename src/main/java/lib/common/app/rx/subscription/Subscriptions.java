/*
 * Process-wide registry that groups Rx disposables by the Subscriber that owns them, so that one
 * unregister call disposes all of them. Both methods synchronize on the singleton, so they can be
 * called from any thread.
 */
package lib.common.app.rx.subscription;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 按 {@link Subscriber} 登记的 Rx 订阅，unregister 时一并取消。
 */
public class Subscriptions {

    private static final Subscriptions INSTANCE = new Subscriptions();

    /**
     * An entry exists only between a subscriber's first register call and its unregister call.
     */
    private final Map<Subscriber, CompositeDisposable> disposables = new HashMap<>();

    public static Subscriptions getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Subscriber subscriber, Disposable disposable) {
        CompositeDisposable composite = disposables.get(subscriber);
        if (composite == null) {
            composite = new CompositeDisposable();
            disposables.put(subscriber, composite);
        }
        composite.add(disposable);
    }

    /**
     * 取消该订阅方登记的全部订阅；没有登记过则什么也不做。
     */
    public synchronized void unregister(Subscriber subscriber) {
        // The composite is removed before it is disposed. A later register for the same subscriber
        // then starts a fresh composite instead of adding to a disposed one, which would dispose
        // each new addition at once.
        CompositeDisposable composite = disposables.remove(subscriber);
        if (composite != null) {
            composite.dispose();
        }
    }
}
