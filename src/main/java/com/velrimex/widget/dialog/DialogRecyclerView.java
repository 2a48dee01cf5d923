/*
 * Keeps a dialog's RecyclerView from growing past a fixed height, so long lists scroll inside it.
 */
package com.velrimex.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import base.common.core.ui.util.display.DimensionUtils;

/**
 * @description 限制弹窗内部 RecyclerView 高度的部件
 */
public class DialogRecyclerView  extends RecyclerView {

    public DialogRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the parent's heightSpec entirely; AT_MOST lets short lists wrap to their content
        // while capping tall ones at 350 dp.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec((int) DimensionUtils.dpToPx(350.0F), MeasureSpec.AT_MOST));
    }
}
