/*
 * Draws a sunrise-to-sunset arc: a dashed half circle, a sun circle placed on it by the share of
 * daylight already passed, a filled segment that grows with the sun's angle, and sunrise and
 * sunset labels under the two ends. setSunTimes turns two "HH:mm" strings into a target on a
 * 0..maxProgress scale. onMeasure sizes the view and builds arcBounds, so a measure pass must come
 * before the first draw. onDraw then moves arcProgress and sunProgress one step per frame and
 * reposts itself until both reach their goals; resetAnimation zeroes both to replay the sweep.
 */
package dorvidor.app.pureweather.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import base.common.core.ui.util.display.DimensionUtils;

import java.util.Calendar;

public class SunView extends View {
    public int viewWidth;
    public int viewHeight;
    public Paint sunPaint;
    public Paint dashPaint;
    public Paint fillPaint;
    public Paint sunriseTextPaint;
    public Paint sunsetTextPaint;
    public RectF arcBounds;
    public String sunriseTime;
    public String sunsetTime;
    public float textPadding;
    // Progress values run from 0 to maxProgress and map to 0..180 degrees of the arc
    public float maxProgress = 500;
    /**
     * Resting point for sunProgress, set by setSunTimes; the dashed arc always runs to maxProgress
     * whatever this value is.
     */
    public float targetProgress;
    public float sunProgress = 0;
    public int arcProgress = 0;
    public float sunAngle = 0;
    public float arcSweep = 0;
    public float sunRadius = 0;

    public SunView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Returns today's instant at the given hour and minute in the default time zone. Seconds and
     * milliseconds are zeroed so the value lines up with the minute. Both strings must parse as
     * integers, or Integer.parseInt throws.
     */
    public final long timeToMillis(String h, String m) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
        calendar.set(Calendar.MINUTE, Integer.parseInt(m));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public final void initPaints(Context context) {
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        DashPathEffect pathEffect = new DashPathEffect(new float[]{
                DimensionUtils.dpToPx(8),
                DimensionUtils.dpToPx(8),}, 1);
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setStrokeWidth(DimensionUtils.dpToPx(1));
        dashPaint.setAntiAlias(true);
        dashPaint.setColor(Color.WHITE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#33FFFFFF"));
        fillPaint.setStrokeWidth(0);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        sunPaint = new Paint();
        sunPaint.setStyle(Paint.Style.STROKE);
        sunPaint.setStrokeWidth(DimensionUtils.dpToPx(1));
        sunPaint.setAntiAlias(true);
        sunRadius = DimensionUtils.dpToPx(10);
        sunPaint.setColor(Color.WHITE);

        sunriseTextPaint = new Paint();
        sunriseTextPaint.setAntiAlias(true);
        sunriseTextPaint.setTextSize(DimensionUtils.dpToPx(12));
        sunriseTextPaint.setColor(Color.WHITE);
        sunriseTextPaint.setTextAlign(Paint.Align.LEFT);

        sunsetTextPaint = new Paint();
        sunsetTextPaint.setAntiAlias(true);
        sunsetTextPaint.setTextSize(DimensionUtils.dpToPx(12));
        sunsetTextPaint.setColor(Color.WHITE);
        sunsetTextPaint.setTextAlign(Paint.Align.RIGHT);
        textPadding = DimensionUtils.dpToPx(5);
    }

    public final void updateArcBounds() {
        // A square of side 0.8 × viewWidth, inset 0.1 × viewWidth from the left and top, so its
        // centre is (viewWidth/2, viewWidth/2). With the default height of viewWidth/2 that centre
        // lies on the bottom edge, and only the upper half of the circle shows.
        arcBounds = new RectF(viewWidth * 0.1f, viewWidth * 0.1f, viewWidth * 0.9f, viewWidth * 0.9f);
    }

    public void setSunTimes(String start, String end) {
        // If either time is missing, both fall back to "00:00" and visibility is left unchanged.
        // Otherwise the view is shown. Each string must hold a colon with numbers on both sides,
        // since indices 0 and 1 of the split are read.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            this.sunriseTime = "00:00";
            this.sunsetTime = "00:00";
        } else {
            this.sunriseTime = start;
            this.sunsetTime = end;
            setVisibility(View.VISIBLE);
        }
        String[] startTimes = sunriseTime.split(":");
        String[] endTimes = sunsetTime.split(":");
        long startTime = timeToMillis(startTimes[0], startTimes[1]);
        long endTime = timeToMillis(endTimes[0], endTimes[1]);
        long current = Calendar.getInstance().getTimeInMillis();
        // Example: sunrise 06:00, sunset 18:00 and now 12:00 give 6/12 × 500 = 250, which is 90
        // degrees. A time exactly equal to either instant falls through to 0.
        if (current > startTime && current < endTime) {
            targetProgress = (float) (current - startTime) / (float) (endTime - startTime) * maxProgress;
        } else if (current < startTime) {
            targetProgress = 0;
        } else if (current > endTime) {
            targetProgress = maxProgress;
        } else {
            targetProgress = 0;
        }
    }

