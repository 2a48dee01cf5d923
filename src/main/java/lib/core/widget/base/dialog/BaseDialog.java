/*
 * Base for dialogs that inflate a subclass layout once in the constructor, bind it with
 * ButterKnife, and apply window settings and initView in onCreate. getThemeId and getLayoutId are
 * called from this superclass constructor, before the subclass's field initializers run. They must
 * therefore return constants rather than read subclass fields.
 */
package lib.core.widget.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.velrimex.widget.R;

/**
 * 弹窗基类：构造时加载布局并绑定视图（随后即可调用各 setter），首次显示时设置窗口并调用
 * {@link #initView}，这时子类的字段已初始化、setter 已调用完
 */
public abstract class BaseDialog extends Dialog {

    private final View rootView;

    public BaseDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        // applyStyle with force set to true overlays the subclass theme's attributes onto the
        // dialog theme. The default getThemeId reapplies Theme_CustomDialog, which changes
        // nothing.
        getContext().getTheme().applyStyle(getThemeId(), true);
        // Inflating with a null parent means the layout_ attributes on the layout's root view are
        // not applied.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(rootView);
        // The views are bound here, so setters that touch bound views can be called right after
        // construction, before the dialog is shown.
        ButterKnife.bind(this, rootView);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 叠加在 Theme_CustomDialog 之上的主题
     */
    @StyleRes
    public int getThemeId() {
        return R.style.Theme_CustomDialog;
    }

    /**
     * 窗口进出动画，0 为无
     */
    @StyleRes
    public int getAnimationStyle() {
        return 0;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public void initView(View rootView) {
    }

    @ColorInt
    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(getGravity());
        window.setWindowAnimations(getAnimationStyle());
        // onCreate runs on the first show, after the window exists. initView therefore sees setter
        // values and the gravity and animation already applied.
        initView(rootView);
    }

    /**
     * 弹窗按钮等的点击回调
     */
    public interface OnDialogClickListener {
        void onClick(Dialog dialog);
    }
}
