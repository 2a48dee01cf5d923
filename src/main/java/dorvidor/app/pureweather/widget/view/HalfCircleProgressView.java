/*
 * Draws a semicircular gauge: a dim track across the top half of an oval, a bright arc whose sweep
 * is currentValue / maxValue of that half, and the number centred near the bottom. setValue sets a
 * target and restarts the count at 0. Each onDraw then steps currentValue up by 5 and posts
 * another frame until it reaches the target, so the arc and number count up together. onMeasure
 * picks the size and calls updateLayout, which builds arcBounds and the stroke widths. onDraw
 * relies on that, so measuring must happen before the first draw.
 */
package dorvidor.app.pureweather.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import base.common.core.ui.util.display.DimensionUtils;

public class HalfCircleProgressView extends View {

    public Paint firstPaint;
    public Paint textPaint;
    public Paint secondPaint;
    public RectF arcBounds;
    public Rect textBounds;

    public int defaultFirstColor = Color.WHITE;
    public int defaultSecondColor = Color.parseColor("#4FFFFFFF");

    public int width;
    public int height;

    /**
     * targetValue is where the animation stops. currentValue is the value drawn in the current
     * frame and climbs toward targetValue.
     */
    public int targetValue = 0;
    public float maxValue = 0;
    public int currentValue = 0;

    public float sweepAngle = 0;

    public HalfCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        firstPaint = new Paint();
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(defaultFirstColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DimensionUtils.dpToPx(16));
        textPaint.setColor(Color.WHITE);

        secondPaint = new Paint();
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(defaultSecondColor);
    }

    public final void updateLayout() {
        // The oval spans 10%–90% of the width, and its height is about twice the usable height, so
        // only its top half shows. For example, width 200, height 110 and 7.5dp = 7.5px give the
        // rect (20, 11, 180, 184.5), with the centre near y = 97.8.
        arcBounds = new RectF(width * 0.1f, height * 0.1f, width * 0.9f,
                (height - DimensionUtils.dpToPx(2.5f * 3)) * 2 * 0.9f);
        // The stroke is 7% of the width, and round caps round off both arc ends. Both paints need
        // the same width so the bright arc covers the track exactly.
        firstPaint.setStrokeWidth(width * 0.07f);
        firstPaint.setStrokeCap(Paint.Cap.ROUND);
        secondPaint.setStrokeWidth(width * 0.07f);
        secondPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void refresh() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The track goes from 180° (the left end) clockwise through the top to the right end. It
        // is drawn first so the progress arc sits on top of it.
        canvas.drawArc(arcBounds, 180, 180, false, secondPaint);

        // With maxValue 500 and currentValue 250, the sweep is 90°. Values above maxValue draw the
        // full half. If maxValue is still 0, the quotient is NaN or infinite, the test is false,
        // and the full arc is drawn.
        sweepAngle = currentValue / maxValue * 180;
        if (sweepAngle <= 180) {
            canvas.drawArc(arcBounds, 180, sweepAngle, false, firstPaint);
        } else {
            canvas.drawArc(arcBounds, 180, 180, false, firstPaint);
        }

        String valueText = String.valueOf(currentValue);
        textBounds = new Rect();
        textPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        // The text is centred horizontally from its measured bounds. Its baseline is half the text
        // height above the bottom edge, so the number sits between the arc ends.
        canvas.drawText(valueText, 0, valueText.length(),
                width / 2 - textBounds.width() / 2, height - textBounds.height() / 2, textPaint);

        // This is the count-up step. With a target of 12, the frames show 0, 5, 10, 12. Once
        // currentValue reaches the target, no further frame is posted.
        if (currentValue < targetValue) {
            currentValue += 5;
            if (currentValue > targetValue) {
                currentValue = targetValue;
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        width = 0;
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        if (specModeW == MeasureSpec.EXACTLY) {//精确值模式，直接取值精确值
            width = specSizeW;
        } else {
            // When the width is not exact, the default is 100dp, capped by the parent's limit
            // under AT_MOST.
            width = (int) DimensionUtils.dpToPx(100);
            if (specModeW == MeasureSpec.AT_MOST) { //最大限制模式。不能大于精确值
                width = Math.min(width, specSizeW);
            }
        }

        height = 0;
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        if (specModeH == MeasureSpec.EXACTLY) {//精确值模式，直接取值精确值
            height = specSizeH;
        } else {
            // The default height is half the width plus 5dp, leaving room for the stroke below the
            // arc ends. For example, 100dp wide gives 55dp.
            height = (int) (width / 2 + DimensionUtils.dpToPx(5));
            if (specModeH == MeasureSpec.AT_MOST) { //最大限制模式。不能大于精确值
                height = Math.min(height, specSizeH);
            }
        }

        setMeasuredDimension(width, height);

        // Arc bounds and stroke widths depend on the size just chosen, so they are rebuilt after
        // every measure.
        updateLayout();
    }

    public void setFirstColor(int firstColor) {
        this.firstPaint.setColor(firstColor);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setSecondColor(int secondColor) {
        this.secondPaint.setColor(secondColor);
    }

    public void setValue(int value) {
        // Negative values clamp to 0. The animation restarts from 0 but is not scheduled here, so
        // callers need refresh() or another redraw to start it.
        if (value < 0){
            targetValue = 0;
        }
        else{
            targetValue = value;
        }
        currentValue = 0;
    }
}
