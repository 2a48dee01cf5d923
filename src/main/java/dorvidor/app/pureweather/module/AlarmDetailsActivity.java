/*
 * Shows the weather warnings of one city, whose id arrives as an intent extra, and lets the user
 * share them all as one image. onCreate builds a RecyclerView adapter backed by the alarms list,
 * then loadWeather reads the city from the repository. updateAlarms refills that same list and
 * notifies the adapter, so the adapter and the share code always read the same data. The top bar's
 * right button draws every alarm onto a share card and passes it to the share helper.
 */
package dorvidor.app.pureweather.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.common.base.core.time.util.DateFormatter;
import base.common.lib.core.helper.util.IntentUtils;
import base.lib.app.net.rx.RxUtils;

import butterknife.BindView;

import com.velrimex.widget.PureTopBar;
import com.velrimex.widget.recyclerview.adapter.common.CommonAdapter;
import com.velrimex.widget.recyclerview.adapter.common.ViewHolder;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.Alarm;

import java.util.ArrayList;
import java.util.List;

import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;
import app.settings.ShareCard;
import app.settings.WeatherUtils;

public class AlarmDetailsActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    public PureTopBar mTopBar;
    @BindView(R.id.alarms)
    public RecyclerView mAlarmRv;

    public CityWeatherRepository repository;
    public CommonAdapter<Alarm> adapter;
    public List<Alarm> alarms = new ArrayList<>();

    /**
     * The extra key must match the one onCreate reads back.
     */
    public static Intent createIntent(Context context, String cityId) {
        Intent intent = new Intent(context, AlarmDetailsActivity.class);
        intent.putExtra("sample.app.pureweather.city_id", cityId);
        return intent;
    }

    public static void start(Context context, String cityId) {
        context.startActivity(createIntent(context, cityId));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_alarm_detail_page;
    }

    @Override
    public boolean usesCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = Repositories.getRepository();
        mAlarmRv.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // The adapter is given this same list object, so updateAlarms clears and refills it rather
        // than assigning a new list.
        adapter = new CommonAdapter<Alarm>(getActivityContext(), R.layout.layout_item_alarm, alarms) {
            @Override
            public void convert(ViewHolder holder, Alarm alarm) {
                // Title joins type and level, e.g. type "Rain" and level "Blue" give "RainBlue"
                // followed by the warning suffix.
                holder.setText(R.id.alarm_title_tv, alarm.type + alarm.level + "预警");
                holder.setText(R.id.txt_content, alarm.body);
                // The publish time is parsed with the default pattern and reformatted for display.
                holder.setText(R.id.public_time, DateFormatter.formatDateTime(DateFormatter.parse(alarm.publicTime, DateFormatter.DEFAULT_PATTERN)) + "发布");
                // mutate() gives this row's background its own drawable state, so recoloring one
                // indicator by level does not recolor other rows that share the resource.
                GradientDrawable drawableIndicator = (GradientDrawable)
                        holder.findViewById(R.id.indicator).getBackground().mutate();
                drawableIndicator.setColor(AlarmDetailsActivity.this.getColorCompat(WeatherUtils.warningColorRes(alarm.level)));
            }
        };
        mAlarmRv.setAdapter(adapter);
        mTopBar.setOnRightClickListener(this::onTopBarRightClick);
        loadWeather(getIntent().getStringExtra("sample.app.pureweather.city_id"));
    }

    /**
     * Errors are ignored, leaving the list as it was. The returned subscription is not stored,
     * which the CheckResult suppression covers.
     */
    @SuppressLint("CheckResult")
    public final void loadWeather(String cityId) {
        repository.getByCityId(cityId)
                .compose(RxUtils.applyLocalSchedulers())
                .subscribe(this::updateAlarms, e -> {});
    }

    private void updateAlarms(CityWeather cityWeather) {
        // Uses the plain name, not the alias, for the title; the city's weather and its alarm list
        // are read without null checks.
        mTopBar.setTitleText(cityWeather.getShowName(false) + "天气预警");
        this.alarms.clear();
        this.alarms.addAll(cityWeather.weather.alarms);
        this.adapter.notifyDataSetChanged();
    }

    private void onTopBarRightClick(View v) {
        shareAlarmImage();
    }

    /**
     * 将全部预警绘制到卡片上并作为图片分享
     */
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    public final void shareAlarmImage() {
        // With no alarms there is nothing to draw, so sharing is skipped.
        if (alarms.isEmpty()) {
            return;
        }
        CardView cardView = ShareCard.createShareCard(this);
        LinearLayout container = ShareCard.getShareCardContainer(cardView);
        for (Alarm alarm : alarms) {
            // Each alarm gets its own inflated view appended to the card container; here the
            // publish time is shown as the raw string.
            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_item_alarm_share, null);
            TextView tvTitle = itemView.findViewById(R.id.alarm_title_tv);
            TextView tvContent = itemView.findViewById(R.id.txt_content);
            TextView tvPublicTime = itemView.findViewById(R.id.public_time);
            tvTitle.setText(alarm.type + alarm.level + "预警");
            tvContent.setText(alarm.body);
            tvPublicTime.setText(alarm.publicTime + " 发布");
            GradientDrawable drawableIndicator = (GradientDrawable) itemView.findViewById(R.id.indicator).getBackground().mutate();
            drawableIndicator.setColor(getColorCompat(WeatherUtils.warningColorRes(alarm.level)));
            container.addView(itemView);
        }
        // Renders the assembled card to a PNG and shares it through the file provider authority
        // given here.
        IntentUtils.shareViewAsImage(this, cardView, "pure_image", "alarm.png", "com.example.pureweather.fileProvider");
    }
}
