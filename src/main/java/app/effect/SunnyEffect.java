/*
 * Animates a clear-sky scene that depends on the day flag. In daytime, four circles centred on the
 * top-left corner slowly pulse their opacity; at night, 120 fixed soft dots twinkle by fading in
 * and out. setup builds the paint and the background and then fills only the list for the current
 * mode, so it must run again after a size change. draw hands off to drawCircles or drawParticles,
 * and each clears the canvas and paints the background before the shapes. The currentCircle and
 * currentParticle fields are scratch references reused inside the loops.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import dorvidor.app.pureweather.R;

import base.common.core.ui.util.display.DimensionUtils;

import java.util.ArrayList;

/**
 * 晴天效果 动画，有背景。白天画圆形光晕，夜晚画渐变粒子。
 */
public class SunnyEffect extends DynamicWeatherEffect {

    /**
     * 圈子
     */
    public ArrayList<SunnyEffect.Circle> circles = new ArrayList<>();
    /**
     * 微粒
     */
    public ArrayList<SunnyEffect.Particle> particles = new ArrayList<>();
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 背景 #背景图
     */
    public Drawable background;
    /**
     * 渐变 #渐变图
     */
    public GradientDrawable gradient;
    /**
     * 当前圈子
     */
    public SunnyEffect.Circle currentCircle;
    /**
     * 当前粒子
     */
    public SunnyEffect.Particle currentParticle;

    /**
     * @param context 上下文
     * @param dayTime 是否白天
     */
    public SunnyEffect(Context context, boolean dayTime) {
        super(context, dayTime);
        // This runs with width and height at 0; onResize calls setup again with the real size.
        this.setup();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the list matching the current mode is filled by setup, so the other list stays
        // empty.
        if (isDayTime()) {
            // If the flag differs from the one setup used, the chosen list is empty and only the
            // background is drawn.
            this.drawCircles(canvas);
        } else {
            this.drawParticles(canvas);
        }
    }

