/*
 * Plots a forecast's daily lows and highs as two smooth white curves, with degree labels above the
 * highs and below the lows. setForecastDataList copies tempMin and tempMax into arrays, and
 * computePositions maps them to pixels; onMeasure and refreshCurve repeat that mapping once the
 * size is known. onDraw passes each series to drawCurve as a list of Points. drawCurve fits a
 * cubic spline separately to the x and y sequences with computeSplineSegments and strokes the
 * sampled path. The shared points, xValues, yValues and curvePath are reused between series and
 * cleared or reset as they go.
 */
package dorvidor.app.pureweather.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import base.common.core.ui.util.display.DimensionUtils;

import app.shared.view.chart.spline.CubicSegment;

import dorvidor.app.pureweather.model.Forecast;

import java.util.LinkedList;
import java.util.List;

public class TempCurveView extends View {
    public int viewWidth;
    public int viewHeight;
    // How wide the curve line is
    public float strokeWidth;
    // Extra gap between a high temperature label and its point
    public float topLabelGap;
    /**
     * Margin kept free on all sides of the plotted points, so both x and y lie between padding and
     * size - padding.
     */
    public float padding;
    /**
     * Gap between a point and its label; above a high point, topLabelGap is added to it.
     */
    public float bottomLabelGap;
    public float textSize;
    // Curve line paint
    public Paint curvePaint;
    // Temperature data paint
    public Paint labelPaint = new Paint();
    // Horizontal coordinate of each point
    public int[] xPositions;
    // Vertical coordinate of each point on the low temperature curve line
    public int[] lowYPositions;
    // Vertical coordinate of each point on the high temperature curve line
    public int[] highYPositions;
    // Low temperature data of each point
    public int[] lowTemps;
    // High temperature data of each point
    public int[] highTemps;
    // Real curve line path
    public Path curvePath;
    // Data that describes each point needed on the curve line
    public List<Point> points;
    // Horizontal coordinate of each point
    public List<Integer> xValues;
    // Vertical coordinate of each point
    public List<Integer> yValues;
    // Amount of points
    public int pointCount = 0;
    public List<Forecast> forecastList;

    public TempCurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public TempCurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();

        // Set in raw pixels, unlike the dp-converted sizes below.
        strokeWidth = 3;

