package lib.common.app.rx.subscription;

/**
 * 持有 Rx 订阅的一方（如 Service），销毁时通过 {@link Subscriptions#unregister(Subscriber)} 取消它的订阅。
 */
public interface Subscriber {
}
