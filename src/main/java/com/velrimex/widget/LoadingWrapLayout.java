/*
 * Frame layout that switches between its inflated children and a centred spinner that it adds
 * itself after inflation.
 */
package com.velrimex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 包住内容的布局：加载时隐藏内容、居中转圈，加载完显示内容
 */
public class LoadingWrapLayout extends FrameLayout {

    private final ProgressBar progressBar;

    public LoadingWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding the spinner in onFinishInflate puts it after the XML children, so it draws on top
        // of them.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setLoading(true);
    }

    public void showContent() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Trace: loading true makes the spinner VISIBLE and the other children INVISIBLE;
            // false flips both. INVISIBLE keeps the content's size, so the frame does not collapse
            // while loading.
            child.setVisibility((child == progressBar) == loading ? VISIBLE : INVISIBLE);
        }
    }
}