    @Override
    public void setup() {

        // A new Paint on each setup discards any alpha left over from earlier frames.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // In daytime, each circle resets this paint's alpha before it is drawn, overriding the
        // resource color's own alpha.
        this.paint.setColor(this.getContext().getResources().getColor(R.color.haze_circle));
        this.paint.setStyle(Paint.Style.FILL);
        this.background = this.getContext().getResources().getDrawable(isDayTime() ? R.drawable.background_haze_dark : R.drawable.background_haze_light);
        //如果是白天
        if (isDayTime()) {
            this.initCircles();
        } else {
            // The gradient is built only in night mode, so drawParticles relies on a setup that
            // ran with the night flag.
            this.gradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xffffffff, 0x00ffffff});
            this.gradient.setShape(GradientDrawable.OVAL);
            this.gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            this.initParticles();
        }

        // This must follow the background assignment, because each setup loads a fresh drawable
        // that starts with empty bounds.
        this.background.setBounds(0, 0, this.getWidth(), this.getHeight());
    }

    @Override
    public int getTextColor() {

        // The text colour and icon follow the same day flag as the background, so callers can
        // match them to the scene.
        return ContextCompat.getColor(getContext(), isDayTime() ? R.color.haze_text_dark : R.color.haze_text_light);
    }

    @Override
    public int getIconRes() {

        return isDayTime() ? R.drawable.haze_icon_dark : R.drawable.haze_icon_light;
    }

    /**
     * 画圈
     *
     * @param canvas 画布
     */
    public final void drawCircles(Canvas canvas) {
        // drawCircles clears the canvas itself, so it owns the whole frame in day mode.
        this.clearCanvas(canvas);
        this.background.draw(canvas);

        // Each circle's alpha swings between baseAlpha - range and baseAlpha + range by step per
        // frame. The first circle goes 24 to 40 in steps of 0.2, taking 80 frames per sweep; the
        // fourth goes 0 to 16.
        for (int i = 0; i < this.circles.size(); ++i) {
            this.currentCircle = this.circles.get(i);
            // Alpha is stepped before drawing, so the first frame already shows baseAlpha plus one
            // step rather than baseAlpha itself.
            if (this.currentCircle.increasing) {
                this.currentCircle.alpha += this.currentCircle.step;
                if (this.currentCircle.alpha >= this.currentCircle.baseAlpha + this.currentCircle.range) {
                    // Float steps of 0.2 can overshoot through rounding, so the value is clamped
                    // to the exact bound before the direction flips.
                    this.currentCircle.alpha = this.currentCircle.baseAlpha + this.currentCircle.range;
                    this.currentCircle.increasing = false;
                }
            } else {
                this.currentCircle.alpha -= this.currentCircle.step;
                if (this.currentCircle.alpha <= this.currentCircle.baseAlpha - this.currentCircle.range) {
                    this.currentCircle.alpha = this.currentCircle.baseAlpha - this.currentCircle.range;
                    this.currentCircle.increasing = true;
                }
            }

            // The float alpha is truncated toward zero, so for example 24.6 draws as 24.
            this.paint.setAlpha((int) this.currentCircle.alpha);
            // All circles are centred on the top-left corner, with radii from 1/5 to 4/5 of the
            // width.
            canvas.drawCircle(0.0F, 0.0F, this.currentCircle.radius, this.paint);
        }

    }

    /**
     * 画微粒
     *
     * @param canvas 画布
     */
    public final void drawParticles(Canvas canvas) {
        this.clearCanvas(canvas);
        this.background.draw(canvas);

        int i;
        // Every particle is drawn at its current alpha before any is updated, so each frame shows
        // the state from the previous step.
        for (i = 0; i < this.particles.size(); ++i) {
            this.currentParticle = this.particles.get(i);
            // Each particle sets the shared gradient's bounds to its own square, with its top-left
            // corner at x, y and a side of size.
            this.gradient.setBounds(this.currentParticle.x, this.currentParticle.y,
                    this.currentParticle.x + this.currentParticle.size, this.currentParticle.y + this.currentParticle.size);
            // For example, a size of 38 px gives a gradient radius of 10.
            this.gradient.setGradientRadius((float) this.currentParticle.size / 3.8F);
            // This is the particle's fade value in 0..255, applied to the whole gradient.
            this.gradient.setAlpha(this.currentParticle.alpha);
            this.gradient.draw(canvas);
        }

        for (i = 0; i < this.particles.size(); ++i) {
            this.currentParticle = this.particles.get(i);
            // Alpha bounces between 0 and 255 by speed each frame, clamped at both ends. Particle
            // positions never change.
            if (this.currentParticle.fadingIn) {
                // With speed 3 an alpha of 254 becomes 257, is clamped to 255 and starts fading
                // out, and a particle climbs from 0 to 255 in 85 frames.
                this.currentParticle.alpha += this.currentParticle.speed;
                if (this.currentParticle.alpha >= 255) {
                    this.currentParticle.alpha = 255;
                    this.currentParticle.fadingIn = false;
                }
            } else {
                this.currentParticle.alpha -= this.currentParticle.speed;
                if (this.currentParticle.alpha <= 0) {
                    this.currentParticle.alpha = 0;
                    this.currentParticle.fadingIn = true;
                }
            }
        }

    }

    public final void initCircles() {
        // Clearing stops repeated setup calls from piling up extra circles.
        this.circles.clear();

        // Creates four circles for i = 1..4: radius is width * i/5, base alpha is 40 - 8i (32, 24,
        // 16, 8), step is 0.2 and range is 8.
        for (int i = 1; i <= 4; ++i) {
            // With width 1080 the radii are 216, 432, 648 and 864.
            SunnyEffect.Circle circle = new SunnyEffect.Circle((int) (this.getWidth() * (i / 5.0)),
                    (int) (this.getWidth() * (i / 5.0)), (float) (40 - i * 8), 0.2F, 8.0F, true);
            this.circles.add(circle);
        }

    }

    public final void initParticles() {
        // Clearing stops repeated setup calls from piling up extra particles.
        this.particles.clear();

        // Creates 120 particles. With width 0 before the first resize, every coordinate is 1. Size
        // runs from dpToPx(6) inclusive to dpToPx(10) exclusive, speed is 3, and the starting alpha
        // is 1..199.
        for (int i = 0; i < 120; ++i) {
            // The size bounds come from DimensionUtils.dpToPx, so at a system density of 3 they
            // are 18 and 30 px.
            SunnyEffect.Particle particle = new SunnyEffect.Particle(this.randomInt(1, this.getWidth()),
                    this.randomInt(1, this.getHeight()), this.randomInt((int) DimensionUtils.dpToPx(6.0F), (int) DimensionUtils.dpToPx(10.0F)),
                    3, this.randomInt(1, 200), true);
            this.particles.add(particle);
        }

    }

    /**
     * Night dot state: x, y and size fix its square, speed is the alpha change per frame, and
     * fadingIn picks the direction.
     */
    public class Particle {
        public int x;
        public int y;
        public int size;
        public int speed;
        public int alpha;
        public boolean fadingIn;

        public Particle(int x, int y, int size, int speed, int alpha, boolean fadingIn) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.speed = speed;
            this.alpha = alpha;
            this.fadingIn = fadingIn;
        }
    }

    /**
     * Day circle state: alpha is a float so that fractional steps of 0.2 accumulate, while
     * baseAlpha and range fix the pulse limits.
     */
    public class Circle {
        public int radius;
        public float baseAlpha;
        public float alpha;
        public float step;
        public float range;
        public boolean increasing;

        /**
         * Alpha starts at baseAlpha, the midpoint of its range.
         */
        public Circle(int radius, int y, float baseAlpha, float step, float range, boolean increasing) {
            this.radius = radius;
            this.baseAlpha = baseAlpha;
            this.alpha = baseAlpha;
            this.step = step;
            this.range = range;
            this.increasing = increasing;
        }
    }
}
