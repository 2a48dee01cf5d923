package dorvidor.app.pureweather.widget.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import dorvidor.app.pureweather.R;

public class HomeImageDialog_ViewBinding implements Unbinder {

    @UiThread
    public HomeImageDialog_ViewBinding(final HomeImageDialog target, View source) {
        target.mAlphaSeekBar = c_2.c(source, R.id.masking, "field 'mAlphaSeekBar'", AppCompatSeekBar.class);
        target.mBlurSeekBar = c_2.c(source, R.id.blur, "field 'mBlurSeekBar'", AppCompatSeekBar.class);
        View viewPick = c_2.b(source, R.id.pick, "method 'pick'");
        viewPick.setOnClickListener(new b_2() {

            @Override
            public void a(View v) {
                target.pick();
            }
        });
        View viewConfirm = c_2.b(source, R.id.confirm, "method 'confirm'");
        viewConfirm.setOnClickListener(new b_2() {

            @Override
            public void a(View v) {
                target.confirm();
            }
        });
        View viewClear = c_2.b(source, R.id.clear, "method 'clear'");
        viewClear.setOnClickListener(new b_2() {

            @Override
            public void a(View v) {
                target.clear();
            }
        });
    }

    /**
     * Nothing is released; fields and click listeners stay attached after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {

    }
}
