/*
 * Adapter for a single item layout. Every row is inflated from layoutId. Binding first lets the
 * base adapter attach the click listener, then hands that row's data element to the subclass's
 * convert.
 */
package com.velrimex.widget.recyclerview.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 带 convert 方法的通用适配器
 */
public abstract class CommonAdapter<T> extends BaseAdapter<ViewHolder> {

  public Context context;
  public int layoutId;
  public List<T> data;

  public Context getContext() {
    return context;
  }

  public CommonAdapter(Context context, int layoutId, List<T> data) {
    this.context = context;
    LayoutInflater.from(context);
    this.layoutId = layoutId;
    this.data = data;
    // Null data becomes an empty list owned by the adapter, so size and get never see null.
    if (this.data == null) {
      this.data = new ArrayList<>();
    }
  }

  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return ViewHolder.create(context, parent, layoutId);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
    // Called before convert, so a click listener that convert sets on the item view replaces the
    // base one.
    super.onBindViewHolder(holder, position);
    convert(holder, data.get(position));
  }

  @Override
  public int getItemCount() {
    if (data == null) return 0;
    return data.size();
  }

  public abstract void convert(ViewHolder h, T t);
}
