/*
 * Immutable menu entry holding a name, a drawable resource id and a BaseDialog click listener; all
 * three are fixed in the constructor and exposed only through getters.
 */
package com.velrimex.widget.model;

import androidx.annotation.DrawableRes;

import lib.core.widget.base.dialog.BaseDialog;

/**
 * 列表菜单项：名称、图标与点击回调
 */
public class ListMenuItem {

    private final String name;
    @DrawableRes
    private final int drawableRes;
    private final BaseDialog.OnDialogClickListener onClickListener;

    public ListMenuItem(String name, @DrawableRes int drawableRes, BaseDialog.OnDialogClickListener onClickListener) {
        this.name = name;
        this.drawableRes = drawableRes;
        this.onClickListener = onClickListener;
    }

    public String getName() {
        return name;
    }

    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }

    public BaseDialog.OnDialogClickListener getOnClickListener() {
        return onClickListener;
    }
}
