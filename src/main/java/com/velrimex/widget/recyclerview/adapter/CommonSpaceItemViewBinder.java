/*
 * Holds the view holder for spacer rows, whose single field is injected from view_space through
 * ButterKnife's @BindView.
 */
package com.velrimex.widget.recyclerview.adapter;

import android.view.View;

import butterknife.BindView;

import com.velrimex.widget.R;

public class CommonSpaceItemViewBinder {

  public static class ViewHolder extends BaseViewHolder {

    /**
     * The item layout must contain view_space, or binding throws.
     */
    @BindView(R.id.view_space)
    public View spaceView;

    protected ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
