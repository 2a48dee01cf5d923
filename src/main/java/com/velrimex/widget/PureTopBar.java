/*
 * Top bar that inflates its own layout and configures it from the ptb_* attributes: title text,
 * back button visibility, two optional icon buttons and an optional text colour. The back button
 * walks the context chain to find the hosting Activity and forwards to onBackPressed. Callers
 * attach listeners to the right buttons and can change the title and the title icon later.
 */
package com.velrimex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * 页面顶栏：返回键（按下等同系统返回）、标题（可带起始图标）、右侧两个图标按钮，每个按钮图标下带一个词。
 * 图标、词与标题可在布局里用 ptb_* 属性给出，没给图标的按钮不显示
 */
public class PureTopBar extends LinearLayout {

    private final TextView titleTv;
    private final TextView rightBtn;
    private final TextView rightSecondaryBtn;

    public PureTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_top_bar, this, true);
        TextView backBtn = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        rightBtn = findViewById(R.id.iv_right);
        rightSecondaryBtn = findViewById(R.id.iv_right_secondary);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PureTopBar);
        titleTv.setText(a.getString(R.styleable.PureTopBar_ptb_title));
        backBtn.setVisibility(a.getBoolean(R.styleable.PureTopBar_ptb_showBack, true) ? VISIBLE : GONE);
        // A missing icon attribute reads as 0, which hides that button and ignores its text.
        setIcon(rightBtn, a.getResourceId(R.styleable.PureTopBar_ptb_rightIcon, 0),
                a.getString(R.styleable.PureTopBar_ptb_rightText));
        setIcon(rightSecondaryBtn, a.getResourceId(R.styleable.PureTopBar_ptb_rightSecondaryIcon, 0),
                a.getString(R.styleable.PureTopBar_ptb_rightSecondaryText));
        // 深色背景（如主页的动态天气）上的顶栏：标题、返回键和按钮文字改用此颜色
        ColorStateList textColor = a.getColorStateList(R.styleable.PureTopBar_ptb_textColor);
        // Without ptb_textColor the layout's own colours stay. With it, the back arrow drawable is
        // tinted too, so the icon and the text match.
        if (textColor != null) {
            for (TextView view : new TextView[]{backBtn, titleTv, rightBtn, rightSecondaryBtn}) {
                view.setTextColor(textColor);
            }
            TextViewCompat.setCompoundDrawableTintList(backBtn, textColor);
        }
        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        a.recycle();

        backBtn.setOnClickListener(v -> {
            // The context is looked up at click time; a bar whose context chain holds no Activity
            // ignores the click.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    /**
     * 图标画在词的上方，为 24dp
     */
    private static void setIcon(TextView view, @DrawableRes int icon, CharSequence text) {
        view.setVisibility(icon == 0 ? GONE : VISIBLE);
        if (icon == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), icon);
        // 24dp is scaled by screen density and rounded: density 2.75 gives 66px and density 1.5
        // gives 36px.
        int size = Math.round(24 * view.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        // Relative placement puts the icon in the top slot, above the text.
        view.setCompoundDrawablesRelative(null, drawable, null, null);
        view.setText(text);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers such as ContextThemeWrapper until it reaches an Activity or a context
        // that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public void setTitleText(CharSequence title) {
        titleTv.setText(title);
    }

    /**
     * 标题前的图标，0 为无
     */
    public void setTitleStartIcon(@DrawableRes int icon) {
        // Passing 0 clears the start drawable; intrinsic bounds keep the drawable at its natural
        // size.
        titleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    public void setOnRightSecondaryClickListener(OnClickListener listener) {
        rightSecondaryBtn.setOnClickListener(listener);
    }
}
