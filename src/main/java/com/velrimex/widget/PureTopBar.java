package com.velrimex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * 页面顶栏：返回键（按下等同系统返回）、标题（可带起始图标）、右侧两个图标按钮。
 * 图标与标题可在布局里用 ptb_* 属性给出，没给图标的按钮不显示
 */
public class PureTopBar extends LinearLayout {

    private final TextView titleTv;
    private final ImageView rightIv;
    private final ImageView rightSecondaryIv;

    public PureTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_top_bar, this, true);
        View backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        rightIv = findViewById(R.id.iv_right);
        rightSecondaryIv = findViewById(R.id.iv_right_secondary);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PureTopBar);
        titleTv.setText(a.getString(R.styleable.PureTopBar_ptb_title));
        backIv.setVisibility(a.getBoolean(R.styleable.PureTopBar_ptb_showBack, true) ? VISIBLE : GONE);
        setIcon(rightIv, a.getResourceId(R.styleable.PureTopBar_ptb_rightIcon, 0));
        setIcon(rightSecondaryIv, a.getResourceId(R.styleable.PureTopBar_ptb_rightSecondaryIcon, 0));
        a.recycle();

        backIv.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    private static void setIcon(ImageView view, @DrawableRes int icon) {
        view.setImageResource(icon);
        view.setVisibility(icon == 0 ? GONE : VISIBLE);
    }

    private static Activity findActivity(Context context) {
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
        titleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightIv.setOnClickListener(listener);
    }

    public void setOnRightSecondaryClickListener(OnClickListener listener) {
        rightSecondaryIv.setOnClickListener(listener);
    }
}
