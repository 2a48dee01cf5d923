/*
 * Renders three translucent circles over a fog background and, on each draw call, moves every
 * circle one step toward the edge of its sway range. setup rebuilds the paint, the background and
 * the circle list from the current width and height. draw first paints every circle at its current
 * position and only then moves them, so each frame shows the positions from before the step. The
 * shared currentBubble field is scratch for the loops and carries nothing across frames.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import dorvidor.app.pureweather.R;

import java.util.ArrayList;

/**
 * Three large translucent circles sway left and right. Their centres sit above the top edge, so
 * only their lower parts show.
 */
public class OvercastEffect extends DynamicWeatherEffect {

    // Canvas objects
    public Drawable background;
    public Paint paint;

    // Internal data.
    public ArrayList<Bubble> bubbles = new ArrayList<>();
    public Bubble currentBubble;

    public OvercastEffect(Context context, boolean dayTime) {
        super(context, dayTime);
        setup();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clear the canvas and draw the background.
        clearCanvas(canvas);
        background.draw(canvas);

        // Render the circles.
        for(int i = 0; i < bubbles.size(); i++) {
            currentBubble = bubbles.get(i);
            // This replaces the alpha of the cloud colour set in setup, once per circle.
            paint.setAlpha(currentBubble.alpha);
            canvas.drawCircle(currentBubble.posX, currentBubble.posY, currentBubble.radius, paint);
        }

        // Move the circles.
        for(int i = 0; i < bubbles.size(); i++) {
            currentBubble = bubbles.get(i);
            // A circle starting at centerX with amplitude 200 reaches centerX + 200 after 200
            // draws, turns, and completes one full sway every 800 draws.
            if(currentBubble.movingRight) {
                currentBubble.posX += currentBubble.speed;
                // Direction flips only on exact equality, so each step must land exactly on
                // centerX plus or minus amplitude. Setup uses speed 1, which visits every integer.
                if(currentBubble.posX == currentBubble.centerX + currentBubble.amplitude) {
                    currentBubble.movingRight = false;
                }
            } else {
                currentBubble.posX -= currentBubble.speed;
                if(currentBubble.posX == currentBubble.centerX - currentBubble.amplitude) {
                    currentBubble.movingRight = true;
                }
            }
        }
    }

    @Override
    public void setup() {
        // Paint.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Create things.
        background = getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_fog_dark : R.drawable.background_fog_light);
        // Bounds are fixed at setup time, so the background only fills the view if setup ran after
        // the last size change.
        background.setBounds(0, 0, getWidth(), getHeight());
        // Only the colour's RGB survives, since draw overwrites its alpha for each circle.
        paint.setColor(getColor(isDayTime() ? R.color.fog_cloud_dark : R.color.fog_cloud_light));

        // Create the bubbles; the counter is advanced inside the amplitude argument.
        bubbles.clear();
        // The list was just cleared, so repeated setup calls do not stack extra circles on top of
        // the old ones.
        for(int i = 0; i < 3;) {
            // Java evaluates arguments left to right, so posX and centerX see i before the
            // increment and amplitude sees i + 1. With width 1200 this gives centres 0, 400, 800,
            // amplitudes 100, 200, 300, posY -480, and radius up to 800. About 320 px of each
            // circle is therefore visible.
            Bubble b = new Bubble(getWidth() / 3 * i, (int)(-getWidth() / 2.5),
                    getWidth() / 3 * i, (int)(getWidth() / 1.5) - randomInt(0, dpToPx(10)),
                    randomInt(10, 20), 1,
                    (getWidth() / 12) * (++i),
                    true);
            // Each circle begins at its centre moving right with speed 1, and its alpha comes from
            // randomInt(10, 20).
            bubbles.add(b);
        }
    }

    @Override
    public int getTextColor() {
        return getColor(isDayTime() ? R.color.fog_text_dark : R.color.fog_text_light);
    }

    @Override
    public int getIconRes() {
        return isDayTime() ? R.drawable.fog_dark : R.drawable.fog_light;
    }

    /**
     * Per-circle state: posY, centerX, radius, alpha, speed and amplitude stay fixed after setup,
     * and only posX and movingRight change in draw.
     */
    public class Bubble {
        public int posX, posY, centerX, radius, alpha, speed, amplitude;
        public boolean movingRight;

        public Bubble(int posX, int posY,
                       int centerX, int radius,
                       int alpha, int speed,
                       int amplitude, boolean movingRight) {
            this.posX = posX;
            this.posY = posY;
            this.centerX = centerX;
            this.radius = radius;
            this.alpha = alpha;
            this.speed = speed;
            this.amplitude = amplitude;
            this.movingRight = movingRight;
        }
    }
}
