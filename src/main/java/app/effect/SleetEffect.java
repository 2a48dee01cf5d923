/*
 * Animates falling streaks and soft round flakes over a background drawable. setup builds one
 * shared Paint for the streaks, one shared radial GradientDrawable for the flakes, and thirty of
 * each, placed at random points inside the current width and height. draw then renders both lists
 * and moves them down, wrapping anything that passes the bottom edge back above the top. Because
 * the paint and gradient are shared, each item's alpha and bounds are set immediately before it is
 * drawn. setup must run again after a size change, since positions and background bounds come from
 * the size at that time.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import dorvidor.app.pureweather.R;

import java.util.ArrayList;

public class SleetEffect extends DynamicWeatherEffect {

    // All of the canvas objects.
    public Paint paint;
    public Drawable background;
    public ArrayList<Streak> streaks = new ArrayList<>();
    public ArrayList<SnowFlake> flakes = new ArrayList<>();
    /**
     * One drawable shared by every flake, so its bounds, radius and alpha describe only the flake
     * drawn last.
     */
    public GradientDrawable gradient;

    // Local objects.
    public SnowFlake currentFlake;
    /**
     * Scratch references reused by the loops in draw; they hold nothing between frames.
     */
    public Streak currentStreak;

    public SleetEffect(Context context, boolean dayTime) {
        super(context, dayTime);
        setup();
    }

    @Override
    public void draw(Canvas canvas) {
        // Streaks are drawn before flakes, so flakes overlap them. Both layers are drawn before
        // either moves, so the frame shows the previous positions.
        clearCanvas(canvas);
        background.draw(canvas);

        // Render streaks.
        for (int i = 0; i < streaks.size(); i++) {
            currentStreak = streaks.get(i);
            paint.setAlpha(currentStreak.alpha);
            // Each streak is a vertical line with a 3 px stroke, running from posY down to posY +
            // length.
            canvas.drawLine(currentStreak.posX, currentStreak.posY, currentStreak.posX, currentStreak.posY + currentStreak.length, paint);
        }

        // Render the snowflakes.
        for (int i = 0; i < flakes.size(); i++) {
            currentFlake = flakes.get(i);
            // The one gradient is reused for every flake, so its bounds, radius and alpha must all
            // be set before each draw.
            gradient.setBounds(currentFlake.posX, currentFlake.posY, currentFlake.posX + currentFlake.size, currentFlake.posY + currentFlake.size);
            // The radius is kept just under half the size so the glow fades inside the oval. For
            // example, size 44 gives radius 20 against a half-width of 22.
            gradient.setGradientRadius(currentFlake.size / 2.2f);
            gradient.setAlpha(currentFlake.alpha);
            gradient.draw(canvas);
        }

        // Update the streaks.
        for (int i = 0; i < streaks.size(); i++) {
            currentStreak = streaks.get(i);
            currentStreak.posY += currentStreak.speed;
            // The test is strictly greater, so a streak whose top equals the height still moves
            // once more before it wraps.
            if (currentStreak.posY > getHeight()) {
                // Restarting a full length above the top lets the streak enter from off-screen.
                // Its column is kept.
                currentStreak.posY = -currentStreak.length;
            }
        }

        // Update the snowflakes.
        for (int i = 0; i < flakes.size(); i++) {
            currentFlake = flakes.get(i);
            currentFlake.posY += currentFlake.speed;
            // A flake wraps only once its top passes the bottom edge. It restarts its full size
            // above the top so it slides in, and keeps its column, speed and alpha.
            if (currentFlake.posY > getHeight()) {
                currentFlake.posY = -currentFlake.size;
            }
        }
    }

    @Override
    public void setup() {
        background = getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_wind_dark : R.drawable.background_wind_light);
        // The drawable is loaded fresh on each setup and its bounds use the size at that time, so
        // they must be set every time.
        background.setBounds(0, 0, getWidth(), getHeight());

        paint = new Paint();
        paint.setAntiAlias(true);
        // Opaque white; draw replaces the alpha for each streak, so only the RGB stays.
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(3.0f);

        // The opaque white centre fades to fully transparent at the radius, giving every flake its
        // soft edge.
        gradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[] {0xffffffff, 0x00ffffff});
        gradient.setShape(GradientDrawable.OVAL);
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        // Clearing keeps repeated setup calls from stacking extra streaks and flakes.
        streaks.clear();
        for(int i = 0; i < 30; i++) {
            // Every streak falls by the same dpToPx(7) per draw. Only position, length and alpha
            // vary.
            Streak s = new Streak(randomInt(1, getWidth()),
                                    randomInt(1, getHeight()),
                                    randomInt(dpToPx(9), dpToPx(12)),
                                      dpToPx(7),
                                    randomInt(20, 100));
            streaks.add(s);
        }

        flakes.clear();
        for(int i = 0; i < 30; i++) {
            // Flakes are far larger than the streaks and fall at most dpToPx(2) per draw, much
            // slower than the streaks.
            SnowFlake s = new SnowFlake(randomInt(1, getWidth()),
                                        randomInt(1, getHeight()),
                                        randomInt(dpToPx(15), dpToPx(30)),
                                        randomInt(dpToPx(1), dpToPx(2)),
                                        randomInt(100, 170));
            flakes.add(s);
        }
    }

    @Override
    public int getTextColor() {
        return getColor(isDayTime() ? R.color.wind_text_dark : R.color.wind_text_light);
    }

    @Override
    public int getIconRes() {
        return isDayTime() ? R.drawable.wind_dark : R.drawable.wind_light;
    }

    /**
     * Streak state: only posY changes after setup.
     */
    public class Streak {
        public int posX, posY, length, speed, alpha;

        public Streak(int posX, int posY, int length, int speed, int alpha) {
            this.posX = posX;
            this.posY = posY;
            this.length = length;
            this.speed = speed;
            this.alpha = alpha;
        }
    }

    public class SnowFlake {
        /**
         * Flake state: posX and posY are the top-left corner of the flake's bounding square, whose
         * side is size.
         */
        public int posX, posY, size, speed, alpha;

        public SnowFlake(int posX, int posY, int size, int speed, int alpha) {
            this.posX = posX;
            this.posY = posY;
            this.size = size;
            this.speed = speed;
            this.alpha = alpha;
        }
    }
}
