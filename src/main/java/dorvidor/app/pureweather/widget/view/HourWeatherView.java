/*
 * Draws an hourly forecast chart: temperature points joined by lines, a degree label above each
 * point, and each hour's time and weather icon along the bottom. setHourDataList fixes count and
 * copies temperatures into arrays of that length. onMeasure sizes the view (65dp per hour unless
 * the width is exact) and then runs computePositions to fill xCoords and yCoords. onDraw passes
 * those to drawChart, which draws lines, dots, temperatures and then icons. hours, temps and both
 * coordinate arrays must all hold count entries. Once the view has a width, new data needs
 * refresh() to recompute positions.
 */
package dorvidor.app.pureweather.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import base.common.core.ui.util.display.DimensionUtils;

import app.settings.WeatherUtils;

import dorvidor.app.pureweather.model.Hour;

import java.util.ArrayList;
import java.util.List;

public class HourWeatherView extends View {

    public List<Hour> hours = new ArrayList<>();

    public int count;
    public int[] temps;
    public float[] xCoords;
    public float[] yCoords;

    public int viewWidth;
    public int viewHeight;
    public float pointRadius = DimensionUtils.dpToPx(3);
    /**
     * paddingX serves as both the side margin and the vertical unit: the temperature band runs
     * from paddingX at the top down to viewHeight - 3 * paddingX.
     */
    public float paddingX = DimensionUtils.dpToPx(30);
    public float labelGap = DimensionUtils.dpToPx(7);
    public float textSize = DimensionUtils.dpToPx(12);
    public Paint textPaint, linePaint;

    public HourWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(DimensionUtils.dpToPx(1));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/melody.ttf");
        textPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        textPaint.setFilterBitmap(true);
    }

    public final void computePositions() {
        // With no hours, the arrays are empty and reading temps[0] below would be out of range, so
        // there is nothing to compute.
        if (count == 0) {
            return;
        }

        // Points are spread evenly between paddingX on both sides. For example, width 400px,
        // padding 90px and 5 hours give a range of 220 and x = 90, 145, 200, 255, 310. A single
        // hour sits at paddingX.
        float pointRange = viewWidth - paddingX * 2;

        for (int i = 0; i < count; i++) {
            xCoords[i] = paddingX + i * pointRange / Math.max(count - 1, 1);
        }

        int tempMin = temps[0];
        for (int t : temps) {
            if (t < tempMin) {
                tempMin = t;
            }
        }

        int tempMax = temps[0];
        for (int t : temps) {
            if (t > tempMax) {
                tempMax = t;
            }
        }

        // Equal temperatures all land at the bottom of the band.
        int tempRange = Math.max(tempMax - tempMin, 1);

        // The band is viewHeight - 4 * paddingX high. tempMin maps to its bottom and tempMax to
        // its top. With the default 200dp height and 30dp padding, the band is 80dp tall, from
        // 30dp to 110dp. For temperatures 10 to 20, a temperature of 15 lands at 110 - 5 * 80 / 10
        // = 70dp.
        float tempViewHeight = viewHeight - paddingX * 4;

        for (int i = 0; i < count; i++) {
            yCoords[i] = viewHeight - paddingX * 3 - (temps[i] - tempMin) * tempViewHeight / tempRange;
        }
    }

    public void refresh() {
        computePositions();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count != 0) {
            drawChart(canvas, xCoords, yCoords);
        }
    }

    public final void drawChart(Canvas canvas, float[] px, float[] py) {
        //画点和线
        for (int i = 0; i < count - 1; i++) {
            canvas.drawLine(px[i], py[i], px[i + 1], py[i + 1], linePaint);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(px[i], py[i], pointRadius, paint);
        }

        // Labels and icons are drawn last so they sit on top of the lines and dots.
        drawTemps(canvas);

        drawIcons(canvas);
    }

    public final void drawIcons(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // The time baseline is 3.4 text sizes above the bottom. With 12dp text and a 200dp
            // height, that is 159.2dp, just above the icon row.
            canvas.drawText(hours.get(i).time, xCoords[i], (float) (viewHeight - textSize * 3.4), textPaint);
            // The icon resource comes from the hour's weatherCode. It is scaled into a 28dp square
            // centred on the point's x and resting on the bottom edge.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), WeatherUtils.getIconResId(hours.get(i).weatherCode));
            canvas.drawBitmap(bitmap, null, new Rect((int) (xCoords[i] - DimensionUtils.dpToPx(14)),
                    (int) (viewHeight - DimensionUtils.dpToPx(28)),
                    (int) (xCoords[i] + DimensionUtils.dpToPx(14)),
                    viewHeight), textPaint);
        }
    }

    public final void drawTemps(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            // Text is centre-aligned on the point's x. The baseline sits labelGap + pointRadius
            // (10dp) above the point's centre, so the label clears the dot.
            canvas.drawText(temps[i] + "°", xCoords[i], yCoords[i] - labelGap - pointRadius, textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        viewWidth = 0;

        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        if (specModeW == MeasureSpec.EXACTLY) {//精确值模式，直接取值精确值
            viewWidth = specSizeW;
        } else {
            // The natural width is 65dp per hour, using the count from the last setHourDataList.
            // With no data, it is 0.
            viewWidth = (int) DimensionUtils.dpToPx(65 * count);
            if (specModeW == MeasureSpec.AT_MOST) { //最大限制模式。不能大于精确值
                viewWidth = Math.min(viewWidth, specSizeW);
            }
        }

        viewHeight = 0;
        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        if (specModeH == MeasureSpec.EXACTLY) {//精确值模式，直接取值精确值
            viewHeight = specSizeH;
        } else {
            // The default height is 200dp, capped by the parent's limit under AT_MOST.
            viewHeight = (int) DimensionUtils.dpToPx(200);
            if (specModeH == MeasureSpec.AT_MOST) { //最大限制模式。不能大于精确值
                viewHeight = Math.min(viewHeight, specSizeH);
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);

        // Positions depend on the measured size, so they are recomputed after every measure pass.
        computePositions();
    }

    public void setHourDataList(List<Hour> hours) {
        this.hours = hours;
        // A null list gives count 0 and empty arrays, so onDraw draws nothing.
        if (hours == null) {
            count = 0;
        } else {
            count = hours.size();

            // 尚未测量出宽度时重新请求布局，以便在 onMeasure() 中计算坐标
            if (viewWidth == 0) {
                requestLayout();
            }
        }

        // New arrays are created on every call, so their lengths always match the new count.
        // Coordinates stay 0 until computePositions runs.
        temps = new int[count];
        xCoords = new float[count];
        yCoords = new float[count];

        for (int i = 0; i < count; i++) {
            temps[i] = this.hours.get(i).temp;
        }
    }
}
