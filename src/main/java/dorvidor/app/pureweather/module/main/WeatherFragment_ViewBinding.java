package dorvidor.app.pureweather.module.main;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import b.b.b_2;
import b.b.c_2;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.widget.ad.AdWidgetView;
import dorvidor.app.pureweather.widget.view.HalfCircleProgressView;
import dorvidor.app.pureweather.widget.view.HourWeatherView;
import dorvidor.app.pureweather.widget.view.SunView;
import dorvidor.app.pureweather.widget.view.TempCurveView;
import dorvidor.app.pureweather.widget.view.TempLineView;
import dorvidor.app.pureweather.widget.view.WindmillView;

public class WeatherFragment_ViewBinding implements Unbinder {

  /**
   * Must run on the UI thread, since it reads views and sets a listener.
   */
  @UiThread
  public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
    target.mScrollView = c_2.c(source, R.id.mScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRefreshLayout = c_2.c(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTempTv = c_2.c(source, R.id.mTempTv, "field 'mTempTv'", TextView.class);
    target.mWeatherTv = c_2.c(source, R.id.mWeatherTv, "field 'mWeatherTv'", TextView.class);
    target.mTempCurveView = c_2.c(source, R.id.mTempCurveView, "field 'mTempCurveView'", TempCurveView.class);
    target.mTempLineView = c_2.c(source, R.id.mTempLineView, "field 'mTempLineView'", TempLineView.class);
    target.mHourWeatherView = c_2.c(source, R.id.mHourWeatherView, "field 'mHourWeatherView'", HourWeatherView.class);
    // Fields declared as plain View use the call without a class argument, while typed fields pass
    // their class.
    target.mForecastView = c_2.b(source, R.id.mForecastView, "field 'mForecastView'");
    target.mForecastRv = c_2.c(source, R.id.mForecastRv, "field 'mForecastRv'", RecyclerView.class);
    target.mSunView = c_2.c(source, R.id.mSunView, "field 'mSunView'", SunView.class);
    target.mAqiView = c_2.b(source, R.id.mAqiView, "field 'mAqiView'");
    target.mAqiProgressView = c_2.c(source, R.id.mAqiProgressView, "field 'mAqiProgressView'", HalfCircleProgressView.class);
    target.mAqiQualityTv = c_2.c(source, R.id.mAqiQualityTv, "field 'mAqiQualityTv'", TextView.class);
    target.mAqiTipsTv = c_2.c(source, R.id.mAqiTipsTv, "field 'mAqiTipsTv'", TextView.class);
    target.mWindmillBigView = c_2.c(source, R.id.mWindmillBigView, "field 'mWindmillBigView'", WindmillView.class);
    target.mWindmillSmallView = c_2.c(source, R.id.mWindmillSmallView, "field 'mWindmillSmallView'", WindmillView.class);
    target.mIndexRv = c_2.c(source, R.id.mIndexRv, "field 'mIndexRv'", RecyclerView.class);
    target.mAlarmFlipper = c_2.c(source, R.id.mAlarmFlipper, "field 'mAlarmFlipper'", ViewFlipper.class);
    target.mUpdateTimeTv = c_2.c(source, R.id.mUpdateTimeTv, "field 'mUpdateTimeTv'", TextView.class);
    target.mDegreeTv = c_2.c(source, R.id.mDegreeTv, "field 'mDegreeTv'", TextView.class);
    target.mLimitCarTv = c_2.c(source, R.id.mLimitCarTv, "field 'mLimitCarTv'", TextView.class);
    target.mWindDirectionTv = c_2.c(source, R.id.mWindDirectionTv, "field 'mWindDirectionTv'", TextView.class);
    target.mWindSpeedTv = c_2.c(source, R.id.mWindSpeedTv, "field 'mWindSpeedTv'", TextView.class);
    target.mWindForceTv = c_2.c(source, R.id.mWindForceTv, "field 'mWindForceTv'", TextView.class);
    target.mHumidityTv = c_2.c(source, R.id.mHumidityTv, "field 'mHumidityTv'", TextView.class);
    target.mVisibilityTv = c_2.c(source, R.id.mVisibilityTv, "field 'mVisibilityTv'", TextView.class);
    target.mForecast15dView = c_2.b(source, R.id.mForecast15dView, "field 'mForecast15dView'");
    target.mForecast15dRv = c_2.c(source, R.id.mForecast15dRv, "field 'mForecast15dRv'", RecyclerView.class);
    target.mAdWidgetCardView = c_2.b(source, R.id.mAdWidgetCardView, "field 'mAdWidgetCardView'");
    target.mAdWidget = c_2.c(source, R.id.mAdWidget, "field 'mAdWidget'", AdWidgetView.class);
    target.mYesterdayDateTv = c_2.c(source, R.id.mYesterdayDateTv, "field 'mYesterdayDateTv'", TextView.class);
    target.mYesterdayWeatherTv = c_2.c(source, R.id.mYesterdayWeatherTv, "field 'mYesterdayWeatherTv'", TextView.class);
    target.mYesterdayTempTv = c_2.c(source, R.id.mYesterdayTempTv, "field 'mYesterdayTempTv'", TextView.class);
    target.mYesterdayCardView = c_2.b(source, R.id.mYesterdayCardView, "field 'mYesterdayCardView'");
    // The close button has no field, so only its click is wired. The listener keeps a reference to
    // the fragment for as long as the button holds it.
    c_2.b(source, R.id.mAdCloseTv, "method 'onAdCloseClick'").setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onAdCloseClick();
      }
    });
  }
}
