/*
 * Fluent builder over a SpannableStringBuilder. append records where the newest segment begins,
 * and each style call spans from that point to the current end.
 */
package support.common.core.base.util.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

/**
 * 分段拼接带样式的文本：样式作用于最后 append 的一段
 */
public final class TextSpanHelper {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the last appended segment. After appending "ab" and then "cde" it is 2, so a
     * color covers only "cde".
     */
    private int segmentStart;

    private TextSpanHelper() {
    }

    public static TextSpanHelper getBuilder(CharSequence text) {
        return new TextSpanHelper().append(text);
    }

    public TextSpanHelper append(CharSequence text) {
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    public TextSpanHelper setForegroundColor(@ColorInt int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    /**
     * 显示它的 TextView 需要 LinkMovementMethod 才能点击
     */
    public TextSpanHelper setClickSpan(ClickableSpan span) {
        return setSpan(span);
    }

    public SpannableStringBuilder create() {
        // Returns the live builder, so any later append through this helper changes the text
        // already returned.
        return builder;
    }

    private TextSpanHelper setSpan(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text appended later.
        builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
