/*
 * Shows one city's weather on a pull-to-refresh scrolling page and acts as the view side of
 * WeatherContract, with a WeatherPresenterImpl holding the logic. initViews reads the CityWeather
 * from the fragment arguments, creates the presenter, builds the adapters and listeners in
 * setupViews, and only then passes the city to the presenter. The three lists items, forecasts15d
 * and indexes are given to their adapters when those are built. Afterwards they are only cleared
 * and refilled in place, each followed by a notify call, and never reassigned. The forecast card
 * is first placed so that it ends at the bottom of the first screen, then gains a background and
 * side margins as the page scrolls.
 */
package dorvidor.app.pureweather.module.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrimex.widget.recyclerview.adapter.common.CommonAdapter;
import com.velrimex.widget.recyclerview.adapter.common.ViewHolder;
import com.velrimex.widget.recyclerview.decoration.CommonItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

import lib.common.base.core.time.util.DateFormatter;
import base.common.core.ui.util.display.DimensionUtils;

import app.settings.AdPrefs;
import app.settings.WeatherUtils;
import app.config.AdSlot;
import app.config.AqiLevel;
import weather.core.common.widget.refresh.WeatherRefreshHeader;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Alarm;
import dorvidor.app.pureweather.model.Forecast;
import dorvidor.app.pureweather.model.Index;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.module.AlarmDetailsActivity;
import dorvidor.app.pureweather.module.ForecastWeatherItemViewBinder;
import dorvidor.app.pureweather.widget.ad.AdWidgetView;
import dorvidor.app.pureweather.widget.view.HalfCircleProgressView;
import dorvidor.app.pureweather.widget.view.HourWeatherView;
import dorvidor.app.pureweather.widget.view.SunView;
import dorvidor.app.pureweather.widget.view.TempCurveView;
import dorvidor.app.pureweather.widget.view.TempLineView;
import dorvidor.app.pureweather.widget.view.WindmillView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description: 天气 Fragment
 */
public class WeatherFragment extends BaseFragment implements WeatherContract.View {

  /**
   * Its measured height places the forecast card, and scrollToAqi scrolls it.
   */
  @BindView(R.id.mScrollView) public NestedScrollView mScrollView;
  @BindView(R.id.mRefreshLayout) public SmartRefreshLayout mRefreshLayout;

  @BindView(R.id.mTempTv) public TextView mTempTv;
  @BindView(R.id.mWeatherTv) public TextView mWeatherTv;

  // 气温曲线与折线
  @BindView(R.id.mTempCurveView) public TempCurveView mTempCurveView;
  @BindView(R.id.mTempLineView) public TempLineView mTempLineView;

  // 逐小时天气
  @BindView(R.id.mHourWeatherView) public HourWeatherView mHourWeatherView;

  // 未来 7 天 天气
  @BindView(R.id.mForecastView) public View mForecastView;
  @BindView(R.id.mForecastRv) public RecyclerView mForecastRv;

  // 日出日落
  @BindView(R.id.mSunView) public SunView mSunView;

  // 空气质量
  @BindView(R.id.mAqiView) public View mAqiView;
  @BindView(R.id.mAqiProgressView) public HalfCircleProgressView mAqiProgressView;
  @BindView(R.id.mAqiQualityTv) public TextView mAqiQualityTv;
  @BindView(R.id.mAqiTipsTv) public TextView mAqiTipsTv;

  // 风车
  @BindView(R.id.mWindmillBigView) public WindmillView mWindmillBigView;
  @BindView(R.id.mWindmillSmallView) public WindmillView mWindmillSmallView;

  // 指数
  @BindView(R.id.mIndexRv) public RecyclerView mIndexRv;

  // 预警轮播
  @BindView(R.id.mAlarmFlipper) public ViewFlipper mAlarmFlipper;

  @BindView(R.id.mUpdateTimeTv) public TextView mUpdateTimeTv;
  @BindView(R.id.mDegreeTv) public TextView mDegreeTv;
  @BindView(R.id.mLimitCarTv) public TextView mLimitCarTv;

  // 风向、风速、风力
  @BindView(R.id.mWindDirectionTv) public TextView mWindDirectionTv;
  @BindView(R.id.mWindSpeedTv) public TextView mWindSpeedTv;
  @BindView(R.id.mWindForceTv) public TextView mWindForceTv;
  // 湿度
  @BindView(R.id.mHumidityTv) public TextView mHumidityTv;
  // 能见度
  @BindView(R.id.mVisibilityTv) public TextView mVisibilityTv;

