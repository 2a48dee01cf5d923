/*
 * Binds the top bar from the given root view into SettingsActivity.mTopBar, throwing if
 * R.id.top_bar is missing or is not a PureTopBar; unbind leaves the field set.
 */
package dorvidor.app.pureweather.module;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velrimex.widget.PureTopBar;

import dorvidor.app.pureweather.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", PureTopBar.class);
  }

  @Override
  public void unbind() {
  }
}
