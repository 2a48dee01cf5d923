/*
 * Alert dialog whose setters return this for chaining: title, message, and positive and negative
 * buttons, each hidden until it is given text. Clicks on those buttons go through dispatch, which
 * hands the dialog to the registered listener, or dismisses it when no listener is set. The
 * neutral button always dismisses.
 */
package com.velrimex.widget.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.velrimex.widget.R;

import lib.core.widget.base.dialog.BaseDialog;

/**
 * 提示弹窗：标题、内容与按钮。按钮设置了文字才显示（传 null 隐藏）；点击时调用它的回调，
 * 由回调决定是否关闭，没有回调的按钮直接关闭弹窗
 */
public class PureAlertDialog extends BaseDialog {

    public TextView mTitleTv;
    public TextView mContentTv;
    public TextView mPositiveBtn;
    public TextView mNegativeBtn;
    public TextView mNeutralBtn;

    /**
     * Null until set; a null listener means the button just dismisses the dialog.
     */
    private OnDialogClickListener positiveListener;
    private OnDialogClickListener negativeListener;

    public PureAlertDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_dialog_alert;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.WidgetCenterDialogAnimation;
    }

    public PureAlertDialog setTitleText(CharSequence title) {
        mTitleTv.setText(title);
        return this;
    }

    /**
     * 内容里的 ClickableSpan 可以点击
     */
    public PureAlertDialog setMessageText(CharSequence message) {
        mContentTv.setText(message);
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /**
     * mPositiveBtn must already be bound when this is called, or setText fails.
     */
    public PureAlertDialog setPositiveText(String text) {
        setButtonText(mPositiveBtn, text);
        return this;
    }

    public PureAlertDialog setNegativeText(String text) {
        setButtonText(mNegativeBtn, text);
        return this;
    }

    public PureAlertDialog setOnPositiveClickListener(OnDialogClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public PureAlertDialog setOnNegativeClickListener(OnDialogClickListener listener) {
        negativeListener = listener;
        return this;
    }

    /**
     * false：返回键与点击外部都不能关闭，只能通过按钮
     */
    public PureAlertDialog setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        return this;
    }

    public void onPositiveClick() {
        dispatch(positiveListener);
    }

    public void onNegativeClick() {
        dispatch(negativeListener);
    }

    public void onNeutralClick() {
        dismiss();
    }

    private void dispatch(OnDialogClickListener listener) {
        if (listener != null) {
            // With a listener, the dialog stays open until the listener calls dismiss.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    /**
     * Shared with the other dialogs in this package: null hides the button, while an empty string
     * still shows an empty one.
     */
    static void setButtonText(TextView button, String text) {
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
