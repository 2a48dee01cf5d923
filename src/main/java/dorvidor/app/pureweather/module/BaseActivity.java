/*
 * Common base for the app's screens. onCreate applies the theme and bar colors before
 * super.onCreate, then inflates the subclass layout and creates the non-cancelable loading dialog
 * behind showLoading and hideLoading. It then binds views with Butter Knife and registers with the
 * activity tracker and EventBus, and onDestroy undoes those registrations. Subclasses supply
 * getLayoutId and must call super.onCreate before touching bound views.
 */
package dorvidor.app.pureweather.module;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import base.lib.app.core.page.PageLifecycle;
import base.lib.app.core.util.common.ActivityTracker;
import base.lib.app.core.util.common.KeyboardUtils;
import base.lib.app.core.util.common.bar.StatusBarUtils;
import base.lib.app.net.loading.LoadingManager;
import base.lib.app.net.loading.LoadingView;
import base.lib.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;

import com.velrimex.app.core.model.NothingEvent;

import dorvidor.app.pureweather.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.settings.Analytics;
import app.settings.ThemeUtils;

public abstract class BaseActivity extends AppCompatActivity
        implements LoadingView, PageLifecycle {

    public LoadingDialog progressDialog;

    @LayoutRes
    public abstract int getLayoutId();

    public Context getActivityContext() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(this, getWindow().getDecorView());
        super.onBackPressed();
    }

    /**
     * Subclasses return true to switch to the DayNight theme.
     */
    public boolean usesCustomTheme() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views pick it
        // up.
        if (usesCustomTheme()) {
            setTheme(R.style.App_DayNight);
        }
        // In dark mode the navigation bar gets the black primary color; otherwise the status bar
        // is switched to light mode.
        if (ThemeUtils.isDarkMode(this)) {
            getWindow().setNavigationBarColor(getColorCompat(R.color.colorPrimaryPureBlack));
        } else {
            StatusBarUtils.setLightMode(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The dialog is created only here, so showLoading and hideLoading depend on onCreate
        // having run.
        progressDialog = new LoadingDialog(this);
        progressDialog.setCancelable(false);
        ButterKnife.bind(this);
        ActivityTracker.add(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this page from the tracker, the LoadingManager and EventBus, matching the
        // registrations made in onCreate.
        ActivityTracker.remove(this);
        LoadingManager.getInstance().remove(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking is paired across onResume and onPause.
        Analytics.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    public int getColorCompat(@ColorRes int id) {
        return ContextCompat.getColor(this, id);
    }

    /**
     * This empty handler gives every subclass a subscriber method, since EventBus registration
     * fails for a class that has none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NothingEvent ignored) {
    }
}
