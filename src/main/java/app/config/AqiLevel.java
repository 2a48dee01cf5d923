/*
 * Bundles the four Android resource ids that describe one air-quality band: a background colour, a
 * text colour, a label string and a description string. Seven predefined instances cover a no-data
 * band and six bands of rising severity. WeatherUtils.toAqiLevel chooses among them from a numeric
 * AQI, so a view can style a badge from one object.
 */
package app.config;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import dorvidor.app.pureweather.R;

/**
 * Aqi等级 #空气等级
 */
public class AqiLevel {


    /**
     * NONE is what toAqiLevel returns for any AQI of 0 or below, so it also stands for a missing
     * reading.
     */
    public static final AqiLevel NONE = new AqiLevel(R.color.aqi_none_bg, R.color.aqi_none_text, R.string.aqi_none_label, R.string.aqi_none_desc);

    public static final AqiLevel GOOD = new AqiLevel(R.color.aqi_good_bg, R.color.aqi_good_text, R.string.aqi_good_label, R.string.aqi_good_desc);

    public static final AqiLevel MODERATE = new AqiLevel(R.color.aqi_moderate_bg, R.color.aqi_moderate_text, R.string.aqi_moderate_label, R.string.aqi_moderate_desc);

    public static final AqiLevel UNHEALTHY_SENSITIVE = new AqiLevel(R.color.aqi_unhealthy_sensitive_bg, R.color.aqi_unhealthy_sensitive_text, R.string.aqi_unhealthy_sensitive_label, R.string.aqi_unhealthy_sensitive_desc);

    public static final AqiLevel UNHEALTHY = new AqiLevel(R.color.aqi_unhealthy_bg, R.color.aqi_unhealthy_text, R.string.aqi_unhealthy_label, R.string.aqi_unhealthy_desc);

    public static final AqiLevel VERY_UNHEALTHY = new AqiLevel(R.color.aqi_very_unhealthy_bg, R.color.aqi_very_unhealthy_text, R.string.aqi_very_unhealthy_label, R.string.aqi_very_unhealthy_desc);

    public static final AqiLevel HAZARDOUS = new AqiLevel(R.color.aqi_hazardous_bg, R.color.aqi_hazardous_text, R.string.aqi_hazardous_label, R.string.aqi_hazardous_desc);

    @ColorRes
    public int bgColor;
    @ColorRes
    public int textColor;
    @StringRes
    public int labelRes;
    @StringRes
    public int descRes;

    /**
     * Arguments are taken in the order background, text, label, description, and are stored as
     * given with no check that they point at real resources.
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
