/*
 * Connects a PureAlertDialog's fields and click handlers to the views of an already inflated
 * layout. The constructor looks up the title and content text views. For each of the three buttons
 * it finds the view once, stores it cast to TextView, and gives that same view a debouncing
 * listener that calls the matching handler on the dialog. Nothing is released on unbind, so the
 * dialog keeps its view references.
 */
package com.velrimex.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrimex.widget.R;

public class PureAlertDialog_ViewBinding implements Unbinder {
  @UiThread
  public PureAlertDialog_ViewBinding(final PureAlertDialog target, View source) {
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    View view;
    // The description string only feeds ButterKnife's error message; a missing id fails here,
    // before the button field is set or any listener is attached.
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'mPositiveBtn' and method 'onPositiveClick'");
    target.mPositiveBtn = Utils.castView(view, R.id.btn_positive, "field 'mPositiveBtn'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.btn_neutral, "field 'mNeutralBtn' and method 'onNeutralClick'");
    target.mNeutralBtn = Utils.castView(view, R.id.btn_neutral, "field 'mNeutralBtn'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNeutralClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Bound views are left in place.
  }
}
