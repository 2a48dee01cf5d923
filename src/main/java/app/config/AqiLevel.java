package app.config;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

/**
 * Aqi等级 #空气等级
 */
public class AqiLevel {


    /**
     * These are shared instances with public mutable fields, so changing a field on one affects
     * every caller of toAqiLevel. equals is not overridden, so == and equals compare levels the
     * same way.
     */
    public static final AqiLevel NONE = new AqiLevel(2131034151, 2131034158, 2131689508, 2131689515);

    public static final AqiLevel GOOD = new AqiLevel(2131034145, 2131034152, 2131689502, 2131689509);

    public static final AqiLevel MODERATE = new AqiLevel(2131034146, 2131034153, 2131689503, 2131689510);

    public static final AqiLevel UNHEALTHY_SENSITIVE = new AqiLevel(2131034147, 2131034154, 2131689504, 2131689511);

    public static final AqiLevel UNHEALTHY = new AqiLevel(2131034148, 2131034155, 2131689505, 2131689512);

    public static final AqiLevel VERY_UNHEALTHY = new AqiLevel(2131034149, 2131034156, 2131689506, 2131689513);

    public static final AqiLevel HAZARDOUS = new AqiLevel(2131034150, 2131034157, 2131689507, 2131689514);

    @ColorInt
    public int bgColor;
    @ColorInt
    public int textColor;
    @StringRes
    public int labelRes;
    @StringRes
    public int descRes;

    /**
     * The argument order is background color, text color, label, then description. Swapping two of
     * these ints still compiles without error.
     */
    public AqiLevel(int bgColor, int textColor, int labelRes, int descRes) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.labelRes = labelRes;
        this.descRes = descRes;
    }

    public int getDescRes() {
        return descRes;
    }

    /**
     * Gets bg color #背景色
     *
     * @return the bg color
     */
    public int getBgColor() {
        return bgColor;
    }

    /**
     * Gets text color #文字颜色
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Gets label res #标签资源
     *
     * @return the label res
     */
    public int getLabelRes() {
        return labelRes;
    }
}
