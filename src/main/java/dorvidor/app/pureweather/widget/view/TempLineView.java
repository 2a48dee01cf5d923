package dorvidor.app.pureweather.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import base.common.core.ui.util.display.DimensionUtils;

import dorvidor.app.pureweather.model.Forecast;

import java.util.List;

/**
 * A line widget that shows the low and high temperatures of a forecast
 */
public class TempLineView extends View {
    public int viewWidth;
    public int viewHeight;
    // Paint for waterfall line
    public Paint linePaint;
    // Radius of a circle
    public float dotRadius;
    // Circle on a point attached on the waterfall line
    public Paint dotPaint;
    // Temperature data text
    public Paint labelPaint;
    // Chunk size around the waterfall line
    public float padding;
    // Vertical space between temperature data text and circle
    public float labelGap;
    // Font size of temperature data text
    public float textSize;
    // List of all horizontal coordinate on waterfall
    public float[] xPositions;
    // List of low temperature data on waterfall
    public int[] lowTemps;
    // List of low vertical coordinate on waterfall
    public float[] lowYPositions;
    // List of high temperature data on waterfall
    public int[] highTemps;
    // List of high vertical coordinate on waterfall
    public float[] highYPositions;
    // Amount of points
    public int pointCount = 0;
    public List<Forecast> forecastList;

