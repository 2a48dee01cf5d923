/*
 * On any broadcast it receives, it passes the context to WorkerStarter.start; the intent's action
 * is not checked.
 */
package dorvidor.app.pureweather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.settings.WorkerStarter;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WorkerStarter.start(context);
    }

}
