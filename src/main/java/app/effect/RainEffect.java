/*
 * Draws falling rain over a cloud background. setup builds the paint, the background and 60
 * randomly placed drops sized from the current width and height; each draw paints every drop as a
 * vertical line, then moves it down for the next frame.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import dorvidor.app.pureweather.R;

import java.util.ArrayList;

public class RainEffect extends DynamicWeatherEffect {

    // Canvas Objects.
    public Drawable background;
    public Paint paint;

    // List of the raindrops.
    public ArrayList<RainDrop> drops = new ArrayList<>();

    // Data.
    public RainDrop currentDrop;

    public RainEffect(Context context, boolean dayTime) {
        super(context, dayTime);
        // Width and height are still 0 here, so randomInt(1, 0) returns 1, every drop starts at
        // (1, 1) and the background has zero size; the drops only spread once onResize or setSize
        // calls setup again.
        setup();
    }

    @Override
    public void draw(Canvas canvas) {
        clearCanvas(canvas);
        background.draw(canvas);

        // Draw.
        for(int i = 0; i < drops.size(); i++) {
            currentDrop = drops.get(i);
            // Alpha is set per drop over the opaque white colour from setup, so each drop gets its
            // own transparency.
            paint.setAlpha(currentDrop.alpha);
            canvas.drawLine(currentDrop.posX, currentDrop.posY,
                    currentDrop.posX, currentDrop.posY + currentDrop.length,
                    paint);
        }

        // Update.
        for(int i = 0; i < drops.size(); i++) {
            currentDrop = drops.get(i);
            currentDrop.posY += currentDrop.speed;
            if(currentDrop.posY > getHeight()) {
                // A drop that passes the bottom edge restarts at minus its own length, so it
                // slides in from above the top.
                currentDrop.posY = -currentDrop.length;
            }
        }
    }

    @Override
    public void setup() {
        // Generate the paint.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(3.0f);

        background = getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_clouds_dark : R.drawable.background_clouds_light);
        background.setBounds(0, 0, getWidth(), getHeight());

        // Create the raindrops.
        drops.clear();
        // Lengths fall from 9 up to 15 dp, speeds from 5 up to 9 dp per draw and alpha from 20 to
        // 99; clearing the list first keeps a resize from adding to the old drops.
        for(int i = 0; i < 60; i++) {
            RainDrop r = new RainDrop(
                    randomInt(1, getWidth()),
                    randomInt(1, getHeight()),
                    randomInt(dpToPx(9), dpToPx(15)),
                    randomInt(dpToPx(5), dpToPx(9)),
                    randomInt(20, 100));
            drops.add(r);
        }
    }

    @Override
    public int getTextColor() {
        return getColor(isDayTime() ? R.color.clouds_text_dark : R.color.clouds_text_light);
    }

    @Override
    public int getIconRes() {
        return isDayTime() ? R.drawable.rain_dark : R.drawable.rain_light;
    }

    public class RainDrop {
        public int posX, posY, length, speed, alpha;

        public RainDrop(int posX, int posY, int length, int speed, int alpha) {
            this.posX = posX;
            this.posY = posY;
            this.length = length;
            this.speed = speed;
            this.alpha = alpha;
        }
    }
}
