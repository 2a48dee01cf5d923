/*
 * Animation is driven from onDraw itself. Each frame advances angle by the elapsed time ×
 * windLevel × DEGREES_PER_LEVEL, then asks for another frame while windLevel is above 0.
 * onSizeChanged builds the pole and a single blade as paths from the current size. onDraw moves
 * the origin to the hub, draws that blade rotated three times, and covers the roots with a hub
 * circle. setWindLevel clamps the level and clears lastFrameTime, so time spent standing still is
 * not turned into a jump.
 */
package dorvidor.app.pureweather.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import base.common.core.ui.util.display.DimensionUtils;

/**
 * A windmill: a pole and three blades that turn faster the higher the wind level; level 0 stands
 * still. The blades sit in a circle at the top of the view and the pole runs down to its bottom.
 */
public class WindmillView extends View {

    // Degrees per second for each wind level, and the highest level that still speeds it up
    public static final float DEGREES_PER_LEVEL = 36;
    /**
     * Top speed is 12 × 36 = 432 degrees per second, a little over one turn a second; level 1
     * takes 10 seconds per turn.
     */
    public static final int MAX_LEVEL = 12;

    /**
     * One white fill paint is shared by the pole, the blades and the hub.
     */
    public Paint paint;
    public Path bladePath = new Path();
    public Path polePath = new Path();

    public int windLevel;
    public float angle;
    /**
     * Uptime in milliseconds of the last drawn frame; 0 means there is no earlier frame to measure
     * from.
     */
    public long lastFrameTime;

    public WindmillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindmillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * Negative levels count as 0 and levels above MAX_LEVEL as MAX_LEVEL.
     */
    public void setWindLevel(int level) {
        windLevel = Math.max(0, Math.min(level, MAX_LEVEL));
        // With 0 here the next onDraw draws without advancing. A mill that stood at level 0 (no
        // frames scheduled) therefore resumes from where it stopped.
        lastFrameTime = 0;
        // invalidate causes the next draw, which restarts the frame loop when the new level is
        // above 0.
        invalidate();
    }

    public int getWindLevel() {
        return windLevel;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default 60dp wide and 100dp high
        int width = resolveSize((int) DimensionUtils.dpToPx(60), widthMeasureSpec);
        // resolveSize keeps the default under an unspecified spec, caps it at the parent's size
        // under at-most, and takes the spec size when exact. For example, an at-most 40dp width
        // gives 40dp.
        int height = resolveSize((int) DimensionUtils.dpToPx(100), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = getRadius();
        float cx = w / 2f;
        // Pole: a trapezoid from the hub to the bottom, narrow at the top
        polePath.reset();
        // The pole starts at y = radius, the hub's centre. For a 60×100 px view, radius is 30: the
        // top runs from x 28.8 to 31.2 and the bottom from 27 to 33 at y = 100.
        polePath.moveTo(cx - radius * 0.04f, radius);
        polePath.lineTo(cx + radius * 0.04f, radius);
        polePath.lineTo(cx + radius * 0.1f, h);
        polePath.lineTo(cx - radius * 0.1f, h);
        polePath.close();
        // One blade pointing up from the hub at (0, 0); the others are this one turned by 120°
        bladePath.reset();
        // The blade bulges right through control point (0.2r, −0.35r) and returns along a slimmer
        // left curve. Its tip ends at y = −0.95r, 0.05r short of the view's top when it points
        // straight up.
        bladePath.moveTo(0, 0);
        bladePath.quadTo(radius * 0.2f, -radius * 0.35f, radius * 0.03f, -radius * 0.95f);
        bladePath.lineTo(-radius * 0.03f, -radius * 0.95f);
        bladePath.quadTo(-radius * 0.06f, -radius * 0.4f, 0, 0);
        bladePath.close();
    }

    /**
     * Blade length: half the width, or half the height when the view is wider than high.
     */
    public final float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getRadius();
        float cx = getWidth() / 2f;

        // The angle advances by the time since the last frame, so the speed does not depend on
        // the frame rate.
        long now = SystemClock.uptimeMillis();
        if (windLevel > 0 && lastFrameTime > 0) {
            // For example, level 3 with 50 ms since the last frame adds 0.05 × 3 × 36 = 5.4
            // degrees. The % 360 keeps the angle small so float precision does not drift as it
            // grows.
            angle = (angle + (now - lastFrameTime) / 1000f * windLevel * DEGREES_PER_LEVEL) % 360;
        }
        lastFrameTime = now;

        // The pole is drawn first so the blades and hub paint over its top.
        canvas.drawPath(polePath, paint);

        canvas.save();
        // The blade path is built around (0, 0), so the origin moves to the hub at (cx, radius).
        // Each inner save and restore undoes one rotation, so the blades sit at angle, angle + 120
        // and angle + 240.
        canvas.translate(cx, radius);
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.rotate(angle + i * 120);
            canvas.drawPath(bladePath, paint);
            canvas.restore();
        }
        // The hub circle is drawn last, at 0.08 of the radius, over the blade roots.
        canvas.drawCircle(0, 0, radius * 0.08f, paint);
        canvas.restore();

        // Keeps turning while drawn; a view that is detached or hidden gets no further frames.
        if (windLevel > 0) {
            // At level 0 no frame is requested, so the loop stops until setWindLevel raises the
            // level.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