        topLabelGap = DimensionUtils.dpToPx(4);
        padding = DimensionUtils.dpToPx(30);
        bottomLabelGap = DimensionUtils.dpToPx(7);
        textSize = DimensionUtils.dpToPx(12);
    }

    /**
     * Draw the temperature curve line of highest or lowest
     *
     * @param canvas The canvas
     */
    public final void drawCurve(Canvas canvas) {
        // x and y are each splined against the point's index, so the curve is parametric and
        // passes through every point. At least two points are required.
        curvePaint.setColor(Color.WHITE);
        xValues.clear();
        yValues.clear();
        for (int i = 0; i < points.size(); i++) {
            xValues.add(points.get(i).x);
            yValues.add(points.get(i).y);
        }

        List<CubicSegment> xSegment = computeSplineSegments(xValues);
        List<CubicSegment> ySegment = computeSplineSegments(yValues);

        // Each segment is sampled at u = 1/30 to 30/30 and joined with straight lines. Only the
        // first segment's start at u = 0 is moved to; later segments continue from the previous
        // sample.
        curvePath.moveTo(xSegment.get(0).evaluate(0), ySegment.get(0).evaluate(0));
        for (int i = 0; i < xSegment.size(); i++) {
            for (int j = 1; j <= 30; j++) {
                float u = j / (float) 30;
                float x = xSegment.get(i).evaluate(u);
                float y = ySegment.get(i).evaluate(u);
                curvePath.lineTo(x, y);
            }
        }
        // onDraw resets curvePath once per frame, so the second call strokes the low curve again
        // together with the high one.
        canvas.drawPath(curvePath, curvePaint);
    }

    /**
     * Mode 1 prints highTemps above highYPositions. Mode 0 prints lowTemps below lowYPositions,
     * adding textSize because drawText places the baseline.
     * Other modes draw nothing.
     */
    public final void drawTemperatureLabels(Canvas canvas, int mode) {
        if (mode == 1) {
            for (int i = 0; i < pointCount; i++) {
                canvas.drawText(highTemps[i] + "°",
                        xPositions[i],
                        highYPositions[i] - bottomLabelGap - topLabelGap,
                        labelPaint);
            }
        } else if (mode == 0) {
            for (int i = 0; i < pointCount; i++) {
                canvas.drawText(lowTemps[i] + "°",
                        xPositions[i],
                        lowYPositions[i] + bottomLabelGap + textSize,
                        labelPaint);
            }
        }
    }

    /**
     * Solves the natural cubic spline system for the slope D at each point. The matrix is
     * tridiagonal, with 2 at both ends and 4 inside on the diagonal and 1s beside it; the right
     * side is 3 × the neighbouring differences. gamma and delta hold the forward-elimination
     * terms, and the backward loop substitutes. At least two values are needed, since
     * points.get(1) and gamma[n - 1] are read.
     */
    public final List<CubicSegment> computeSplineSegments(List<Integer> points) {
        int N = points.size();
        int n = N - 1;
        float[] gamma = new float[N];
        float[] delta = new float[N];
        float[] D = new float[N];
        gamma[0] = 1F / 2F;
        for (int i = 1; i < n; i++) {
            gamma[i] = 1F / (4F - gamma[i - 1]);
        }
        gamma[n] = 1F / (2F - gamma[n - 1]);
        delta[0] = 3 * (points.get(1) - points.get(0)) * gamma[0];
        for (int i = 1; i < n; i++) {
            delta[i] = (3 * (points.get(i + 1) - points.get(i - 1)) - delta[i - 1]) * gamma[i];
        }
        delta[n] = (3 * (points.get(n) - points.get(n - 1)) - delta[n - 1]) * gamma[n];
        D[n] = delta[n];
        for (int i = n - 1; i >= 0; i--) {
            D[i] = delta[i] - gamma[i] * D[i + 1];
        }

        // Each segment gets points[i], the slope D[i] and two higher coefficients chosen so that
        // all four sum to points[i + 1]. Example: values 0 and 3 give D = 3, 3 and coefficients 0,
        // 3, 0, 0, which is a straight line.
        List<CubicSegment> ret = new LinkedList<>();
        for (int i = 0; i < n; i++) {
            CubicSegment segment = new CubicSegment(
                    points.get(i),
                    D[i],
                    (float) 3 * (points.get(i + 1) - points.get(i)) - 2 * D[i] - D[i + 1],
                    2 * (points.get(i) - points.get(i + 1)) + D[i] + D[i + 1]
            );
            ret.add(segment);
        }
        return ret;
    }

    /**
     * Compute the positions of the points of both curve lines
     */
    public final void computePositions() {
        if (pointCount == 0) {
            return;
        }
        points.clear();
        // Spaces for putting temperature label is needed at head and tail
        float spaceWidth = viewWidth - 2 * padding;
        for (int i = 0; i < pointCount; i++) {
            // Example: width 300 and padding 30 give x = 30, 90, 150, 210 and 270 for 5 points,
            // truncated to int.
            xPositions[i] = (int) (padding + i * spaceWidth / (pointCount - 1));
        }
        // The minimum is taken over both lows and highs. The maximum starts from lowTemps[0] and
        // takes the largest high.
        int minTemperature = lowTemps[0];
        for (int lowTemp : lowTemps) {
            if (lowTemp < minTemperature)
                minTemperature = lowTemp;
        }
        for (int highTemp : highTemps) {
            if (highTemp < minTemperature)
                minTemperature = highTemp;
        }

        int maxTemperature = lowTemps[0];
        for (int highTemp : highTemps) {
            if (highTemp > maxTemperature)
                maxTemperature = highTemp;
        }
        for (int highTemp : highTemps) {
            if (highTemp > maxTemperature)
                maxTemperature = highTemp;
        }
        // Example: min 5, max 25, height 260 and padding 30 give 200 px for 20 degrees, or 10 px
        // per degree, so 12 degrees sits at y = 260 - 30 - 70 = 160.
        int deltaTemp = maxTemperature - minTemperature;
        float availableHeight = viewHeight - padding * 2;
        for (int i = 0; i < pointCount; i++) {
            lowYPositions[i] = (int) (viewHeight - padding - (lowTemps[i] - minTemperature) * availableHeight / deltaTemp);
        }
        for (int i = 0; i < pointCount; i++) {
            highYPositions[i] = (int) (viewHeight - padding - (highTemps[i] - minTemperature) * availableHeight / deltaTemp);
        }
    }

    public final void initPaints() {
        curvePaint = new Paint();
        curvePath = new Path();
        points = new LinkedList<>();
        xValues = new LinkedList<>();
        yValues = new LinkedList<>();

        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // Loads the label font from the app's assets and applies the NORMAL style to it.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "font/melody.ttf");
        typeface = Typeface.create(typeface, Typeface.NORMAL);
        labelPaint.setTypeface(typeface);
    }

    /**
     * Call this after changing the temperature arrays in place, so the positions are recomputed
     * before the next draw.
     */
    public void refreshCurve() {
        computePositions();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(strokeWidth);
        if (pointCount == 0) {
            return;
        }
        curvePath.reset();
        // The low series is drawn first, then the high one. points is cleared after each, so
        // drawCurve sees one series at a time.
        for (int i = 0; i < pointCount; i++) {
            points.add(new Point(xPositions[i], lowYPositions[i]));
        }
        drawCurve(canvas);
        points.clear();
        for (int i = 0; i < pointCount; i++) {
            points.add(new Point(xPositions[i], highYPositions[i]));
        }
        drawCurve(canvas);
        points.clear();
        // The labels are drawn last, so they sit on top of both curves.
        drawTemperatureLabels(canvas, 1);
        drawTemperatureLabels(canvas, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        viewWidth = 0;
        if (measureMode == MeasureSpec.EXACTLY) {
            viewWidth = measureSize;
        } else {
            // An unspecified or AT_MOST size defaults to 200dp in each direction, capped by the
            // AT_MOST size.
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
        // Positions depend on viewWidth and viewHeight, so they are recomputed on every measure.
        computePositions();
    }

    /**
     * Replaces every array with one sized to the list. An empty list sets pointCount to 0, which
     * makes computePositions and onDraw return early. The positions use the last measured size
     * until onMeasure runs again.
     */
    public void setForecastDataList(List<Forecast> forecastList) {
        this.forecastList = forecastList;
        pointCount = forecastList.size();
        xPositions = new int[pointCount];
        lowYPositions = new int[pointCount];
        highYPositions = new int[pointCount];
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
}
