/*
 * Base fragment that inflates its layout and binds ButterKnife once per instance, then reuses the
 * same root whenever the view is created again. Subclasses supply the layout id and initViews. The
 * lifecycle is forwarded to the onPauseView and onViewDestroyed hooks, and the fragment is
 * unregistered from PresenterRegistry when its view is destroyed.
 */
package dorvidor.app.pureweather.module.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import support.common.core.mvp.view.PresenterRegistry;
import support.common.core.mvp.view.MvpView;

/**
 * Fragment 基类
 *
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    /**
     * 根 View，只创建一次
     */
    public View rootView;

    @NonNull
    @Override
    public Context getContext() {
        return super.getContext();
    }

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so inflating and binding happen only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            ButterKnife.bind(this, rootView);
        }
        // initViews runs on every view creation, including reuse of the same root, so it must
        // handle repeat calls.
        initViews();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is unregistered before the onViewDestroyed hook runs.
        PresenterRegistry.getInstance().unregister(this);
        onViewDestroyed();
    }

}