  // 未来 15 天天气预报
  @BindView(R.id.mForecast15dView) public View mForecast15dView;
  @BindView(R.id.mForecast15dRv) public RecyclerView mForecast15dRv;

  // 信息流广告
  @BindView(R.id.mAdWidgetCardView) public View mAdWidgetCardView;
  @BindView(R.id.mAdWidget) public AdWidgetView mAdWidget;

  // 昨日天气
  @BindView(R.id.mYesterdayDateTv) public TextView mYesterdayDateTv;
  @BindView(R.id.mYesterdayWeatherTv) public TextView mYesterdayWeatherTv;
  @BindView(R.id.mYesterdayTempTv) public TextView mYesterdayTempTv;
  @BindView(R.id.mYesterdayCardView) public View mYesterdayCardView;

  /**
   * Created in initViews; the refresh, alarm-click and detail paths all call through it.
   */
  public WeatherContract.Presenter presenter;

  /**
   * Backing list of multiTypeAdapter; showWeatherDetail refills it in place rather than replacing
   * it.
   */
  public Items items = new Items();
  public MultiTypeAdapter multiTypeAdapter;
  public ForecastWeatherItemViewBinder forecastItemBinder;

  public List<Index> indexes = new ArrayList<>();
  public CommonAdapter<Index> indexAdapter;

  public List<Forecast> forecasts15d = new ArrayList<>();
  public CommonAdapter<Forecast> forecast15dAdapter;

  /**
   * The argument key must match the one initViews reads, or requireNonNull there throws a
   * NullPointerException.
   */
  public static Fragment newInstance(CityWeather cityWeather) {
    Fragment fragment = new WeatherFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("example.pureweather.city_weather", cityWeather);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public int getLayoutResId() {
    return R.layout.fragment_weather;
  }

  @Override public void initViews() {
    // A fragment built without newInstance has no arguments and fails here with
    // IllegalArgumentException.
    if (getArguments() == null) {
      throw new IllegalArgumentException("weather fragment getArguments() is null!");
    }
    // Created before setupViews because the pull-to-refresh callback reaches the presenter.
    presenter = new WeatherPresenterImpl(this, getViewLifecycleOwner());
    Serializable serializable = getArguments().getSerializable("example.pureweather.city_weather");
    Objects.requireNonNull(serializable);
    setupViews();
    // After setupViews, since showing the city fills the adapters built there.
    presenter.selectCityWeather((CityWeather) serializable);
  }

  /**
   * Must run once before showWeatherDetail, because that method calls notify on the three adapters
   * created here.
   */
  public final void setupViews() {
    // When the FEED1 slot is enabled, loading is posted to run after the widget is attached. Every
    // event the widget reports hides the card; when the slot is disabled, the card is hidden at
    // once.
    if (AdPrefs.shouldShowAd(AdSlot.FEED1)) {
      mAdWidget.post(this::loadAd);
      mAdWidget.setOnEventListener(this::hideAdCard);
    } else {
      hideAdCard();
    }

    // Only pull-down refresh is used, which is why the footer callbacks below are empty.
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setRefreshHeader(new WeatherRefreshHeader(getContext()));
    // Only onRefresh and onStateChanged have bodies. onRefresh forwards to the presenter's refresh
    // with the tag "onRefresh".
    mRefreshLayout.setOnMultiListener(new OnMultiListener() {
      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh("onRefresh");
      }

      @Override public void onHeaderStartAnimator(RefreshHeader header, int headerTranslationViewId, int mFooterHeight) {

      }

      @Override public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int mFooterHeight) {

      }

      @Override public void onHeaderReleased(RefreshHeader header, int headerHeight, int mFooterHeight) {

      }

      @Override public void onHeaderFinish(RefreshHeader header, boolean isDragging) {

      }

      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

      }

      @Override public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int mFooterHeight) {

      }

      @Override public void onFooterReleased(RefreshFooter footer, int footerHeight, int mHeaderHeight) {

      }

