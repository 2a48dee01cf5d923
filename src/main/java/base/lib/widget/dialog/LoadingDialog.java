/*
 * Dialog that only supplies its loading layout through getLayoutId and takes all other behaviour
 * from BaseDialog.
 */
package base.lib.widget.dialog;

import android.content.Context;

import com.velrimex.widget.R;

import lib.core.widget.base.dialog.BaseDialog;

/**
 * 加载中弹窗：转圈与“加载中...”
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_dialog_loading;
    }
}
