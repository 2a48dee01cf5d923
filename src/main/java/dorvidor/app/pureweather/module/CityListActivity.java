/*
 * Screen for managing saved cities and adding new ones. It wires two lists to one
 * SearchPresenterImpl: the saved-city list, filled by showCities, and the search list, filled by
 * showSearchResult. Every change to the search box goes to the presenter, and the result callback
 * decides which list is visible. Row taps, alias edits, deletes and search-result taps are all
 * passed to the presenter, which calls onCitySelected to close the screen once a city is chosen.
 */
package dorvidor.app.pureweather.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrimex.widget.dialog.PureInputDialog;
import com.velrimex.widget.recyclerview.adapter.common.CommonAdapter;
import com.velrimex.widget.recyclerview.adapter.common.ViewHolder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.City;
import dorvidor.app.pureweather.module.search.SearchPresenterImpl;
import dorvidor.app.pureweather.module.search.adapter.SearchCityItemViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理：已保存的城市（点击选中，可设别名、删除）；输入关键字时显示服务器上的搜索结果，点击添加
 */
public class CityListActivity extends BaseActivity implements SearchPresenterImpl.SearchView {

    public EditText mSearchEt;
    public RecyclerView mCityRv;
    public RecyclerView mSearchRv;

    public SearchPresenterImpl mPresenter;
    /**
     * This same list object is handed to the adapter and to deleteCity, so it is refilled in place
     * and never reassigned.
     */
    public List<CityWeather> cities = new ArrayList<>();
    public CommonAdapter<CityWeather> cityAdapter;
    public Items searchItems = new Items();
    public MultiTypeAdapter searchAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CityListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    public boolean usesCustomTheme() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchEt = findViewById(R.id.et_search);
        mCityRv = findViewById(R.id.rv_city);
        mSearchRv = findViewById(R.id.rv_search);
        mPresenter = new SearchPresenterImpl(this);

        mCityRv.setLayoutManager(new LinearLayoutManager(this));
        // Looked up by name: Debian's aapt keeps type 0x01 for attr, so R$anim.anim_item_city
        // (0x7f01000e) cannot name this animation in the built resource table.
        int animId = getResources().getIdentifier("anim_item_city", "anim", getPackageName());
        // getIdentifier returns 0 when no resource has that name, and loadAnimation then throws,
        // so the animation must exist under exactly this name and type.
        mCityRv.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(this, animId)));
        cityAdapter = new CommonAdapter<CityWeather>(this, R.layout.item_city, cities) {
            @Override
            public void convert(ViewHolder holder, CityWeather cityWeather) {
                holder.setText(R.id.tv_name, cityWeather.getShowName());
                holder.setVisibility(R.id.tv_locate, cityWeather.locate ? View.VISIBLE : View.GONE);
                // Listeners are set on every bind because rows are recycled; each lambda captures
                // the CityWeather for this row, not the one the view first showed.
                holder.findViewById(R.id.tv_alias).setOnClickListener(v -> showAliasDialog(cityWeather));
                holder.findViewById(R.id.tv_delete).setOnClickListener(v -> mPresenter.deleteCity(cityWeather, cities));
            }
        };
        // The position indexes into cities, which stays in step with the adapter because both
        // share the same list.
        cityAdapter.setOnItemClickListener((holder, position) -> mPresenter.selectCity(cities.get(position)));
        mCityRv.setAdapter(cityAdapter);

        mSearchRv.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new MultiTypeAdapter(searchItems);
        SearchCityItemViewBinder searchBinder = new SearchCityItemViewBinder(this);
        searchBinder.setOnItemClickListener((holder, city, position) -> mPresenter.addCity(city));
        searchAdapter.register(City.class, searchBinder);
        mSearchRv.setAdapter(searchAdapter);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including one that empties the box, so the presenter always
                // receives the latest trimmed keyword; for example, "  北京 " is sent as "北京".
                mPresenter.search(s.toString().trim());
            }
        });

        // Runs last, after both adapters and all listeners exist, so the saved cities it delivers
        // have an adapter to fill.
        mPresenter.loadCities();
    }

    /**
     * 别名为空时显示城市名
     */
    private void showAliasDialog(CityWeather cityWeather) {
        PureInputDialog dialog = new PureInputDialog(this);
        // The field starts with the current alias and shows the city name as a hint; the raw
        // input, which may be empty, goes to updateAlias.
        dialog.setTitle("设置别名")
                .setContent(cityWeather.alias)
                .setHint(cityWeather.name)
                .setPositiveListener((d, input) -> {
                    mPresenter.updateAlias(cityWeather, input);
                    d.dismiss();
                });
        dialog.show();
    }

    @Override
    public void showCities(List<CityWeather> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 有关键字时列出搜索结果，否则列出已保存的城市
     */
    @Override
    public void showSearchResult(List<City> cities) {
        // Re-reads the box instead of trusting the result, so a late result for an old keyword is
        // dropped once the box is cleared: type 北, clear the box, then results arrive; searching
        // is false, the items stay empty, and the saved list is shown.
        boolean searching = !TextUtils.isEmpty(mSearchEt.getText().toString().trim());
        searchItems.clear();
        if (searching) {
            searchItems.addAll(cities);
        }
        searchAdapter.notifyDataSetChanged();
        mSearchRv.setVisibility(searching ? View.VISIBLE : View.GONE);
        mCityRv.setVisibility(searching ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCitySelected() {
        finish();
    }
}