    public void resetAnimation() {
        arcProgress = 0;
        sunProgress = 0;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Start angle 180 is the left end, because Android measures clockwise from 3 o'clock, so a
        // positive sweep runs over the top toward the right.
        arcSweep = (arcProgress / maxProgress) * 180;
        canvas.drawArc(arcBounds,
                180,
                arcSweep,
                false,
                dashPaint);
        String startStr = "日出 " + sunriseTime;
        canvas.drawText(startStr, arcBounds.left + textPadding * 4, viewHeight - textPadding, sunriseTextPaint);
        String endStr = "日落 " + sunsetTime;
        canvas.drawText(endStr, arcBounds.right - textPadding * 4, viewHeight - textPadding, sunsetTextPaint);
        sunAngle = (sunProgress / maxProgress) * 180;
        if (sunAngle > 180) sunAngle = 180;
        // At 0 degrees the formula below would give 0 / tan 0, so the sun is placed directly on
        // the left end.
        if (sunAngle == 0) {
            canvas.drawCircle(arcBounds.left, arcBounds.centerY(), sunRadius, sunPaint);
        } else {
            // y = r sin a and x = y / tan a = r cos a, measured from the arc's centre. For
            // example, r = 100 at 60 degrees gives x = 50 and y ≈ 87.
            float y = (float) (Math.sin(Math.toRadians(sunAngle)) * arcBounds.width() / 2);
            // At 180 degrees, sin and tan are both tiny with opposite signs, so x comes out near
            // -r and the sun lands on the right end.
            float x = (float) (y / Math.tan(Math.toRadians(sunAngle)));
            canvas.drawCircle(viewWidth / 2 - x, arcBounds.centerY() - y, sunRadius, sunPaint);
        }
        // Fills the chord segment from 180 - sunAngle to 180 + sunAngle, which is symmetric about
        // the arc's left end and widens as the sun climbs.
        canvas.drawArc(arcBounds,
                180 - sunAngle,
                2 * sunAngle,
                false,
                fillPaint);
        // Frames keep being posted while the sun is short of its target or the arc is not full.
        // The arc reaches 500 after 72 frames (7 × 72 = 504, clamped), and the sun needs 42 frames
        // to reach 250.
        if (sunProgress < targetProgress || arcSweep < 180) {
            sunProgress += 6;
            if (sunProgress > targetProgress) {
                sunProgress = targetProgress;
            }
            arcProgress += 7;
            if (arcProgress > maxProgress) {
                arcProgress = (int) maxProgress;
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified or AT_MOST width defaults to 100dp, capped by the AT_MOST size. The
        // default height is half the width, so the upper semicircle fits.
        viewWidth = 0;
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        if (measureMode == MeasureSpec.EXACTLY) {
            viewWidth = measureSize;
        } else {
            viewWidth = (int) (DimensionUtils.dpToPx(100));
            if (measureMode == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(viewWidth, measureSize);
            }
        }

        viewHeight = 0;
        measureMode = MeasureSpec.getMode(heightMeasureSpec);
        measureSize = MeasureSpec.getSize(heightMeasureSpec);
        if (measureMode == MeasureSpec.EXACTLY) {
            viewHeight = measureSize;
        } else {
            viewHeight = viewWidth / 2;
            if (measureMode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(viewHeight, measureSize);
            }
        }
        setMeasuredDimension(viewWidth, viewHeight);
        // The bounds depend on viewWidth, so they are rebuilt after every measure.
        updateArcBounds();
    }
}
