/*
 * Draws a pulsing fog. setup builds a white fill paint, a background bounded to the view and two
 * Glow entries. Each draw paints the background, then a faint circle centred on the top-left
 * corner for the first glow and one centred on the bottom-right corner for the second. It then
 * moves every glow's radius one pixel along its cycle, growing from maxRadius to maxRadius + step
 * and shrinking back. draw reads indices 0 and 1 directly, so glows must hold at least two entries
 * before it runs.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import dorvidor.app.pureweather.R;

import java.util.ArrayList;

public class FogEffect extends DynamicWeatherEffect {

    public ArrayList<FogEffect.Glow> glows = new ArrayList<>();
    public FogEffect.Glow currentGlow;
    public Drawable background;
    public Paint paint;

    public FogEffect(Context context, boolean dayTime) {
        super(context, dayTime);

        this.setup();
    }

    @Override
    public void draw(Canvas canvas) {
        this.clearCanvas(canvas);
        this.background.draw(canvas);

        // The paint is shared, so its alpha is set for each circle just before that drawCircle.
        this.currentGlow = this.glows.get(0);
        this.paint.setAlpha(this.currentGlow.alpha);
        canvas.drawCircle(0.0F, 0.0F, (float)this.currentGlow.radius, this.paint);
        this.currentGlow = this.glows.get(1);
        this.paint.setAlpha(this.currentGlow.alpha);
        canvas.drawCircle((float)this.getWidth(), (float)this.getHeight(), (float)this.currentGlow.radius, this.paint);

        // Radius updates run after drawing, so each frame shows the previous frame's radius.
        for(int i = 0; i < this.glows.size(); ++i) {
            this.currentGlow = this.glows.get(i);
            if (this.currentGlow.growing) {
                ++this.currentGlow.radius;
                // The equality tests work only because the radius moves by exactly one per frame
                // from maxRadius. For example, maxRadius 1000 and step 83 grow to 1083, turn, and
                // are back at 1000 after another 83 frames.
                if (this.currentGlow.radius == this.currentGlow.maxRadius + this.currentGlow.step){
                    this.currentGlow.growing = false;
                }
            } else {
                --this.currentGlow.radius;
                if (this.currentGlow.radius == this.currentGlow.maxRadius){
                    this.currentGlow.growing = true;
                }
            }
        }


    }

    @Override
    public void setup() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.background = this.getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_sun_dark : R.drawable.background_sun_light);
        this.background.setBounds(0, 0, this.getWidth(), this.getHeight());
        this.glows.clear();
        // Both glows start growing, with radius equal to maxRadius, alpha 30 and step equal to the
        // width times 0.0833… truncated, e.g. width 1000 gives step 83.
        FogEffect.Glow glow = new FogEffect.Glow(this.getWidth(), this.getWidth(), 30, (int)((double)this.getWidth() * 0.08333333333333333D), true);
        this.glows.add(glow);
        glow = new FogEffect.Glow(this.getWidth(), this.getWidth(), 30, (int)((double)this.getWidth() * 0.08333333333333333D), true);
        this.glows.add(glow);
    }

    @Override
    public int getTextColor() {

        return getColor(isDayTime() ? R.color.sun_text_dark : R.color.sun_text_light);
    }

    @Override
    public int getIconRes() {

        return isDayTime() ? R.drawable.sun_icon_dark : R.drawable.sun_icon_light;
    }

    /**
     * Pulse state for one circle. draw changes radius every frame and flips growing at each
     * turning point. The other fields stay as setup set them.
     */
    public class Glow {
        public int radius;
        public int maxRadius;
        public int alpha;
        public int step;
        public boolean growing;

        public Glow(int radius, int maxRadius, int alpha, int step, boolean growing) {
            this.radius = radius;
            this.maxRadius = maxRadius;
            this.alpha = alpha;
            this.step = step;
            this.growing = growing;
        }
    }

}
