/*
 * Item decoration that reserves height pixels below every item except the last and paints a
 * divider rectangle in that gap. The divider is inset from the list's padding by the given left
 * and right margins.
 */
package com.velrimex.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割线（最后一项之后没有），左右可留空
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int paddingLeft;
    private final int paddingRight;

    /**
     * @param height 线高，px
     * @param paddingLeft 左侧留空，px
     * @param paddingRight 右侧留空，px
     */
    public CommonItemDecoration(Context context, @ColorInt int color, int height, int paddingLeft, int paddingRight) {
        paint.setColor(color);
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent, state)) {
            // Only the bottom offset is set, so the line sits in the space right below the item.
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: a list width of 1080, padding 0, and margins of 48 and 0 give a line from x 48
        // to 1080.
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent, state)) {
                // Lines are placed from each child's bottom edge, matching the gap opened in
                // getItemOffsets.
                int top = child.getBottom();
                c.drawRect(left, top, right, top + height, paint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the current item count; with 5 items, only position 4
        // counts as last.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}
