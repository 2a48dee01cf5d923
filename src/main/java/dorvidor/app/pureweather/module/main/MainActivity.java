/*
 * Runs the main weather screen: a ViewPager2 with one WeatherFragment per city, an animated
 * weather background, a top bar and several dialogs, acting as the view side of MainContract while
 * MainPresenterImpl holds the city list and does the loading. onCreate builds the presenter before
 * setupViewPager, because the adapter, the first background and the location check all read from
 * it. It then asks the presenter to load data and queues a signature check for about a second
 * later. The presenter calls back through the View methods to update page count, title, background
 * and dialogs. Menu and dialog actions are passed to the presenter or open other activities.
 */
package dorvidor.app.pureweather.module.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.velrimex.widget.PureTopBar;
import com.velrimex.widget.dialog.PureAlertDialog;
import com.velrimex.widget.dialog.PureListMenuDialog;
import com.velrimex.widget.dialog.PureSingleChoiceDialog;
import com.velrimex.widget.model.ChoiceMenuItem;
import com.velrimex.widget.model.ListMenuItem;

import app.settings.AdPrefs;
import app.settings.AppSettings;
import app.settings.ShareCard;
import app.settings.WeatherUtils;
import app.config.AqiLevel;
import app.location.LocationService;
import app.effect.CloudyEffect;
import app.effect.DustEffect;
import app.effect.DynamicWeatherEffect;
import app.effect.FogEffect;
import app.effect.OvercastEffect;
import app.effect.RainEffect;
import app.effect.SleetEffect;
import app.effect.SnowEffect;
import app.effect.SunnyEffect;

import com.tbruyelle.rxpermissions2.RxPermissions;

