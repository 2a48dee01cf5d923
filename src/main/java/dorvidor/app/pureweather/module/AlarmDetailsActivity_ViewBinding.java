/*
 * Butter Knife binding for AlarmDetailsActivity. It looks up the required top bar and alarm
 * RecyclerView by id in source and assigns them to the activity's fields, before the subclass
 * onCreate configures them.
 */
package dorvidor.app.pureweather.module;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrimex.widget.PureTopBar;

import dorvidor.app.pureweather.R;

public class AlarmDetailsActivity_ViewBinding implements Unbinder {

    @UiThread
    public AlarmDetailsActivity_ViewBinding(AlarmDetailsActivity target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", PureTopBar.class);
        target.mAlarmRv = Utils.findRequiredViewAsType(source, R.id.alarms, "field 'mAlarmRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
