/*
 * Draws four large translucent circles over a background drawable and sways each one sideways by
 * one step per draw call. setup builds the paint, the background and the circle list from the
 * current width and height. draw renders the circles and then moves them, so setup must have run
 * at the current size before draw. The day flag picks the background, the paint colour and the
 * alpha range, and the text colour and icon getters follow the same flag.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import dorvidor.app.pureweather.R;

import java.util.ArrayList;

/**
 * 多云天气特效
 */
public class CloudyEffect extends DynamicWeatherEffect {
    /**
     * Holds the circles in draw order, so later entries paint over earlier ones.
     */
    public ArrayList<Cloud> clouds = new ArrayList<>();
    /**
     * Scratch reference reused by both loops in draw; it carries no state between frames.
     */
    public Cloud currentCloud;
    public Paint paint;
    public Drawable background;


    public CloudyEffect(Context context, boolean dayTime) {
        super(context, dayTime);

        this.setup();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clouds are drawn before their x is stepped. y never changes, so only the sideways sway
        // animates.
        this.clearCanvas(canvas);
        this.background.draw(canvas);

        int i;
        for(i = 0; i < this.clouds.size(); ++i) {
            this.currentCloud = this.clouds.get(i);
            // Every circle shares one Paint, so its alpha must be set right before each
            // drawCircle.
            this.paint.setAlpha(this.currentCloud.alpha);
            canvas.drawCircle((float)this.currentCloud.x, (float)this.currentCloud.y, (float)this.currentCloud.radius, this.paint);
        }

        // Each circle starts at centerX heading right. With speed 1 and swing 90 it reaches
        // centerX + 90 after 90 draws, turns, reaches centerX - 90 after 180 more, and so repeats
        // every 360 draws.
        for(i = 0; i < this.clouds.size(); ++i) {
            this.currentCloud = this.clouds.get(i);
            if (this.currentCloud.swingRight) {
                this.currentCloud.x += this.currentCloud.speed;
                // Direction flips only on exact equality with centerX ± swing, so speed must
                // divide the swing distance evenly; with speed 1 it always does.
                if (this.currentCloud.x == this.currentCloud.centerX + this.currentCloud.swing) {
                    this.currentCloud.swingRight = false;
                }
            } else {
                this.currentCloud.x -= this.currentCloud.speed;
                if (this.currentCloud.x == this.currentCloud.centerX - this.currentCloud.swing) {
                    this.currentCloud.swingRight = true;
                }
            }
        }

    }

    @Override
    public void setup() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.background = this.getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_rain_dark : R.drawable.background_rain_light);
        // Bounds come from the size at setup time, so a later size change needs another setup to
        // stretch the background.
        this.background.setBounds(0, 0, this.getWidth(), this.getHeight());
        // The list is cleared so repeated setup calls from resizing do not stack extra clouds.
        this.clouds.clear();
        // The colour's own alpha is replaced for each circle in draw, so only its RGB part
        // matters.
        this.paint.setColor(this.getColor(isDayTime() ? R.color.rain_drop_dark : R.color.rain_drop_light));

        // width/3 is integer division done before multiplying. For width 1080, clouds sit at x 0,
        // 360, 720 and 1080 with y -432. Each radius is about 720 minus up to 10dp, and the swings
        // are 90, 180, 270 and 360.
        for(int i = 0; i < 4; ++i) {
            // Alpha is out of 255: daytime gets 20..39 and night gets 10..19.
            int alpha = isDayTime()?this.randomInt(20, 40):this.randomInt(10, 20);
            CloudyEffect.Cloud cloud = new CloudyEffect.Cloud(this.getWidth() / 3 * i, (int)(-this.getWidth() / 2.5D), this.getWidth() / 3 * i, (int)((double)this.getWidth() / 1.5D) - this.randomInt(0, this.dpToPx(10.0F)), alpha, 1, this.getWidth() / 12 * (1 + i), true);
            this.clouds.add(cloud);
        }

    }

    @Override
    public int getTextColor() {

        return ContextCompat.getColor(getContext(), isDayTime() ? R.color.rain_text_dark : R.color.rain_text_light);
    }

    @Override
    public int getIconRes() {


        return isDayTime() ? R.drawable.rain_icon_dark : R.drawable.rain_icon_light;
    }

    /**
     * Per-circle state: x moves while y and centerX stay fixed, and speed is the number of pixels
     * moved per draw.
     */
    public class Cloud {
        public int x;
        public int y;
        public int centerX;
        public int radius;
        public int alpha;
        public int speed;
        public int swing;
        public boolean swingRight;

        public Cloud(int x, int y, int centerX, int radius, int alpha, int speed, int swing, boolean swingRight) {
            this.x = x;
            this.y = y;
            this.centerX = centerX;
            this.radius = radius;
            this.alpha = alpha;
            this.speed = speed;
            this.swing = swing;
            this.swingRight = swingRight;
        }
    }
}
