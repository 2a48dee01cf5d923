/*
 * Binds the dialog's menu list field from its inflated view; unbind is empty, so the field stays
 * set afterwards.
 */
package com.velrimex.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velrimex.widget.R;

public class PureListMenuDialog_ViewBinding implements Unbinder {
  @UiThread
  public PureListMenuDialog_ViewBinding(PureListMenuDialog target, View source) {
    // Fails with an error naming mMenuRv if rv_menu is missing from the source view or is not a
    // RecyclerView.
    target.mMenuRv = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'mMenuRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