import lib.common.base.core.time.util.DateFormatter;
import base.common.lib.core.helper.util.IntentUtils;
import base.common.lib.core.helper.util.LogUtils;
import lib.common.android.base.util.tools.window.ScreenStyle;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Forecast;
import dorvidor.app.pureweather.model.LatestVersionInfo;
import dorvidor.app.pureweather.model.Weather;
import dorvidor.app.pureweather.model.locate.Location;
import dorvidor.app.pureweather.module.ActivationActivity;
import dorvidor.app.pureweather.module.BaseActivity;
import dorvidor.app.pureweather.module.CityListActivity;
import dorvidor.app.pureweather.module.SettingsActivity;
import dorvidor.app.pureweather.module.SplashActivity;
import dorvidor.app.pureweather.support.SecurityManager;
import dorvidor.app.pureweather.support.locate.ALocationClientImpl;
import dorvidor.app.pureweather.widget.dynamic.DynamicWeatherView;
import dorvidor.app.pureweather.widget.view.IndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.View {

    /**
     * Assigned by MainActivity_ViewBinding from the layout ids of the same names, so none of them
     * may be read before that binding has run.
     */
    @BindView(R.id.mDynamicWeatherView) public DynamicWeatherView mDynamicWeatherView;
    @BindView(R.id.mBackgroundIv) public ImageView mBackgroundIv;
    @BindView(R.id.mBackgroundCoverView) public View mBackgroundCoverView;
    @BindView(R.id.mTopBar) public PureTopBar mTopBar;
    @BindView(R.id.mViewPager) public ViewPager2 mViewPager;
    @BindView(R.id.mIndicatorView) public IndicatorView mIndicatorView;

    /**
     * Created in setupViewPager; updatePageCount calls notifyDataSetChanged on it, so it must
     * exist before the presenter reports any page count.
     */
    public FragmentStateAdapter mAdapter;

    /**
     * Set first in onCreate; setupViewPager, the adapter callbacks and checkLocationPermission all
     * dereference it, so nothing that uses it may run earlier.
     */
    public MainContract.Presenter mPresenter;

    /**
     * Guards updatePageCount so the page-change callback is registered once; without it every
     * count update would add another callback and each swipe would reach the presenter several
     * times.
     */
    public boolean pageCallbackAdded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenStyle.apply(this, false);

        mPresenter = new MainPresenterImpl(this);

        setupViewPager();

        checkLocationPermission(true);

        mPresenter.loadData();

        // Posting to the decor view runs checkSecurity on the UI thread about 1000 ms after
        // onCreate returns, rather than inside it.
        getWindow().getDecorView().postDelayed(this::checkSecurity, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @SuppressLint("CheckResult")
    public final void setupViewPager() {
        // Child 0 of a ViewPager2 is its internal RecyclerView; turning off its overscroll removes
        // the edge glow when swiping past the first or last city.
        mViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The wallpaper and the weather effect are applied before the adapter exists, using the
        // weather type the presenter returns at this point.
        updateBackground();
        applyBackground(mPresenter.getWeatherType());

        mTopBar.setOnRightSecondaryClickListener(this::onCityListClick);
        mTopBar.setOnRightClickListener(this::showMoreMenu);

        // Item ids are the hash codes of city ids rather than positions, so FragmentStateAdapter
        // can keep each fragment with its city when cities are reordered or removed; containsItem
        // must accept exactly the ids getItemId produces, or fragments are kept or dropped
        // wrongly.
        mAdapter = new FragmentStateAdapter(this) {
            @Override
            public boolean containsItem(long itemId) {
                // Linear scan of the presenter's current list: an id counts as present only while
                // a city with that hashed id is still in it.
                for (CityWeather cityWeather : mPresenter.getCityWeathers()) {
                    if (itemId == cityWeather.cityId.hashCode()) {
                        return true;
                    }
                }
                return false;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Reads the presenter's list at call time, so position must be below its current
                // size.
                return WeatherFragment.newInstance(mPresenter.getCityWeathers().get(position));
            }

            @Override
            public int getItemCount() {
                return mPresenter.getCityWeathers().size();
            }

            @Override
            public long getItemId(int position) {
                return mPresenter.getCityWeathers().get(position).cityId.hashCode();
            }
        };
        mViewPager.setAdapter(mAdapter);

        // Fade pages out as they slide away from the center
        mViewPager.setPageTransformer((page, position) -> {
            // Position is the page's offset from the centre in page widths: at -0.25 alpha becomes
            // 0.75, at 0.5 it becomes 0.5, and pages at exactly -1 or 1 are fully transparent;
            // pages further out keep whatever alpha they had.
            if (position >= -1 && position < 0) {
                page.setAlpha(1 - Math.abs(position));
            } else if (position >= 0 && position <= 1) {
                page.setAlpha(1 - position);
            }
        });

        // Requested only after the adapter is attached, so the list the presenter loads can be
        // shown through updatePageCount.
        mPresenter.loadCityList();
    }

    // Ends the process when the integrity check fails
    private void checkSecurity() {
        // When checkSignature returns false the process is killed at once, with no dialog, so
        // onPause, onDestroy and similar callbacks do not run.
        if (!SecurityManager.getInstance().checkSignature(getActivityContext())) {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * Builds the overflow menu anew each time it opens; the ad-removal entry is added only while
     * AdPrefs.isAdEnabled() returns false, giving three or four items. Each item's callback
     * receives the menu dialog and dismisses it itself.
     */
    private void showMoreMenu(View v) {
        PureListMenuDialog dialog = new PureListMenuDialog(getActivityContext());
        dialog.addItem(new ListMenuItem("分享天气", R.drawable.ic_share, this::onShareClick));
        dialog.addItem(new ListMenuItem("动态背景预览", R.drawable.ic_wallpaper, this::showWeatherPreview));
        if (!AdPrefs.isAdEnabled()) {
            dialog.addItem(new ListMenuItem("移除广告", R.drawable.ic_remove, this::onActivateClick));
        }
        dialog.addItem(new ListMenuItem("设置", R.drawable.ic_setting, this::onSettingsClick));

        dialog.show();
    }

    private void onShareClick(Dialog dialog) {
        mPresenter.shareWeather();
        dialog.dismiss();
    }

    /**
     * Offers eight weather kinds, each in a day (true) and a night (false) form, for sixteen
     * choices; every effect object is built up front although only the chosen one is rendered.
     */
    private void showWeatherPreview(Dialog dialog) {
        List<ChoiceMenuItem> items = new ArrayList<>();

        items.add(new ChoiceMenuItem("晴 (昼)", new SunnyEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("晴 (夜)", new SunnyEffect(getActivityContext(), false)));

        items.add(new ChoiceMenuItem("多云 (昼)", new CloudyEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("多云 (夜)", new CloudyEffect(getActivityContext(), false)));

        items.add(new ChoiceMenuItem("阴 (昼)", new OvercastEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("阴 (夜)", new OvercastEffect(getActivityContext(), false)));

        items.add(new ChoiceMenuItem("雾 (昼)", new FogEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("雾 (夜)", new FogEffect(getActivityContext(), false)));

        items.add(new ChoiceMenuItem("雨 (昼)", new RainEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("雨 (夜)", new RainEffect(getActivityContext(), false)));

        items.add(new ChoiceMenuItem("雨夹雪 (昼)", new SleetEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("雨夹雪 (夜)", new SleetEffect(getActivityContext(), false)));

        items.add(new ChoiceMenuItem("雪 (昼)", new SnowEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("雪 (夜)", new SnowEffect(getActivityContext(), false)));

        items.add(new ChoiceMenuItem("霾 (昼)", new DustEffect(getActivityContext(), true)));
        items.add(new ChoiceMenuItem("霾 (夜)", new DustEffect(getActivityContext(), false)));

        PureSingleChoiceDialog previewDialog = new PureSingleChoiceDialog<>(getActivityContext());
        previewDialog.setTitleText("预览");
        previewDialog.setItems(items);
        previewDialog.setOnItemSelectedListener(this::onBackgroundChosen);
        previewDialog.setButtonText("恢复");
        // The button restores the background through the presenter instead of choosing an item.
        previewDialog.setOnButtonClickListener(this::onRestoreDefault);
        previewDialog.show();

        dialog.dismiss();
    }

    /**
     * The casts hold because every item built in showWeatherPreview carries an effect. As in
     * applyBackground, the effect is sized to the view, installed as renderer and its text colour
     * reused for the navigation bar, but nothing is saved through the presenter here.
     */
    private void onBackgroundChosen(Dialog dialog, ChoiceMenuItem item) {
        ((DynamicWeatherEffect) item.getValue()).setSize(mDynamicWeatherView.getWidth(), mDynamicWeatherView.getHeight());
        mDynamicWeatherView.setRenderer((DynamicWeatherView.RenderCallback) item.getValue());
        getWindow().setNavigationBarColor(((DynamicWeatherEffect) item.getValue()).getTextColor());
        dialog.dismiss();
    }

    private void onRestoreDefault(Dialog dialog) {
        mPresenter.resetBackground();
        dialog.dismiss();
    }

    private void onActivateClick(Dialog dialog) {
        ActivationActivity.start(getActivityContext());
        dialog.dismiss();
    }

    private void onSettingsClick(Dialog dialog) {
        SettingsActivity.start(getActivityContext());
        dialog.dismiss();
    }

    private void onCityListClick(View v) {
        CityListActivity.start(getActivityContext());
    }

    @Override
    public void showRemoveAdDialog() {
        PureAlertDialog dialog = new PureAlertDialog(getActivityContext());
        dialog.setCancelEnabled(false);
        dialog.setTitleText("移除广告");
        dialog.setMessageText(getString(R.string.remove_ad_dialog_msg));
        dialog.setPositiveText("好的");
        dialog.setOnPositiveClickListener(this::onActivateAfterRemove);
        dialog.setNegativeText("不用了");
        dialog.show();
    }

    private void onActivateAfterRemove(Dialog dialog) {
        dialog.dismiss();
        ActivationActivity.start(getActivityContext());
    }

    @Override
    public void showRatePrompt() {
        PureAlertDialog dialog = new PureAlertDialog(getActivityContext());
        dialog.setTitleText("给个好评");
        dialog.setMessageText("喜欢 Pure天气 的话，去应用商店给个好评吧。");
        dialog.setPositiveText("去评分");
        dialog.setOnPositiveClickListener(this::onRateConfirmed);
        dialog.setNegativeText("以后再说");
        dialog.show();
    }

    /**
     * Opens the app's page in an app store.
     */
    private void onRateConfirmed(Dialog dialog) {
        dialog.dismiss();
        // The market URL is built from this app's own package name, so it points at whatever
        // package the app is installed under.
        IntentUtils.openUrl(getActivityContext(), "market://details?id=" + getPackageName());
    }

    /**
     * The same privacy text as the splash's dialog. Agreeing lets ads load and keeps the prompt
     * from showing again; declining closes the app.
     */
    @Override
    public void showPrivacyPolicy() {
        PureAlertDialog dialog = new PureAlertDialog(getActivityContext());
        dialog.setCancelEnabled(false);
        dialog.setTitleText("隐私政策");
        dialog.setMessageText(SplashActivity.createPrivacyText(this));
        dialog.setPositiveText("同意");
        dialog.setOnPositiveClickListener(this::onPrivacyAgreed);
        dialog.setNegativeText("不同意");
        dialog.setOnNegativeClickListener(this::onPrivacyDeclined);
        dialog.show();
    }

    private void onPrivacyAgreed(Dialog dialog) {
        // Agreement triggers refreshAll on the presenter before the dialog closes.
        mPresenter.refreshAll();
        dialog.dismiss();
    }

    private void onPrivacyDeclined(Dialog dialog) {
        dialog.dismiss();
        // finish() ends this activity only.
        finish();
    }

    @Override
    public void updatePageCount(int count) {
        if (!pageCallbackAdded) {
            mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    LogUtils.log("onPageSelected: " + position);
                    mPresenter.onPageSelected(position);
                }
            });
            pageCallbackAdded = true;
        }
        mAdapter.notifyDataSetChanged();

        if (count > 1) {
            if (!mIndicatorView.isAttached()) {
                mIndicatorView.attach(mViewPager, true);
                mIndicatorView.setVisibility(View.VISIBLE);
            }
            mIndicatorView.setCount(count);
        } else {
            mIndicatorView.detach(mViewPager);
            mIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkLocationPermission(boolean checkPermission) {
        if (mPresenter.isLocationEnabled()) {
            if (checkPermission) {
                RxPermissions permissions = new RxPermissions(this);
                if (permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocation();
                }
            } else {
                startLocation();
            }
        }
    }

    /**
     * Each call builds a new client; the listener captures that same client so onLocationReceived
     * stops the one that delivered the fix.
     */
    public final void startLocation() {
        LocationService locationService = new ALocationClientImpl(this, this);
        locationService.registerLocationListener(location -> onLocationReceived(locationService, location));
        locationService.start();
    }

    private void onLocationReceived(LocationService locationService, Location location) {
        // One fix is enough: the client stops once it has delivered it.
        locationService.stop();
        // Posting to the decor view hands the fix to the presenter on the UI thread, whatever
        // thread the client used for its callback.
        getWindow().getDecorView().post(() -> updateLocation(location));
    }

    private void updateLocation(Location location) {
        mPresenter.onLocationUpdated(location);
    }

    @Override
    public void applyBackground(String type) {
        // A fresh effect is built for the type and sized to the view's current dimensions, which
        // are zero before the first layout, as when setupViewPager calls this from onCreate. The
        // type is then saved twice through the presenter, as weather type and as background.
        DynamicWeatherEffect weatherEffect = WeatherUtils.createEffect(this, type);

        weatherEffect.setSize(mDynamicWeatherView.getWidth(), mDynamicWeatherView.getHeight());
        getWindow().setNavigationBarColor(weatherEffect.getTextColor());
        mDynamicWeatherView.setRenderer(weatherEffect);

        mPresenter.saveWeatherType(type);
        mPresenter.saveBackground(type);
    }

    @Override
    public void showCityTitle(CityWeather cityWeather) {
        mTopBar.setTitleText(cityWeather.getShowName());
        // A located city shows the location icon; any other city gets 0 instead of an icon
        // resource.
        mTopBar.setTitleStartIcon(cityWeather.locate ? R.drawable.ic_location : 0);
    }

    @Override
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Used by the posted branch of setCurrentPage, so the page and scroll flag are captured at
     * post time.
     */
    private void applyCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentPage(int page, boolean smoothScroll, boolean post) {
        LogUtils.log("setCurrentItem(): " + page);
        // With post true the change waits behind work already queued on the pager, such as the
        // layout following notifyDataSetChanged; otherwise it applies at once.
        if (post) {
            mViewPager.post(() -> applyCurrentItem(page, smoothScroll));
        } else {
            mViewPager.setCurrentItem(page, smoothScroll);
        }
    }

    @Override
    public void loadWeather() {
        mPresenter.refreshWeather();
    }

    @Override
    public void showUpdateInfo(LatestVersionInfo info) {
        PureAlertDialog dialog = new PureAlertDialog(getActivityContext());
        dialog.setTitleText("发现新版本");
        dialog.setMessageText("有新版本可以更新，是否前往下载？");
        dialog.setPositiveText("下载");
        // The lambda keeps this info object, so the download goes to the URL shown when the dialog
        // was built.
        dialog.setOnPositiveClickListener(d -> onUpdateConfirmed(info, d));
        dialog.setNegativeText("以后再说");
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void shareWeatherCard(CityWeather cityWeather) {
        // Inflates the share layout without a parent, fills it from the city's realtime data and
        // first forecast, adds it to the card's container and passes the card to IntentUtils to
        // share as weather.png. weather.forecasts must hold at least one entry or get(0) throws.
        CardView shareCard = ShareCard.createShareCard(this);
        LinearLayout container = ShareCard.getShareCardContainer(shareCard);

        Weather weather = cityWeather.weather;
        View layout = LayoutInflater.from(this).inflate(R.layout.item_share_card, null);
        ((ImageView) layout.findViewById(R.id.iconIv))
                .setImageResource(WeatherUtils.createEffect(getActivityContext(), weather.realtime.weatherCode).getIconRes());

        ((TextView) layout.findViewById(R.id.areaNameTv)).setText(cityWeather.getShowName(false));
        ((TextView) layout.findViewById(R.id.temperatureTv)).setText(weather.realtime.temp + "°");

        AqiLevel aqiLevel = WeatherUtils.toAqiLevel(weather.realtime.aqi);
        ((TextView) layout.findViewById(R.id.aqiTv)).setText("空气" + getString(aqiLevel.getLabelRes()));

        Forecast todayForecast = weather.forecasts.get(0);
        Date date = DateFormatter.parse(todayForecast.date, DateFormatter.PATTERN_DATE);
        ((TextView) layout.findViewById(R.id.dateTv)).setText(DateFormatter.format(date, DateFormatter.PATTERN_DISPLAY) + "  " + DateFormatter.getWeekName(date));

        ((TextView) layout.findViewById(R.id.realWeatherTv)).setText(weather.realtime.weather + "  " + todayForecast.tempMin + "°/" + todayForecast.tempMax + "°");

        container.addView(layout);

        IntentUtils.shareViewAsImage(this, shareCard, "pure_image", "weather.png", "com.example.pureweather.fileProvider");
    }

    @Override
    public void updateBackground() {
        if (AppSettings.isHomeWallpaperEnabled()) {
            File imageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "home_wallpaper.png");
            mBackgroundIv.setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
            mBackgroundIv.setVisibility(View.VISIBLE);
            mBackgroundCoverView.setVisibility(View.VISIBLE);

            int cover = AppSettings.getHomeWallpaperCover();
            // The cover setting is treated as a percentage: 40 gives alpha 0.4, 100 an opaque
            // cover.
            mBackgroundCoverView.setAlpha((float) cover / 100);

            // The translucent navigation flag is set only while a wallpaper shows and cleared in
            // the other branch.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            mBackgroundIv.setVisibility(View.GONE);
            mBackgroundCoverView.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void openCityListDelayed() {
        // Starts the city list 350 ms later on the UI thread instead of immediately.
        getWindow().getDecorView().postDelayed(() -> CityListActivity.start(getActivityContext()), 350);
    }

    /**
     * Passes through to downloadUpdate, which closes the dialog first and then opens the version's
     * downloadUrl through IntentUtils.openUrl.
     */
    public void onUpdateConfirmed(LatestVersionInfo upgradeInfo, Dialog dialog) {
        downloadUpdate(upgradeInfo, dialog);
    }

    private void downloadUpdate(LatestVersionInfo upgradeInfo, Dialog dialog) {
        dialog.dismiss();
        IntentUtils.openUrl(getActivityContext(), upgradeInfo.downloadUrl);
    }

}
