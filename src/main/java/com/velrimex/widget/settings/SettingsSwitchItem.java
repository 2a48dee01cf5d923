/*
 * Turns the select-style settings row into a switch row: the constructor hides the trailing arrow
 * and shows the switch, and setChecked both moves the switch and enables or disables every
 * registered dependent view, so dependents follow the switch only when its state is set through
 * this method.
 */
package com.velrimex.widget.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.velrimex.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 开关设置项：末尾是开关而不是箭头。点击不会自己切换，由处理点击的页面调用 setChecked；
 * 依赖它的设置项随开关启用或停用
 */
public class SettingsSwitchItem extends SettingsSelectItem {

    private final CompoundButton switchView;
    private final List<View> dependentItems = new ArrayList<>();

    public SettingsSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViewById(R.id.iv_arrow).setVisibility(GONE);
        switchView = findViewById(R.id.sw_checked);
        switchView.setVisibility(VISIBLE);
    }

    /**
     * 依赖项在下一次 setChecked 时跟随开关
     */
    public void addDependentItem(View item) {
        dependentItems.add(item);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
        for (View item : dependentItems) {
            // Dependents are enabled exactly when the switch is on; for example, setChecked(false)
            // disables every added item, and an item added twice is simply set twice.
            item.setEnabled(checked);
        }
    }
}
