/*
 * Binds PureInputDialog's title, input field and three buttons to an inflated layout and routes
 * each button's clicks to the dialog's handler. Every view is required, so a layout missing any of
 * these ids fails at construction. Each button listener is a DebouncingOnClickListener, which
 * ignores a click arriving right after another, guarding against a double tap firing a handler
 * twice. unbind releases nothing.
 */
package com.velrimex.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrimex.widget.R;

public class PureInputDialog_ViewBinding implements Unbinder {
  @UiThread
  public PureInputDialog_ViewBinding(final PureInputDialog target, View source) {
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // et_content is checked as an EditText because the dialog reads and edits its text; a plain
    // TextView under that id would fail the cast.
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEt'", EditText.class);
    View view;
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
