/*
 * Base for animated weather backgrounds: it holds the context, the drawing size and a day/night
 * flag, and gives subclasses drawing helpers. Both onResize and setSize store the new size and
 * then call the subclass's setup, so setup must rebuild everything that depends on width and
 * height.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import dorvidor.app.pureweather.widget.dynamic.DynamicWeatherView;

import java.util.Random;

/**
 * 动态天气效果抽象类
 */
public abstract class DynamicWeatherEffect implements DynamicWeatherView.RenderCallback {
    public Context context;
    public int width;
    public int height;
    public boolean dayTime;


    public DynamicWeatherEffect(Context context, boolean dayTime) {
        this.context = context;
        this.dayTime=dayTime;
    }

    @Override
    public void onResize(Context context, int width, int height) {
        this.width = width;
        this.height = height;
        this.setup();
    }

    public void clearCanvas(Canvas canvas) {
        // Drawing a transparent colour in CLEAR mode wipes every pixel, so the previous frame does
        // not show through.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 9 dp gives
        // 13.5 + 0.5 = 14 px.
        return (int) (dp * this.context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public Context getContext() {
        return this.context;
    }

    public int getHeight() {
        return this.height;
    }

    public int randomInt(int min, int max) {
        // Returns a value from min up to but not including max, and 1 when max is below min; a new
        // Random is made on each call.
        return max < min ? 1 : min + (new Random()).nextInt(max - min);
    }

    public abstract void setup();

    public int getColor(@ColorRes int colorId) {

        return ContextCompat.getColor(getContext(), colorId);
    }


    /**
     * 文本的颜色.
     *
     * @return 文本的颜色
     */
    public abstract int getTextColor();

    /**
     * 图标资源
     *
     * @return {@link DrawableRes }
     */
    @DrawableRes
    public abstract int getIconRes();

    public int getWidth() {
        return this.width;
    }

    public boolean isDayTime() {
        return dayTime;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.setup();
    }
}
