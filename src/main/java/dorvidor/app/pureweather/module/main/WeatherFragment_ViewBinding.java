/*
 * Connects a WeatherFragment's @BindView fields to views found under a given root view, and wires
 * the ad close button to onAdCloseClick. All of the work happens in the constructor, which assigns
 * each field through a Butter Knife required lookup. A lookup whose id is missing, or whose view
 * has the wrong class, throws an exception naming the field or method. unbind does nothing, so
 * after it runs the fragment's fields still point at the same views.
 */
package dorvidor.app.pureweather.module.main;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.ad.AdWidgetView;
import dorvidor.app.pureweather.widget.view.HalfCircleProgressView;
import dorvidor.app.pureweather.widget.view.HourWeatherView;
import dorvidor.app.pureweather.widget.view.SunView;
import dorvidor.app.pureweather.widget.view.TempCurveView;
import dorvidor.app.pureweather.widget.view.TempLineView;
import dorvidor.app.pureweather.widget.view.WindmillView;

/**
 * Implements Unbinder so that the code holding the binding can release it through unbind.
 */
public class WeatherFragment_ViewBinding implements Unbinder {

  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    // Each typed lookup checks the found view against the given class, so changing a field's type
    // also needs the class argument here changed to match.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTempTv = Utils.findRequiredViewAsType(source, R.id.mTempTv, "field 'mTempTv'", TextView.class);
    target.mWeatherTv = Utils.findRequiredViewAsType(source, R.id.mWeatherTv, "field 'mWeatherTv'", TextView.class);
    target.mTempCurveView = Utils.findRequiredViewAsType(source, R.id.mTempCurveView, "field 'mTempCurveView'", TempCurveView.class);
    target.mTempLineView = Utils.findRequiredViewAsType(source, R.id.mTempLineView, "field 'mTempLineView'", TempLineView.class);
    target.mHourWeatherView = Utils.findRequiredViewAsType(source, R.id.mHourWeatherView, "field 'mHourWeatherView'", HourWeatherView.class);
    // Fields declared as plain View use the untyped lookup, which only checks that the id exists.
    target.mForecastView = Utils.findRequiredView(source, R.id.mForecastView, "field 'mForecastView'");
    target.mForecastRv = Utils.findRequiredViewAsType(source, R.id.mForecastRv, "field 'mForecastRv'", RecyclerView.class);
    target.mSunView = Utils.findRequiredViewAsType(source, R.id.mSunView, "field 'mSunView'", SunView.class);
    target.mAqiView = Utils.findRequiredView(source, R.id.mAqiView, "field 'mAqiView'");
    target.mAqiProgressView = Utils.findRequiredViewAsType(source, R.id.mAqiProgressView, "field 'mAqiProgressView'", HalfCircleProgressView.class);
    target.mAqiQualityTv = Utils.findRequiredViewAsType(source, R.id.mAqiQualityTv, "field 'mAqiQualityTv'", TextView.class);
    target.mAqiTipsTv = Utils.findRequiredViewAsType(source, R.id.mAqiTipsTv, "field 'mAqiTipsTv'", TextView.class);
    target.mWindmillBigView = Utils.findRequiredViewAsType(source, R.id.mWindmillBigView, "field 'mWindmillBigView'", WindmillView.class);
    target.mWindmillSmallView = Utils.findRequiredViewAsType(source, R.id.mWindmillSmallView, "field 'mWindmillSmallView'", WindmillView.class);
    target.mIndexRv = Utils.findRequiredViewAsType(source, R.id.mIndexRv, "field 'mIndexRv'", RecyclerView.class);
    target.mAlarmFlipper = Utils.findRequiredViewAsType(source, R.id.mAlarmFlipper, "field 'mAlarmFlipper'", ViewFlipper.class);
    target.mUpdateTimeTv = Utils.findRequiredViewAsType(source, R.id.mUpdateTimeTv, "field 'mUpdateTimeTv'", TextView.class);
    target.mDegreeTv = Utils.findRequiredViewAsType(source, R.id.mDegreeTv, "field 'mDegreeTv'", TextView.class);
    target.mLimitCarTv = Utils.findRequiredViewAsType(source, R.id.mLimitCarTv, "field 'mLimitCarTv'", TextView.class);
    target.mWindDirectionTv = Utils.findRequiredViewAsType(source, R.id.mWindDirectionTv, "field 'mWindDirectionTv'", TextView.class);
    target.mWindSpeedTv = Utils.findRequiredViewAsType(source, R.id.mWindSpeedTv, "field 'mWindSpeedTv'", TextView.class);
    target.mWindForceTv = Utils.findRequiredViewAsType(source, R.id.mWindForceTv, "field 'mWindForceTv'", TextView.class);
    target.mHumidityTv = Utils.findRequiredViewAsType(source, R.id.mHumidityTv, "field 'mHumidityTv'", TextView.class);
    target.mVisibilityTv = Utils.findRequiredViewAsType(source, R.id.mVisibilityTv, "field 'mVisibilityTv'", TextView.class);
    target.mForecast15dView = Utils.findRequiredView(source, R.id.mForecast15dView, "field 'mForecast15dView'");
    target.mForecast15dRv = Utils.findRequiredViewAsType(source, R.id.mForecast15dRv, "field 'mForecast15dRv'", RecyclerView.class);
    target.mAdWidgetCardView = Utils.findRequiredView(source, R.id.mAdWidgetCardView, "field 'mAdWidgetCardView'");
    target.mAdWidget = Utils.findRequiredViewAsType(source, R.id.mAdWidget, "field 'mAdWidget'", AdWidgetView.class);
    target.mYesterdayDateTv = Utils.findRequiredViewAsType(source, R.id.mYesterdayDateTv, "field 'mYesterdayDateTv'", TextView.class);
    target.mYesterdayWeatherTv = Utils.findRequiredViewAsType(source, R.id.mYesterdayWeatherTv, "field 'mYesterdayWeatherTv'", TextView.class);
    target.mYesterdayTempTv = Utils.findRequiredViewAsType(source, R.id.mYesterdayTempTv, "field 'mYesterdayTempTv'", TextView.class);
    target.mYesterdayCardView = Utils.findRequiredView(source, R.id.mYesterdayCardView, "field 'mYesterdayCardView'");
    // The close button has no field and is looked up only to attach its listener. The debouncing
    // listener suppresses rapid repeated clicks before calling doClick.
    Utils.findRequiredView(source, R.id.mAdCloseTv, "method 'onAdCloseClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Runs the fragment's handler, which hides the ad card.
        target.onAdCloseClick();
      }
    });
  }

  /**
   * Because nothing is cleared here, calling unbind leaves every bound field still set.
   */
  @Override
  public void unbind() {
    // Bound views are left in place: BaseFragment keeps the root view for reuse.
  }
}
