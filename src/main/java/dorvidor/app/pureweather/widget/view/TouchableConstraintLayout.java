/*
 * Adds a press effect to a layout. On touch down it animates its scale from the current value to
 * 0.96, and on up or cancel back to 1, so a release mid-press starts from wherever the scale is.
 * setClickable(true) lets the base onTouchEvent consume the down event so that later events reach
 * this view. Returning the base result keeps click handling working.
 */
package dorvidor.app.pureweather.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

public class TouchableConstraintLayout extends ConstraintLayout {

    public TouchableConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                ValueAnimator animator = ValueAnimator.ofFloat(getScaleX(), 0.96f);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Each update applies the same value to both axes, so the layout shrinks evenly
                // about its pivot.
                animator.addUpdateListener(this::applyPressScale);
                animator.start();
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ValueAnimator animator = ValueAnimator.ofFloat(getScaleX(), 1f);
                animator.addUpdateListener(this::applyReleaseScale);
                animator.start();
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    private void applyPressScale(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        setScaleX(value);
        setScaleY(value);
    }

    private void applyReleaseScale(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        setScaleX(value);
        setScaleY(value);
    }
}
