/*
 * Looks up each view MainActivity needs in the given root by id and assigns it to the matching
 * public field. A missing id, or a view of the wrong type, makes the lookup throw, so this must
 * succeed before any activity code reads those fields.
 */
package dorvidor.app.pureweather.module.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.velrimex.widget.PureTopBar;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.dynamic.DynamicWeatherView;
import dorvidor.app.pureweather.widget.view.IndicatorView;

public class MainActivity_ViewBinding implements Unbinder {

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    target.mDynamicWeatherView = Utils.findRequiredViewAsType(source, R.id.mDynamicWeatherView, "field 'mDynamicWeatherView'", DynamicWeatherView.class);
    target.mBackgroundIv = Utils.findRequiredViewAsType(source, R.id.mBackgroundIv, "field 'mBackgroundIv'", ImageView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", PureTopBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager2.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.mIndicatorView, "field 'mIndicatorView'", IndicatorView.class);
    // The untyped lookup is used because this field is a plain View; each description string only
    // appears in the exception message when a lookup fails.
    target.mBackgroundCoverView = Utils.findRequiredView(source, R.id.mBackgroundCoverView, "field 'mBackgroundCoverView'");
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }

}
