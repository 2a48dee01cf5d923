/*
 * Animates falling snow. setup loads a background by time of day, builds one radial white gradient
 * and scatters 30 flakes over the view. Each draw call paints the background, stamps the shared
 * gradient at every flake, and then moves each flake down by its speed. Only posY changes, so
 * flakes fall straight and wrap back to the top. Spawn area and background bounds come from the
 * width and height reported when setup runs.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import dorvidor.app.pureweather.R;

import java.util.ArrayList;

public class SnowEffect extends DynamicWeatherEffect {

    // All of the canvas objects.
    public Drawable background;
    /**
     * Flakes are painted in list order, so later entries cover earlier ones where they overlap.
     */
    public ArrayList<SnowFlake> flakes = new ArrayList<>();
    public GradientDrawable gradient;

    // Local objects.
    public SnowFlake currentFlake;

    public SnowEffect(Context context, boolean dayTime) {
        super(context, dayTime);
        setup();
    }

    @Override
    public void draw(Canvas canvas) {
        clearCanvas(canvas);
        background.draw(canvas);

        // Render the snowflakes.
        for (int i = 0; i < flakes.size(); i++) {
            currentFlake = flakes.get(i);
            // The single gradient drawable is reconfigured for each flake. Bounds form a
            // size-by-size square and radius size/2.2 fits inside it, e.g. size 44 gives radius
            // 20.
            gradient.setBounds(currentFlake.posX, currentFlake.posY, currentFlake.posX + currentFlake.size, currentFlake.posY + currentFlake.size);
            gradient.setGradientRadius(currentFlake.size / 2.2f);
            gradient.setAlpha(currentFlake.alpha);
            gradient.draw(canvas);
        }

        // Update the snowflakes.
        for (int i = 0; i < flakes.size(); i++) {
            // Updates follow rendering, so each frame shows positions from the previous update.
            currentFlake = flakes.get(i);
            currentFlake.posY += currentFlake.speed;
            if (currentFlake.posY > getHeight()) {
                // Resetting to -size puts the whole flake above the top edge, so it drifts back
                // into view instead of appearing suddenly.
                currentFlake.posY = -currentFlake.size;
            }
        }
    }

    @Override
    public void setup() {
        // This uses the wind background, so editing those drawables also changes SleetEffect.
        background = getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_wind_dark : R.drawable.background_wind_light);
        background.setBounds(0, 0, getWidth(), getHeight());

        // Opaque white fading to transparent white, drawn radially, so each flake is a soft disc
        // that is brightest at its centre.
        gradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[] {0xffffffff, 0x00ffffff});
        gradient.setShape(GradientDrawable.OVAL);
        gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        flakes.clear();
        // Each flake gets a position inside the view, a diameter from 15 to 30 dp, a fall speed
        // from 1 to 2 dp per frame in pixels and an alpha from 100 to 170.
        for(int i = 0; i < 30; i++) {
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
        // The text colour is shared with SleetEffect as well.
        return getColor(isDayTime() ? R.color.wind_text_dark : R.color.wind_text_light);
    }

    @Override
    public int getIconRes() {
        return isDayTime() ? R.drawable.snow_dark : R.drawable.snow_light;
    }

    /**
     * Per-flake state. draw changes posY in place, and the other fields keep their setup values.
     */
    public class SnowFlake {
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
