/*
 * Shows or hides the soft keyboard through the system InputMethodManager, which is looked up from
 * the given context.
 */
package base.lib.app.core.util.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void showSoftInput(Context context, View view) {
        // The view is focused first because the input method attaches to the focused view and may
        // ignore a request for an unfocused one.
        view.requestFocus();
        inputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        // Hiding works through the view's window token, so any view in the same window will do.
        inputMethodManager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
