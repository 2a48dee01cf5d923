/*
 * Row holder that finds child views by id on demand and caches them in a SparseArray, so repeated
 * binds of a recycled row skip the tree search. The setters cast the found view to the widget type
 * they need, so an id of the wrong kind fails with ClassCastException at the call.
 */
package com.velrimex.widget.recyclerview.adapter.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecycleView 适配器 ViewHolder
 *
 */
public class ViewHolder extends RecyclerView.ViewHolder {

  public SparseArray<View> views;
  public View view;

  public ViewHolder(Context context, View itemView, ViewGroup parent) {
    super(itemView);
    this.view = itemView;
    views = new SparseArray<>();
  }

  /**
   * 根据 layoutId 创建 ViewHolder
   *
   * @param parent ViewGroup 对象
   * @return 创建的 ViewHolder
   */
  public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
    // With attachToRoot false the row takes its layout params from the parent, while RecyclerView
    // does the attaching.
    View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
    return new ViewHolder(context, view, parent);
  }

  /**
   * 根据 viewId 获取 View 对象
   *
   * @param viewId view id
   * @return View 对象
   */
  public <T extends View> T findViewById(int viewId) {
    View view = views.get(viewId);
    if (view == null) {
      view = this.view.findViewById(viewId);
      // A missing id caches null, and get then returns null again, so the tree is searched again
      // on every later call.
      views.put(viewId, view);
    }
    return (T) view;
  }

  ////////// 一系列对常用方法的封装

  public void setImageResource(int viewId, int resId) {
    ((ImageView) findViewById(viewId)).setImageResource(resId);
  }

  public void setImageDrawable(int viewId, Drawable drawable) {
    ((ImageView) findViewById(viewId)).setImageDrawable(drawable);
  }

  public void setImageColorFilter(int viewId, int color) {
    // A color of 0 clears the filter instead of applying a fully transparent tint.
    if (color != 0) {
      ((ImageView) findViewById(viewId)).setColorFilter(color);
    } else {
      ((ImageView) findViewById(viewId)).setColorFilter(null);
    }
  }

  /**
   * The empty default means missing text blanks the view instead of leaving a recycled row's old
   * text.
   */
  public void setText(int viewId, String text) {
    setTextOrDefault(viewId, text, "");
  }

  public void setTextOrDefault(int viewId, String text, @NonNull String def) {
    // Null and "" both fall back to def, e.g. setText(id, null) shows "".
    if (TextUtils.isEmpty(text)) {
      text = def;
    }
    ((TextView) findViewById(viewId)).setText(text);
  }

  /**
   * Puts the image on the start side and passes 0 for the other sides, which removes any top, end
   * or bottom drawable.
   */
  public void setCompoundDrawable(int viewId, @DrawableRes int drawableResId) {
    ((TextView) findViewById(viewId)).setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResId, 0, 0, 0);
  }

  public void setCompoundDrawableColorFilter(int viewId, @ColorInt int color) {
    TextView textView = findViewById(viewId);
    Drawable[] drawables = textView.getCompoundDrawablesRelative();
    for (Drawable drawable : drawables) {
      if (drawable != null) {
        // SRC_IN keeps each drawable's shape from its alpha and fills that shape with color; empty
        // sides are skipped.
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
      }
    }
  }

  public void setVisibility(int viewId, int visibility) {
    findViewById(viewId).setVisibility(visibility);
  }
}
