/*
 * Single-choice list dialog configured by chained setters. It keeps its own copy of the items and
 * a selectedPosition index; a row's radio is checked when that item's index equals the position. A
 * click updates the index, redraws every row and fires the listener while the dialog stays open.
 * The optional positive button goes to its listener or dismisses; the negative button always
 * dismisses.
 */
package com.velrimex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrimex.widget.R;
import com.velrimex.widget.model.ChoiceMenuItem;
import com.velrimex.widget.recyclerview.adapter.common.CommonAdapter;
import com.velrimex.widget.recyclerview.adapter.common.ViewHolder;

import lib.core.widget.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选弹窗：点击一项即选中它并回调（回调决定是否关闭）。取消按钮关闭弹窗；附加按钮设置了文字才显示
 *
 * @param <T> 选项的值类型
 */
public class PureSingleChoiceDialog<T> extends BaseDialog {

    public TextView mTitleTv;
    public RecyclerView mMenuRv;
    public TextView mPositiveBtn;
    public TextView mNegativeBtn;

    private final List<ChoiceMenuItem<T>> items = new ArrayList<>();
    /**
     * -1 means no selection; the value is set by clicks and by setSelectedItem.
     */
    private int selectedPosition = -1;
    /**
     * When false the radio is hidden, but clicks still record the position and fire the listener.
     */
    private boolean selectable = true;
    private OnItemSelectedListener<T> itemSelectedListener;
    private OnDialogClickListener buttonListener;

    public PureSingleChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_dialog_single_choice;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.WidgetCenterDialogAnimation;
    }

    @Override
    public void initView(View rootView) {
        mMenuRv.setLayoutManager(new LinearLayoutManager(getContext()));
        CommonAdapter<ChoiceMenuItem<T>> adapter = new CommonAdapter<ChoiceMenuItem<T>>(getContext(), R.layout.widget_item_single_choice, items) {
            @Override
            public void convert(ViewHolder holder, ChoiceMenuItem<T> item) {
                holder.setText(R.id.tv_name, item.getName());
                RadioButton check = holder.findViewById(R.id.rb_check);
                check.setVisibility(selectable ? View.VISIBLE : View.GONE);
                // indexOf compares through ChoiceMenuItem.equals, so the row's position is found
                // from its value rather than from the object itself.
                check.setChecked(items.indexOf(item) == selectedPosition);
            }
        };
        adapter.setOnItemClickListener((holder, position) -> {
            selectedPosition = position;
            // Refreshes every row so that the previously checked radio is cleared as well.
            adapter.notifyDataSetChanged();
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(this, items.get(position));
            }
        });
        mMenuRv.setAdapter(adapter);
    }

    public PureSingleChoiceDialog<T> setTitleText(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public PureSingleChoiceDialog<T> setItems(List<ChoiceMenuItem<T>> items) {
        // Copied into the same list the adapter holds, so the adapter keeps seeing it; this method
        // sends no notify.
        this.items.clear();
        this.items.addAll(items);
        return this;
    }

    /**
     * 按值标出选中的一项，需在 setItems 之后调用
     */
    public PureSingleChoiceDialog<T> setSelectedItem(ChoiceMenuItem<T> item) {
        // Matches by value only, so new ChoiceMenuItem<>(value) works; a value that is not in the
        // list gives -1 and nothing is checked. Example: items with values 1, 2 and 3 and a lookup
        // for 2 give position 1.
        selectedPosition = items.indexOf(item);
        return this;
    }

    /**
     * 是否显示选中标记，默认显示
     */
    public PureSingleChoiceDialog<T> setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    /**
     * false：返回键与点击外部都不能关闭
     */
    public PureSingleChoiceDialog<T> setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        return this;
    }

    public PureSingleChoiceDialog<T> setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        itemSelectedListener = listener;
        return this;
    }

    public PureSingleChoiceDialog<T> setButtonText(String text) {
        PureAlertDialog.setButtonText(mPositiveBtn, text);
        return this;
    }

    public PureSingleChoiceDialog<T> setOnButtonClickListener(OnDialogClickListener listener) {
        buttonListener = listener;
        return this;
    }

    public void onPositiveClick() {
        // As in PureAlertDialog, a listener decides whether to close; without one, the click
        // dismisses the dialog.
        if (buttonListener != null) {
            buttonListener.onClick(this);
        } else {
            dismiss();
        }
    }

    public void onNegativeClick() {
        dismiss();
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(Dialog dialog, ChoiceMenuItem<T> item);
    }
}
