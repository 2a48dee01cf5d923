/*
 * Wires a PureAppListDialog to its inflated layout: the app list, the negative and neutral buttons
 * with debounced click forwarding, and the loading wrapper. Unlike the alert binding, there is no
 * positive button to bind.
 */
package com.velrimex.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrimex.widget.LoadingWrapLayout;
import com.velrimex.widget.R;

public class PureAppListDialog_ViewBinding implements Unbinder {
  @UiThread
  public PureAppListDialog_ViewBinding(final PureAppListDialog target, View source) {
    // The rv_apps view must really be a DialogRecyclerView, since the type check fails otherwise,
    // and that type is what gives this list its height cap.
    target.mAppsRv = Utils.findRequiredViewAsType(source, R.id.rv_apps, "field 'mAppsRv'", DialogRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'mNegativeBtn' and method 'onNegativeClick'");
    target.mNegativeBtn = Utils.castView(view, R.id.btn_negative, "field 'mNegativeBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_neutral, "field 'mNeutralBtn' and method 'onNeutralClick'");
    target.mNeutralBtn = Utils.castView(view, R.id.btn_neutral, "field 'mNeutralBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeutralClick();
      }
    });
    // Bound after the buttons; the order does not matter because each lookup is independent, and
    // any missing id fails the whole constructor.
    target.mLoadingWrapLayout = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'mLoadingWrapLayout'", LoadingWrapLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bound views are left in place.
  }
}
