/*
 * Settings row that inflates its own layout and fills its title and description from the si_title
 * and si_desc attributes.
 */
package com.velrimex.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrimex.widget.R;

/**
 * 设置项：标题、说明（为空时隐藏）与进入箭头；点击由布局的 android:onClick 处理。
 * 标题与说明可在布局里用 si_title、si_desc 给出；停用时变淡
 */
public class SettingsSelectItem extends LinearLayout {

    private final TextView descTv;

    public SettingsSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_settings_item, this, true);
        descTv = findViewById(R.id.tv_desc);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingsSelectItem);
        ((TextView) findViewById(R.id.tv_title)).setText(a.getString(R.styleable.SettingsSelectItem_si_title));
        // Goes through setDescText so that a missing si_desc hides the description row from the
        // start.
        setDescText(a.getString(R.styleable.SettingsSelectItem_si_desc));
        a.recycle();
    }

    public void setDescText(String desc) {
        descTv.setText(desc);
        // TextUtils.isEmpty treats both null and an empty string as missing.
        descTv.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // View.setEnabled does not pass the state on to children, so the 0.4 alpha gives the
        // visual cue for the whole row.
        setAlpha(enabled ? 1f : 0.4f);
    }
}
