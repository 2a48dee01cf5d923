package com.velrimex.widget.recyclerview.adapter.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 适配器
 *
 */
public abstract class BaseAdapter<VH extends ViewHolder> extends RecyclerView.Adapter<VH> {

  public OnItemClickListener itemClickListener;

  /**
   * 设置单击事件
   *
   * @param itemClickListener 事件监听器
   */
  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    // With no listener set, no click listener is attached here.
    if (itemClickListener != null) {
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position and the listener are read when the click happens, not at bind time, so
          // they stay correct after items move or the listener is cleared without a rebind.
          if (itemClickListener != null) {
            itemClickListener.onItemClick(holder, holder.getLayoutPosition());
          }
        }
      });
    }
  }

  public interface OnItemClickListener {

    /**
     * 单击事件回调
     *
     * @param holder   所点击的 Item 的 ViewHolder
     * @param position 所点击 Item 的位置
     */
    void onItemClick(ViewHolder holder, int position);
  }
}
