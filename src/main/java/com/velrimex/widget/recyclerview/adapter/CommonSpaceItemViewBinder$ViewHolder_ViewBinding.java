/*
 * Fills the holder's spaceView field from the item view; unbind is empty and leaves the field set.
 */
package com.velrimex.widget.recyclerview.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velrimex.widget.R;

public class CommonSpaceItemViewBinder$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public CommonSpaceItemViewBinder$ViewHolder_ViewBinding(CommonSpaceItemViewBinder.ViewHolder target, View source) {
        // The lookup has no type check, so any View under view_space is accepted; a missing id
        // raises an error naming spaceView.
        target.spaceView = Utils.findRequiredView(source, R.id.view_space, "field 'spaceView'");
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
