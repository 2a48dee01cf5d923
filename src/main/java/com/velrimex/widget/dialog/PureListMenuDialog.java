/*
 * Shows a centered menu of icon-and-label rows and runs the chosen row's own listener. Callers
 * append ListMenuItem entries with addItem. initView builds a vertical list whose adapter is
 * created over the same items list, and a row click is resolved back to its entry by position. The
 * dialog does not close itself on a click.
 */
package com.velrimex.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velrimex.widget.R;
import com.velrimex.widget.R2;
import com.velrimex.widget.model.ListMenuItem;
import com.velrimex.widget.recyclerview.adapter.common.CommonAdapter;
import com.velrimex.widget.recyclerview.adapter.common.ViewHolder;

import lib.core.widget.base.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 点击菜单弹窗
 */
public class PureListMenuDialog extends BaseDialog {

    @BindView(R2.id.rv_menu)
    public RecyclerView mMenuRv;

    public List<ListMenuItem> items = new ArrayList<>();
    public CommonAdapter<ListMenuItem> adapter;

    public PureListMenuDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_dialog_list_menu;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.WidgetCenterDialogAnimation;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void initView(View rootView) {
        mMenuRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<ListMenuItem>(getContext(), R.layout.widget_item_list_menu, items) {

            @Override
            public void convert(ViewHolder holder, ListMenuItem item) {
                holder.setText(R.id.tv_menu, item.getName());
                holder.setCompoundDrawable(R.id.tv_menu, item.getDrawableRes());
                // Every row icon is tinted with widget_text_1, regardless of the drawable's own
                // colors.
                holder.setCompoundDrawableColorFilter(R.id.tv_menu, PureListMenuDialog.this.getColor(R.color.widget_text_1));
            }
        };
        adapter.setOnItemClickListener((holder, position) -> dispatchItemClick(holder, position));
        mMenuRv.setAdapter(adapter);
    }

    /**
     * Position indexes items directly, so it relies on the adapter showing items in list order; an
     * item without a listener makes the click do nothing.
     */
    private void dispatchItemClick(ViewHolder holder, int position) {
        ListMenuItem item = items.get(position);
        if (item.getOnClickListener() != null) {
            item.getOnClickListener().onClick(this);
        }
    }

    /**
     * Only appends; the adapter is not notified, and the dialog is returned for chaining.
     */
    public PureListMenuDialog addItem(ListMenuItem item) {
        items.add(item);
        return this;
    }
}
