package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * 雨天气特效
 */
public class RainEffect extends DynamicWeatherEffect {
    public ArrayList<Drop> drops = new ArrayList();
    public Drop currentDrop;
    public Paint paint;
    public Drawable background;


    public RainEffect(Context context,boolean dark) {
        super(context,dark);

        this.setup();
    }

    @Override
    public void draw(Canvas canvas) {
        // Drops are drawn before their x is stepped. y never changes, so only the sideways sway
        // animates.
        this.clearCanvas(canvas);
        this.background.draw(canvas);

        int i;
        for(i = 0; i < this.drops.size(); ++i) {
            this.currentDrop = (Drop)this.drops.get(i);
            this.paint.setAlpha(this.currentDrop.alpha);
            canvas.drawCircle((float)this.currentDrop.x, (float)this.currentDrop.y, (float)this.currentDrop.radius, this.paint);
        }

        for(i = 0; i < this.drops.size(); ++i) {
            this.currentDrop = (Drop)this.drops.get(i);
            if (this.currentDrop.swingRight) {
                this.currentDrop.x += this.currentDrop.speed;
                // Direction flips only on exact equality with centerX ± swing, so speed must
                // divide the swing distance evenly; with speed 1 it always does.
                if (this.currentDrop.x == this.currentDrop.centerX + this.currentDrop.swing) {
                    this.currentDrop.swingRight = false;
                }
            } else {
                this.currentDrop.x -= this.currentDrop.speed;
                if (this.currentDrop.x == this.currentDrop.centerX - this.currentDrop.swing) {
                    this.currentDrop.swingRight = true;
                }
            }
        }

    }

    @Override
    public void setup() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.background = this.getContext().getResources().getDrawable(isDark()?2131165319:2131165320);
        this.background.setBounds(0, 0, this.getWidth(), this.getHeight());
        // The list is cleared so repeated setup calls from resizing do not stack extra drops.
        this.drops.clear();
        this.paint.setColor(this.getColor2(isDark()?2131034180:2131034183));

        // width/3 is integer division done before multiplying. For width 1080, drops sit at x 0,
        // 360, 720 and 1080 with y -432. Each radius is about 720 minus up to 10dp, and the swings
        // are 90, 180, 270 and 360.
        for(int i = 0; i < 4; ++i) {
            // Alpha is out of 255: dark backgrounds get 20..39 and light ones get 10..19.
            int alpha = isDark()?this.randomInt(20, 40):this.randomInt(10, 20);
            RainEffect.Drop drop = new RainEffect.Drop(this.getWidth() / 3 * i, (int)(-this.getWidth() / 2.5D), this.getWidth() / 3 * i, (int)((double)this.getWidth() / 1.5D) - this.randomInt(0, this.dpToPx(10.0F)), alpha, 1, this.getWidth() / 12 * (1 + i), true);
            this.drops.add(drop);
        }

    }

    @Override
    public int getTextColor() {

        return ContextCompat.getColor(getContext(), isDark() ? 2131034181 : 2131034184);
    }

    @Override
    public int getIconRes() {


        return isDark()?2131165294:2131165302;
    }

    public class Drop {
        public int x;
        public int y;
        public int centerX;
        public int radius;
        public int alpha;
        public int speed;
        public int swing;
        public boolean swingRight;

        public Drop(int x, int y, int centerX, int radius, int alpha, int speed, int swing, boolean swingRight) {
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