    public TempLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Label font comes from the app assets at font/melody.ttf.
     */
    public TempLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(DimensionUtils.dpToPx(1));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);

        dotRadius = DimensionUtils.dpToPx(3);
        padding = DimensionUtils.dpToPx(30);
        labelGap = DimensionUtils.dpToPx(7);
        textSize = DimensionUtils.dpToPx(12);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/melody.ttf");
        typeface = Typeface.create(typeface,Typeface.NORMAL);
        labelPaint.setTypeface(typeface);
    }

    /**
     * Draw the temperature labels of the high (mode 1) or low (mode 0) points.
     *
     * @param canvas The canvas
     */
    public final void drawLabels(Canvas canvas, int mode) {
        // High labels sit above the dot by labelGap plus dotRadius. Low labels go below, adding
        // textSize because drawText positions the baseline.
        if (mode == 1) {
            for (int i = 0; i < pointCount; i++) {
                canvas.drawText(highTemps[i] + "°",
                        xPositions[i],
                        highYPositions[i] - labelGap - dotRadius,
                        labelPaint);
            }
        } else if (mode == 0) {
            for (int i = 0; i < pointCount; i++) {
                canvas.drawText(lowTemps[i] + "°",
                        xPositions[i],
                        lowYPositions[i] + labelGap + textSize,
                        labelPaint);
            }
        }
    }

    /**
     * Draw a waterfall line,
     * and then draw those dots and label text on the top of it.
     * There are two waterfall lines here to show low and high temperature separately.
     *
     * @param canvas The canvas
     * @param points Horizontal coordinate of all points
     * @param values Vertical coordinate of all points on the waterfall line
     */
    public final void drawSeries(Canvas canvas, float[] points, float[] values, int mode) {
        // pointCount - 1 segments join consecutive points. Dots are drawn afterwards so they cover
        // the line ends.
        for (int i = 0; i < pointCount - 1; i++) {
            canvas.drawLine(points[i], values[i], points[i + 1], values[i + 1], linePaint);
        }
        for (int i = 0; i < pointCount; i++) {
            canvas.drawCircle(points[i], values[i], dotRadius, dotPaint);
        }
        drawLabels(canvas, mode);
    }

    /**
     * Compute the temperature data, it's position and some relative data
     */
    public final void computePositions() {
        if (pointCount == 0) {
            return;
        }
        // Spaces for putting temperature label is needed at head and tail
        float space = viewWidth - 2 * padding;
        // Example: width 300 and padding 30 give x = 30, 90, 150, 210, 270 for 5 points, kept as
        // floats. A single point sits at padding.
        for (int i = 0; i < pointCount; i++) {
            xPositions[i] = padding + i * space / Math.max(pointCount - 1, 1);
        }

        // The minimum is taken over both lows and highs.
        int minTemperature = lowTemps[0];
        for (int lowTemp : lowTemps) {
            if (lowTemp < minTemperature)
                minTemperature = lowTemp;
        }
        for (int highTemp : highTemps) {
            if (highTemp < minTemperature)
                minTemperature = highTemp;
        }

        // Both following loops scan highTemps; lowTemps[0] is only the starting value.
        int maxTemperature = lowTemps[0];
        for (int highTemp : highTemps) {
            if (highTemp > maxTemperature)
                maxTemperature = highTemp;
        }
        for (int highTemp : highTemps) {
            if (highTemp > maxTemperature)
                maxTemperature = highTemp;
        }

        // Example: min 10, max 20, height 200, padding 30 give 14 px per degree, so 15 degrees
        // sits at y = 100. The minimum lands at viewHeight - padding and the maximum at padding.
        // Equal temperatures all land at viewHeight - padding.
        int deltaTemp = Math.max(maxTemperature - minTemperature, 1);
        // total height minus head and tail chunks
        float availableHeight = viewHeight - padding * 2;
        // Compute vertical coordinate of each low and high temperature
        for (int i = 0; i < pointCount; i++) {
            lowYPositions[i] = viewHeight - padding - (lowTemps[i] - minTemperature) * availableHeight / deltaTemp;
        }
        for (int i = 0; i < pointCount; i++) {
            highYPositions[i] = viewHeight - padding - (highTemps[i] - minTemperature) * availableHeight / deltaTemp;
        }
    }

    /**
     * setForecastDataList only recomputes positions; this also redraws.
     */
    public void refresh() {
        computePositions();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointCount == 0) {
            return;
        }
        // Draw low line first
        drawSeries(canvas, xPositions, lowYPositions, 0);
        // Draw high line second
        drawSeries(canvas, xPositions, highYPositions, 1);
    }

    /**
     * Defaults to 200dp by 200dp when not exact; positions are recomputed for the measured size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        viewWidth = 0;
        if (measureMode == MeasureSpec.EXACTLY) {
            viewWidth = measureSize;
        } else {
            viewWidth = (int) DimensionUtils.dpToPx(200);
            if (measureMode == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(viewWidth, measureSize);
            }
        }

        viewHeight = 0;
        measureMode = MeasureSpec.getMode(heightMeasureSpec);
        measureSize = MeasureSpec.getSize(heightMeasureSpec);
        if (measureMode == MeasureSpec.EXACTLY) {
            viewHeight = measureSize;
        } else {
            viewHeight = (int) DimensionUtils.dpToPx(200);
            if (measureMode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(viewHeight, measureSize);
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);
        computePositions();
    }

    /**
     * Copies tempMin and tempMax into new arrays sized to the list. An empty list leaves
     * pointCount at 0 and nothing is drawn. This does not redraw by itself.
     */
    public void setForecastDataList(List<Forecast> forecastList) {
        this.forecastList = forecastList;
        pointCount = forecastList.size();
        xPositions = new float[pointCount];
        lowYPositions = new float[pointCount];
        highYPositions = new float[pointCount];
        lowTemps = new int[pointCount];
        highTemps = new int[pointCount];
        for (int i = 0; i < pointCount; i++) {
            lowTemps[i] = this.forecastList.get(i).tempMin;
        }
        for (int i = 0; i < pointCount; i++) {
            highTemps[i] = this.forecastList.get(i).tempMax;
        }
        computePositions();
    }

    /**
     * Replaces the array without changing pointCount or positions. Its length must be at least
     * pointCount, and refresh() is needed to redraw.
     */
    public void setHighTempList(int[] highTemps) {
        this.highTemps = highTemps;
    }

    /**
     * Replaces the array without changing pointCount or positions. Its length must be at least
     * pointCount, and refresh() is needed to redraw.
     */
    public void setLowTempList(int[] lowTemps) {
        this.lowTemps = lowTemps;
    }
}
