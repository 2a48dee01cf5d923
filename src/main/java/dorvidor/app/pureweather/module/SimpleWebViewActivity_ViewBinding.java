/*
 * Binds the top bar and the WebView from the given root view into SimpleWebViewActivity, throwing
 * on a missing or wrongly typed view; unbind clears nothing, so both fields keep their references.
 */
package dorvidor.app.pureweather.module;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velrimex.widget.PureTopBar;

import dorvidor.app.pureweather.R;

public class SimpleWebViewActivity_ViewBinding implements Unbinder {
  @UiThread
  public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target, View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", PureTopBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
  }
}
