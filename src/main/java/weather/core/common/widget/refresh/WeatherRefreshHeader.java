/*
 * Pull-to-refresh header for SmartRefreshLayout, built in code as a white indeterminate spinner
 * beside a white label. onStateChanged sets the label and spinner for the pull, release and
 * refreshing states. onStartAnimator shows the spinner when the refresh animation begins. onFinish
 * hides the spinner and shows the outcome for a fixed time before the layout closes the header.
 */
package weather.core.common.widget.refresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import base.common.core.ui.util.display.DimensionUtils;

/**
 * 天气页的下拉刷新头：一个转圈进度和一行跟随刷新状态的白色文字。
 */
public class WeatherRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Public so that screens can restyle the spinner and label after construction. The state
     * callbacks still overwrite the label text.
     */
    public final ProgressBar mProgressBar;
    public final TextView mTitleTv;

    public WeatherRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Keeps the header at least 60dp tall even though its children are only 18dp and one line
        // of text.
        setMinimumHeight((int) DimensionUtils.dpToPx(60));

        // An 18dp square spinner with an 8dp gap between it and the label.
        int size = (int) DimensionUtils.dpToPx(18);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
        // Hidden until a refresh is released; the pulling states hide it again.
        mProgressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = (int) DimensionUtils.dpToPx(8);
        addView(mProgressBar, progressParams);

        mTitleTv = new TextView(context);
        mTitleTv.setTextColor(Color.WHITE);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleTv.setText("下拉刷新");
        addView(mTitleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the header moves down together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * Theme colors from the layout are ignored, so the text and spinner stay white.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    /**
     * The kernel and sizes are not kept, because this header never changes its own height or
     * drives the layout.
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /**
     * Drag progress is not shown, and the label changes only when the state changes.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * 结束时显示结果，返回结果文字停留的毫秒数
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgressBar.setVisibility(GONE);
        mTitleTv.setText(success ? "刷新完成" : "刷新失败");
        // The layout waits this 500 ms after finishing before it collapses the header, so the
        // result text stays readable.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Matches the empty onHorizontalDrag: horizontal drags are not handled.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh reset the view. This also clears the result text onFinish
            // left behind, before the next pull.
            case None:
            case PullDownToRefresh:
                mProgressBar.setVisibility(GONE);
                mTitleTv.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitleTv.setText("释放立即刷新");
                break;
            // RefreshReleased also shows the spinner, so it appears as soon as the finger lifts,
            // before Refreshing begins.
            case RefreshReleased:
            case Refreshing:
                mProgressBar.setVisibility(VISIBLE);
                mTitleTv.setText("正在刷新…");
                break;
            // Other states, such as RefreshFinish, keep whatever onFinish set.
            default:
                break;
        }
    }
}
