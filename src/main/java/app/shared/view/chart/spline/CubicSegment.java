/*
 * An immutable cubic polynomial segment; callers supply the four coefficients and sample it with
 * evaluate.
 */
package app.shared.view.chart.spline;

/**
 * One segment of a cubic spline: p(u) = a + b·u + c·u² + d·u³ for u in [0, 1].
 */
public class CubicSegment {

    public final float a;
    public final float b;
    public final float c;
    public final float d;

    public CubicSegment(float a, float b, float c, float d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * The value at u (Horner's form).
     */
    public float evaluate(float u) {
        // For a=1, b=0, c=0, d=1 and u=0.5 this gives 1.125.
        return ((d * u + c) * u + b) * u + a;
    }
}
