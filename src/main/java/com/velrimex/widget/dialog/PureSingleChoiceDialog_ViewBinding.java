/*
 * Wires the single-choice dialog to its layout. The title and menu fields are looked up first.
 * Each button is then cast into its field and given a click listener that calls the dialog's
 * matching handler. unbind clears no field and removes no listener.
 */
package com.velrimex.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velrimex.widget.R;

public class PureSingleChoiceDialog_ViewBinding implements Unbinder {
  @UiThread
  public PureSingleChoiceDialog_ViewBinding(final PureSingleChoiceDialog target, View source) {
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mMenuRv = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'mMenuRv'", RecyclerView.class);
    View view;
    // The one view found here is both cast into mPositiveBtn and given the listener, so the field
    // and the handler refer to the same button.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'mPositiveBtn' and method 'onPositiveClick'");
    target.mPositiveBtn = Utils.castView(view, R.id.btn_positive, "field 'mPositiveBtn'", TextView.class);
    // Debouncing drops clicks that arrive right after one was handled, so a quick double tap does
    // not run onPositiveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'mNegativeBtn' and method 'onNegativeClick'");
    target.mNegativeBtn = Utils.castView(view, R.id.btn_negative, "field 'mNegativeBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
