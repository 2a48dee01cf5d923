/*
 * Animates drifting dust. setup picks a glow gradient and a background by time of day, then
 * scatters 120 specks over the view. Each draw call paints the background, stamps one shared glow
 * drawable at every speck, and then moves each speck right by its speed. Only posX ever changes,
 * so specks keep their row and wrap back to the left edge. setup reads getWidth and getHeight, so
 * the spawn area and the background bounds use whatever size is reported when it runs.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import dorvidor.app.pureweather.R;

import java.util.ArrayList;

public class DustEffect extends DynamicWeatherEffect {
    // Canvas Objects.
    public GradientDrawable glow;
    public Drawable background;

    // Internal data.
    public ArrayList<Speck> specks = new ArrayList<>();
    /**
     * Scratch reference that both loops in draw reassign on every pass; after draw it points at
     * the last speck.
     */
    public Speck currentSpeck;

    public DustEffect(Context context, boolean dayTime) {
        super(context, dayTime);
        setup();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clear the canvas and draw the background.
        clearCanvas(canvas);
        background.draw(canvas);

        for(int i = 0; i < specks.size(); i++) {
            currentSpeck = specks.get(i);
            // One GradientDrawable serves every speck, so its bounds, radius and alpha are reset
            // before each draw. The bounds are a size-by-size square, and radius size/2.2 keeps
            // the gradient inside it, e.g. size 22 gives radius 10.
            glow.setBounds(currentSpeck.posX, currentSpeck.posY, currentSpeck.posX + currentSpeck.size, currentSpeck.posY + currentSpeck.size);
            glow.setGradientRadius(currentSpeck.size/2.2f);
            glow.setAlpha(currentSpeck.alpha);
            glow.draw(canvas);
        }

        // Movement runs after painting, so each frame shows the positions from the previous
        // update.
        for(int i = 0; i < specks.size(); i++) {
            currentSpeck = specks.get(i);
            currentSpeck.posX += currentSpeck.speed;
            if(currentSpeck.posX > getWidth()) {
                // Resetting to -size puts the speck wholly past the left edge so it slides back
                // in; e.g. size 12 and speed 2 restart at -12 and reach posX 0 after six frames.
                currentSpeck.posX = -currentSpeck.size;
            }
        }
    }

    @Override
    public void setup() {
        // Gradient drawable.
        if(isDayTime()) {
            glow = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0x88CCA667, 0x33CCA667});
        } else {
            glow = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0x55D4BA3F, 0x22D4BA3F});
        }
        glow.setShape(GradientDrawable.OVAL);
        glow.setGradientType(GradientDrawable.RADIAL_GRADIENT);

        // Load background.
        background = getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_dust_dark : R.drawable.background_dust_light);
        background.setBounds(0, 0, getWidth(), getHeight());

        // Create the specks.
        specks.clear();
        // Each speck gets a position inside the view, a diameter from randomInt between 3 and 6 dp
        // in pixels, a speed of 1 to 3 pixels per frame and an alpha of 180 to 255.
        for(int i = 0; i < 120; i++) {
            Speck s = new Speck(
                    randomInt(1, getWidth()),
                    randomInt(1, getHeight()),
                    randomInt(dpToPx(3), dpToPx(6)),
                    randomInt(1, 3),
                    randomInt(180, 255));
            specks.add(s);
        }
    }

    @Override
    public int getTextColor() {
        return getColor(isDayTime() ? R.color.dust_text_dark : R.color.dust_text_light);
    }

    @Override
    public int getIconRes() {
        return isDayTime() ? R.drawable.earth_dark : R.drawable.earth_light;
    }

    /**
     * Per-speck state. draw changes posX in place, and the other fields keep the values setup
     * chose.
     */
    public class Speck {
        public int posX, posY, size, speed, alpha;

        public Speck(int posX, int posY, int size, int speed, int alpha) {
            this.posX = posX;
            this.posY = posY;
            this.size = size;
            this.speed = speed;
            this.alpha = alpha;
        }
    }
}
