/*
 * Butter Knife binding that finds the required activation code EditText by id in source and
 * assigns it to ActivationActivity.et when the activity binds its views.
 */
package dorvidor.app.pureweather.module;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorvidor.app.pureweather.R;

public class ActivationActivity_ViewBinding implements Unbinder {

    @UiThread
    public ActivationActivity_ViewBinding(ActivationActivity target, View source) {
        target.et = Utils.findRequiredViewAsType(source, R.id.activation_code_et, "field 'et'", EditText.class);
    }

    @Override
    public void unbind() {
    }
}
