/*
 * Declares the Activity-style lifecycle callbacks that a page exposes publicly, from onCreate with
 * its saved state through to onDestroy.
 */
package base.lib.app.core.page;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 页面生命周期：页面基类以 public 方法实现这些回调
 */
public interface PageLifecycle {

    void onCreate(@Nullable Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
