/*
 * Base for services that stay registered on the default EventBus for their lifetime. onCreate
 * registers the service, and onDestroy drops its Subscriptions entries and unregisters it.
 */
package dorvidor.app.pureweather.service;

import android.app.Service;

import com.velrimex.app.core.model.NothingEvent;

import lib.common.app.rx.subscription.Subscriber;
import lib.common.app.rx.subscription.Subscriptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseService extends Service implements Subscriber {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Subscriptions.getInstance().unregister(this); // 取消订阅
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NothingEvent event) {

    }

}
