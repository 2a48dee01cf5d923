/*
 * Draws a row of faint dots, one per page of a ViewPager2, with a solid dot that slides between
 * them as the pager scrolls. It can also fade out while the pager is idle. attach registers
 * pageListener: scroll callbacks store the page position and fraction and trigger a redraw, and
 * scroll-state callbacks drive animateAlpha when autoHide is set. The size comes from count and
 * the dot metrics alone. Two animators share alphaValue, and each cancels the other before
 * starting, so only one changes the view's alpha at a time.
 */
package dorvidor.app.pureweather.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import base.common.core.ui.util.display.DimensionUtils;

public class IndicatorView extends View {

    public int dotRadius; // 圆点半径
    public int dotStride; // 圆点间距
    /**
     * dotPadding is the space before the first dot and after the last one.
     */
    public int dotPadding;

    public Paint unselectedPaint; // 未选中画笔
    public Paint selectedPaint; // 选中画笔
    /**
     * previousCount lets setCount skip requestLayout when the count has not changed.
     */
    public int count = 1;
    public int previousCount = 1;

    public int selectedPosition;
    /**
     * offset is the fraction, from 0 toward 1, that the pager has scrolled from selectedPosition
     * toward the next page.
     */
    public float offset;

    public ViewPager2 pager;

    public boolean autoHide = true;

    public ValueAnimator selectAnimator;
    public ValueAnimator fadeAnimator;
    public float alphaValue = 1;

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    public void attach(@NonNull ViewPager2 pager, boolean autoHide) {

        // Only the first pager is taken. Later calls are ignored until detach clears the field.
        if (this.pager != null)
            return;

        this.pager = pager;
        this.autoHide = autoHide;
        pager.registerOnPageChangeCallback(pageListener);
    }

    public void detach(@NonNull ViewPager2 pager) {
        // The callback is removed from whichever pager is passed, and the field is cleared either
        // way.
        pager.unregisterOnPageChangeCallback(pageListener);
        this.pager = null;
    }

    public boolean isAttached() {
        return this.pager != null;
    }

    public final void scheduleHide(long delay) {
        // The hide runs on the view's message queue after delay milliseconds, even when delay is
        // 0.
        postDelayed(() -> hide(), delay);
    }

    private void hide() {
        animateAlpha(ViewPager2.SCROLL_STATE_IDLE);
    }

    public final void initSizes(Context context) {
        dotRadius = (int) DimensionUtils.dpToPx(2);
        // All spacing scales with the radius. At 2dp, the gap is 8dp and the end padding is 4dp.
        dotStride = dotRadius * 4; // 圆点间距
        dotPadding = dotRadius * 2;

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setColor(Color.WHITE);
        unselectedPaint.setAlpha(100);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(Color.WHITE);
    }

    // 绘制
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < count; i++) {
            int dotStep = dotRadius * 2 + dotStride;
            // The centre of dot i is at padding + radius + i * step, where step = 2 * radius +
            // stride. With a 2dp radius, the step is 12dp, so dot 2 sits at 4 + 2 + 24 = 30dp.
            canvas.drawCircle(dotPadding + dotRadius + i * dotStep, getHeight() / 2, dotRadius, unselectedPaint);
        }
        final int dotStep = dotRadius * 2 + dotStride;
        // The solid dot is drawn over the faint ones and moved by offset * step. At position 1
        // with offset 0.5, it sits at 24dp, halfway between dots 1 and 2.
        canvas.drawCircle(dotPadding + dotRadius + selectedPosition * dotStep + offset * dotStep, getHeight() / 2, dotRadius, selectedPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent constraints are ignored. Three dots with a 2dp radius give 16 + 12 + 8 = 36dp of
        // width and 2 * 2 + 4 = 8dp of height. Dots are drawn at half the height.
        int width = dotStride * (count - 1) + (dotRadius * 2) * count + dotPadding * 2;
        int height = dotRadius * 2 + dotPadding;
        setMeasuredDimension(width, height);
    }

    public void setCount(int count) {
        this.count = count;
        if (previousCount != count) {
            requestLayout();
            previousCount = this.count;
        }
        // Resetting alphaValue to 1 makes the next fade start from full strength. With autoHide
        // on, a hide is posted to run immediately.
        alphaValue = 1;
        if (autoHide)
            scheduleHide(0);
    }

    public final void animateAlpha(int state) {
        // Dragging brings the dots back. The running fade is stopped, and alpha rises from its
        // current value to 1.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
            if (fadeAnimator != null && fadeAnimator.isStarted())
                fadeAnimator.cancel();
            selectAnimator = ValueAnimator.ofFloat(alphaValue, 1);
            // The duration scales with the alpha still missing: from alpha 0.4, the rise takes (1
            // - 0.4) * 500 = 300 ms.
            selectAnimator.setDuration((long) ((1 - alphaValue) * 500));
            selectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphaValue = (Float) animation.getAnimatedValue();
                    setAlpha(alphaValue);
                }
            });
            selectAnimator.start();
        } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
            if (selectAnimator != null && selectAnimator.isStarted())
                selectAnimator.cancel();
            // The repeated start value holds the current alpha for about the first half of the
            // animation before it falls to 0.
            fadeAnimator = ValueAnimator.ofFloat(alphaValue, alphaValue, 0);
            // From full alpha, the fade-out lasts 2000 ms, and a partly faded indicator takes
            // proportionally less.
            fadeAnimator.setDuration((long) (alphaValue * 2000));
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphaValue = (float) animation.getAnimatedValue();
                    setAlpha(alphaValue);
                }
            });
            fadeAnimator.start();
        }
    }

    public ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the scroll, and positionOffset is how far the
            // pager has moved toward the next page.
            selectedPosition = position;
            offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only DRAGGING and IDLE change alpha. SETTLING leaves it as it is.
            if (autoHide)
                animateAlpha(state);
        }
    };
}
