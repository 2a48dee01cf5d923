/*
 * Butter Knife view binding for AccessCodeActivity. The constructor looks up each annotated view
 * in source by id and assigns it to the activity's public field, failing if a required view is
 * missing. BaseActivity.onCreate reaches it through ButterKnife.bind after setContentView.
 */
package dorvidor.app.pureweather.module;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorvidor.app.pureweather.R;

public class AccessCodeActivity_ViewBinding implements Unbinder {

    @UiThread
    public AccessCodeActivity_ViewBinding(AccessCodeActivity target, View source) {
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.infoView = Utils.findRequiredView(source, R.id.info_view, "field 'infoView'");
        target.statusTv = Utils
                .findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'",
                        TextView.class);
        target.codeTv = Utils
                .findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", TextView.class);
        target.tipsTv = Utils
                .findRequiredViewAsType(source, R.id.tips, "field 'tipsTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
