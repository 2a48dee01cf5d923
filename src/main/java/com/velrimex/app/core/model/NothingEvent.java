package com.velrimex.app.core.model;

/**
 * 不会被发送的事件：EventBus 只登记带 @Subscribe 方法的对象，基类用它订阅一个空方法
 */
public class NothingEvent {
}
