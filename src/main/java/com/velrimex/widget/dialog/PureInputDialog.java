/*
 * Shows a centered dialog with a title, one text field and up to three buttons, and reports the
 * typed text back through listeners. Layout, animation and gravity come from the BaseDialog hooks
 * below, and the views arrive through ButterKnife bindings. The chained setters touch those views
 * directly, so they only work once binding has run. Confirming does not close the dialog; the
 * negative and neutral buttons always do.
 */
package com.velrimex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrimex.widget.R;
import com.velrimex.widget.R2;

import base.lib.app.core.util.common.KeyboardUtils;
import lib.core.widget.base.dialog.BaseDialog;

/**
 * @description 输入框弹窗
 */
public class PureInputDialog extends BaseDialog {
    @BindView(R2.id.tv_title)
    public TextView mTitleTv;
    @BindView(R2.id.et_content)
    public EditText mContentEt;
    @BindView(R2.id.btn_positive)
    public TextView mPositiveBtn;
    @BindView(R2.id.btn_negative)
    public TextView mNegativeBtn;
    @BindView(R2.id.btn_neutral)
    public TextView mNeutralBtn;

    /**
     * Only the positive and neutral listeners have setters; negativeListener is assigned through
     * the public field.
     */
    public OnInputConfirmListener positiveListener;
    public OnDialogClickListener negativeListener;
    public OnDialogClickListener neutralListener;

    public PureInputDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_dialog_input;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.WidgetCenterDialogAnimation;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * A null title hides the header, while an empty string keeps it visible with no text.
     */
    public PureInputDialog setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * Null or empty content leaves the field as it is; otherwise the cursor lands after the text,
     * e.g. "abc" puts it at index 3.
     */
    public PureInputDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mContentEt.setText(content);
            mContentEt.setSelection(content.length()); // 光标定位到末尾
        }
        return this;
    }

    public PureInputDialog setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mContentEt.setHint(hint);
        }
        return this;
    }

    public PureInputDialog setPositiveListener(OnInputConfirmListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public PureInputDialog setNeutralText(String text) {
        if (text == null) {
            mNeutralBtn.setVisibility(View.GONE);
        } else {
            mNeutralBtn.setVisibility(View.VISIBLE);
            mNeutralBtn.setText(text);
        }
        return this;
    }

    public PureInputDialog setNeutralListener(OnDialogClickListener neutralListener) {
        this.neutralListener = neutralListener;
        return this;
    }

    /**
     * The text is trimmed, so "  a b  " arrives as "a b"; the dialog stays open, and the listener
     * receives it so it can dismiss when it sees fit.
     */
    @OnClick(R2.id.btn_positive)
    public void onPositiveClick() {
        String content = mContentEt.getText().toString().trim();
        if (positiveListener != null) {
            positiveListener.onConfirm(this, content);
        }
    }

    @OnClick(R2.id.btn_negative)
    public void onNegativeClick() {
        if (negativeListener != null) {
            negativeListener.onClick(this);
        }
        // Dismissal happens after the listener returns, and it happens even when no listener is
        // set.
        dismiss();
    }

    @OnClick(R2.id.btn_neutral)
    public void onNeutralClick() {
        if (neutralListener != null) {
            neutralListener.onClick(this);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // 延迟 150ms 后弹出软键盘
        mContentEt.postDelayed(this::showKeyboard, 150L);
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(getContext(), mContentEt);
    }

    public interface OnInputConfirmListener {
        /**
         * 点击确认按钮回调
         * @param dialog dialog 自身
         * @param input 用户输入的文本
         */
        void onConfirm(Dialog dialog, String input);
    }
}