      @Override public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int mHeaderHeight) {

      }

      @Override public void onFooterFinish(RefreshFooter footer, boolean success) {

      }

      @Override public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None closes the header after 300 ms. Refreshing closes it after 1000 ms, so the header
        // never stays open even if the presenter does not call finishRefresh. All other states are
        // ignored.
        switch (newState) {
          case None:
            mRefreshLayout.finishRefresh(300);
            break;
          case Refreshing:
            mRefreshLayout.finishRefresh(1000);
            break;
        }
      }
    });

    // Seven columns per row, so a seven-day list fills exactly one row; more entries wrap onto a
    // second row.
    mForecastRv.setLayoutManager(new GridLayoutManager(getContext(), 7));
    multiTypeAdapter = new MultiTypeAdapter(items);
    forecastItemBinder = new ForecastWeatherItemViewBinder(getContext());
    multiTypeAdapter.register(Forecast.class, forecastItemBinder);
    // Tapping any day toggles date mode for the whole grid; the clicked item and position are
    // ignored.
    forecastItemBinder.setOnItemClickListener((holder, item, position) -> onForecastItemClick(holder, item, position));
    mForecastRv.setAdapter(multiTypeAdapter);

    mForecast15dRv.setLayoutManager(new LinearLayoutManager(getContext()));
    mForecast15dRv.addItemDecoration(new CommonItemDecoration(getContext(), ContextCompat.getColor(getContext(), R.color.background), 2, (int) DimensionUtils.dpToPx(20), 0));
    forecast15dAdapter = new CommonAdapter<Forecast>(getContext(), R.layout.item_forecast_15d_weather, forecasts15d) {
      @SuppressLint("DefaultLocale") @Override public void convert(ViewHolder holder, Forecast item) {
        // item.date must match PATTERN_DATE for the week name and month-day to be built. The
        // temperature reads min then max, so tempMin -3 and tempMax 5 show "-3°/5°".
        Date date = DateFormatter.parse(item.date, DateFormatter.PATTERN_DATE);
        holder.setText(R.id.weekTv, DateFormatter.getWeekName(date));
        holder.setText(R.id.dateTv, DateFormatter.format(date, DateFormatter.MONTH_DAY_FORMAT));
        holder.setImageResource(R.id.weatherIconIv, WeatherUtils.getIconResId(item.weatherCode));
        holder.setText(R.id.mTempTv, String.format("%d°/%d°", item.tempMin, item.tempMax));
      }
    };
    mForecast15dRv.setAdapter(forecast15dAdapter);

    mIndexRv.setLayoutManager(new LinearLayoutManager(getContext()));
    mIndexRv.addItemDecoration(new CommonItemDecoration(getContext(), ContextCompat.getColor(getContext(), R.color.background), 2, (int) DimensionUtils.dpToPx(67), 0));
    indexAdapter = new CommonAdapter<Index>(getContext(), R.layout.item_index_weather, indexes) {
      @Override public void convert(ViewHolder holder, Index item) {
        holder.setText(R.id.mTitleTv, item.type);
        holder.setText(R.id.mSimpleDescTv, item.value);
        holder.setText(R.id.mMoreDescTv, item.body);
        // The icon depends on the row's adapter position and not on item.type, so the order of
        // weather.indexs decides which icon each index gets. Positions 0 through 5 each have one
        // icon.
        switch (holder.getAdapterPosition()) {
          case 0:
            holder.setImageResource(R.id.mIconIv, R.drawable.ic_index_ganmao);
            break;
          case 1:
            holder.setImageResource(R.id.mIconIv, R.drawable.ic_index_shushidu);
            break;
          case 2:
            holder.setImageResource(R.id.mIconIv, R.drawable.ic_index_ziwaixian);
            break;
          case 3:
            holder.setImageResource(R.id.mIconIv, R.drawable.ic_index_ganjing);
            break;
          case 4:
            holder.setImageResource(R.id.mIconIv, R.drawable.ic_index_chuanyi);
            break;
          case 5:
            holder.setImageResource(R.id.mIconIv, R.drawable.ic_index_yundong);
            break;
        }
      }
    };
    mIndexRv.setAdapter(indexAdapter);

    // Posted so that the scroll view and the card are measured before the margin math runs.
    mScrollView.post(this::scrollForecastIntoPlace);
    // The background starts fully transparent; onForecastScroll raises its alpha as the page
    // scrolls.
    mForecastView.getBackground().setAlpha(0);
    mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
      onForecastScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
    });

    // A tap anywhere on the flipper goes to the presenter, whichever alarm is currently showing.
    mAlarmFlipper.setOnClickListener(v -> onAlarmFlipperClick(v));
  }

  private void loadAd() {
    mAdWidget.load(this, "YOUR_AD_UNIT_ID");
  }

  private void hideAdCard() {
    mAdWidgetCardView.setVisibility(View.GONE);
  }

  /**
   * Flips the binder's current mode, so two taps restore the original layout.
   */
  private void onForecastItemClick(ForecastWeatherItemViewBinder.ViewHolder holder, Forecast item, int position) {
    setForecastDateMode(!forecastItemBinder.isDateMode());
  }

  private void scrollForecastIntoPlace() {
    // 让预报卡片的底部对齐首屏底部
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mForecastView.getLayoutParams();
    // For example, with a scroll view 1800 px tall and the card ending at 1200 px, the margin
    // becomes 600, which moves the card down to end at 1800 when its margin was 0 before.
    params.topMargin = mScrollView.getHeight() - mForecastView.getBottom();
    mForecastView.setLayoutParams(params);
    // The page is revealed only after the card has been placed.
    mScrollView.setVisibility(View.VISIBLE);
  }

  private void onForecastScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // 随滚动渐显预报卡片背景并加大左右边距
    float percent = scrollY / ((1.0f) * mForecastView.getTop());
    float alphaPercent = Math.min(1f, percent);
    mForecastView.getBackground().setAlpha((int) (255 * alphaPercent));
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mForecastView.getLayoutParams();
    params.leftMargin = params.rightMargin = (int) DimensionUtils.dpToPx(16 * alphaPercent);
    mForecastView.setLayoutParams(params);
  }

  private void onAlarmFlipperClick(View v) {
    presenter.openAlarms();
  }

  /**
   * The curve shows for the curve line type and the line otherwise, so exactly one of the two is
   * visible.
   */
  @Override public void setWeatherLineType(boolean isCurve) {
    // INVISIBLE rather than GONE keeps both views' space, so switching types does not move the
    // cards below.
    mTempCurveView.setVisibility(isCurve ? View.VISIBLE : View.INVISIBLE);
    mTempLineView.setVisibility(isCurve ? View.INVISIBLE : View.VISIBLE);
  }

  @Override public void scrollToAqi() {
    // Smooth-scrolls vertically to the AQI card's top offset and keeps the horizontal position at
    // 0.
    mScrollView.smoothScrollTo(0, mAqiView.getTop());
  }

  @Override public void openAlarmDetails(String cityId) {
    AlarmDetailsActivity.start(getContext(), cityId);
  }

  @Override public void setForecastDateMode(boolean dateMode) {
    // The null check covers a call that arrives before setupViews has built the binder. Every item
    // is then rebound so each cell redraws in the new mode.
    if (forecastItemBinder != null) {
      forecastItemBinder.setDateMode(dateMode);
      multiTypeAdapter.notifyItemRangeChanged(0, items.size());
    }
  }

  /**
   * Fills every card from one CityWeather. The code dereferences realtime, forecasts,
   * forecasts15d, hours, indexs and alarms without null checks, while yesterday alone may be null.
   */
  @SuppressLint({"SetTextI18n", "DefaultLocale"}) @Override
  public void showWeatherDetail(@NonNull CityWeather cityWeather) {
    Weather weather = cityWeather.weather;

    // 当前温度
    mDegreeTv.setVisibility(View.VISIBLE);
    mTempTv.setText(String.valueOf(weather.realtime.temp));
    mWeatherTv.setText(weather.realtime.weather);
    long updateTime = weather.updateTimeStamp;
    // updateTimeStamp is read as milliseconds since the epoch.
    mUpdateTimeTv.setText(DateFormatter.formatDateTime(new Date(updateTime)) + "更新");

    // 昨日天气
    if (weather.yesterday != null) {
      try {
        // A date with at least three '-'-separated parts shows its second and third parts as
        // "second/third". Fewer parts raise an index exception, and the catch then shows the raw
        // string.
        String[] split = weather.yesterday.date.split("-");
        mYesterdayDateTv.setText(split[1] + "/" + split[2]);
      } catch (Exception e) {
        mYesterdayDateTv.setText(weather.yesterday.date);
      }
      mYesterdayWeatherTv.setText(weather.yesterday.weather);
      mYesterdayTempTv.setText(String.format("%d°/%d°", weather.yesterday.tempMin, weather.yesterday.tempMax));
      mYesterdayCardView.setVisibility(View.VISIBLE);
    } else {
      mYesterdayCardView.setVisibility(View.GONE);
    }

    // 气温曲线
    mTempCurveView.setForecastDataList(weather.forecasts);
    mTempCurveView.refreshCurve();
    mTempLineView.setForecastDataList(weather.forecasts);
    mTempLineView.refresh();

    // 未来 7 天天气
    items.clear();
    items.addAll(weather.forecasts);
    multiTypeAdapter.notifyDataSetChanged();

    // 未来 15 天天气
    forecasts15d.clear();
    forecasts15d.addAll(weather.forecasts15d);
    forecast15dAdapter.notifyDataSetChanged();
    // An empty 15-day list hides the whole card, using GONE so that it takes no space.
    if (!forecasts15d.isEmpty()) {
      mForecast15dView.setVisibility(View.VISIBLE);
    } else {
      mForecast15dView.setVisibility(View.GONE);
    }

    // 逐小时天气
    mHourWeatherView.setHourDataList(weather.hours);
    mHourWeatherView.refresh();

    // 日出日落
    mSunView.setSunTimes(weather.sunrise, weather.sunset);
    mSunView.resetAnimation();

    // 空气质量
    AqiLevel aqiLevel = WeatherUtils.toAqiLevel(weather.realtime.aqi);
    mAqiQualityTv.setText(aqiLevel.getLabelRes());
    mAqiTipsTv.setText(aqiLevel.getDescRes());
    // The gauge runs from 0 to 500, so an aqi of 250 fills half of it. Both gauge colours come
    // from the same level as the label and tips.
    mAqiProgressView.setMaxValue(500);
    mAqiProgressView.setValue(weather.realtime.aqi);
    mAqiProgressView.setFirstColor(ContextCompat.getColor(getContext(), aqiLevel.getBgColor()));
    mAqiProgressView.setSecondColor(ContextCompat.getColor(getContext(), aqiLevel.getTextColor()));
    mAqiProgressView.refresh();

    // 风向、风速、风力
    mWindmillBigView.setWindLevel(WeatherUtils.parseWindLevel(weather.realtime.wf));
    mWindmillSmallView.setWindLevel(WeatherUtils.parseWindLevel(weather.realtime.wf));
    mWindDirectionTv.setText(weather.realtime.wd);
    mWindSpeedTv.setText(weather.realtime.ws);
    mWindForceTv.setText(weather.realtime.wf);

    // 湿度、能见度
    mHumidityTv.setText(weather.realtime.hum);
    mVisibilityTv.setText(weather.realtime.visibility);

    // 指数信息
    indexes.clear();
    indexes.addAll(weather.indexs);
    indexAdapter.notifyDataSetChanged();

    // 限行信息
    if (!TextUtils.isEmpty(weather.realtime.limitNumber)) {
      mLimitCarTv.setVisibility(View.VISIBLE);
      if (weather.realtime.limitNumber.startsWith("不")) {
        mLimitCarTv.setText(weather.realtime.limitNumber);
      } else {
        mLimitCarTv.setText("限行" + weather.realtime.limitNumber);
      }
    } else {
      mLimitCarTv.setVisibility(View.INVISIBLE);
    }

    // 天气预警
    if (!weather.alarms.isEmpty() || weather.realtime.aqi > 0) {
      mAlarmFlipper.setVisibility(View.VISIBLE);
      mAlarmFlipper.removeAllViews();
      LayoutInflater inflater = LayoutInflater.from(getContext());
      for (Alarm alarm : weather.alarms) {
        TextView tv = (TextView) inflater.inflate(R.layout.item_tv_alarm, mAlarmFlipper, false);
        tv.setText(alarm.type + alarm.level + "预警");
        mAlarmFlipper.addView(tv);
      }
      if (weather.realtime.aqi > 0) {
        TextView tv = (TextView) inflater.inflate(R.layout.item_tv_alarm, mAlarmFlipper, false);
        // Reuses the aqiLevel computed above, so this entry shows the same label as mAqiQualityTv.
        tv.setText("空气" + getContext().getString(aqiLevel.getLabelRes()));
        mAlarmFlipper.addView(tv);
      }
      if (mAlarmFlipper.getChildCount() > 1) {
        mAlarmFlipper.startFlipping();
      } else {
        mAlarmFlipper.stopFlipping();
      }
    } else {
      mAlarmFlipper.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Bound to the close button by WeatherFragment_ViewBinding; it hides the card in the same way as
   * the ad widget's own events do.
   */
  @OnClick(R.id.mAdCloseTv) public void onAdCloseClick() {
    hideAdCard();
  }

  @Override public void alternateUpdateTime(Long tick) {
    // Even ticks show the weather text and odd ticks show the update time, so each view takes the
    // same slot in turn. A null tick throws when it is unboxed.
    if (tick % 2 == 0) {
      mUpdateTimeTv.setVisibility(View.INVISIBLE);
      mWeatherTv.setVisibility(View.VISIBLE);
    } else {
      mWeatherTv.setVisibility(View.INVISIBLE);
      mUpdateTimeTv.setVisibility(View.VISIBLE);
    }
  }

  @Override public void finishRefresh() {
    // Closes the header at once, unlike the delayed closes in onStateChanged.
    mRefreshLayout.finishRefresh();
  }

  @Override public void onPauseView() {

  }

  @Override public void onViewDestroyed() {

  }
}
