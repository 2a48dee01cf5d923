/*
 * Connects HomeImageDialog to its layout. The masking and blur seek bars are looked up and
 * assigned to the dialog's fields, and the pick, confirm and clear buttons each get a click
 * listener that calls the matching dialog method. unbind() is empty, so the fields and listeners
 * remain set after unbinding.
 */
package dorvidor.app.pureweather.widget.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import dorvidor.app.pureweather.R;

public class HomeImageDialog_ViewBinding implements Unbinder {

    @UiThread
    public HomeImageDialog_ViewBinding(final HomeImageDialog target, View source) {
        // findRequiredViewAsType fails with an error naming the field if the id is absent or the
        // view has a different type.
        target.mAlphaSeekBar = Utils.findRequiredViewAsType(source, R.id.masking, "field 'mAlphaSeekBar'", AppCompatSeekBar.class);
        target.mBlurSeekBar = Utils.findRequiredViewAsType(source, R.id.blur, "field 'mBlurSeekBar'", AppCompatSeekBar.class);
        View viewPick = Utils.findRequiredView(source, R.id.pick, "method 'pick'");
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so a double tap calls pick() once.
        viewPick.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.pick();
            }
        });
        View viewConfirm = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        View viewClear = Utils.findRequiredView(source, R.id.clear, "method 'clear'");
        viewClear.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.clear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

    }
}
