/*
 * Backs the city management page. loadCities keeps a live subscription to the saved cities, and
 * search queries the server. addCity, selectCity, updateAlias and deleteCity write through the
 * repository. Every path that marks a city selected runs clearSelected before insertCity of that
 * city. All chains go through the RxSchedulers transformers and report back to the view.
 * citiesDisposable and searchDisposable are kept so detachView can end them.
 */
package dorvidor.app.pureweather.module.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velrimex.app.mvp.BaseContract;
import com.velrimex.app.mvp.BasePresenter;
import com.velrimex.app.network.model.BaseResponse;

import base.common.lib.net.observer.ResponseObserver;
import base.common.lib.net.rx.RxSchedulers;
import base.lib.app.net.loading.LoadingView;
import lib.base.app.network.ApiException;

import e.a.a.network.ApiProvider;
import e.a.a.network.CityApi;
import e.a.a.search.rx.ResponseCombiner;
import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.City;

import java.util.Collections;
import java.util.List;

/**
 * 城市管理：已保存城市的列表、选择、别名、删除，以及在服务器上搜索并添加城市
 */
public class SearchPresenterImpl extends BasePresenter<SearchPresenterImpl.SearchView> {

    /**
     * 城市管理页面
     */
    public interface SearchView extends BaseContract.View, LoadingView {

        /**
         * 已保存的城市（定位的在前）
         */
        void showCities(List<CityWeather> cities);

        /**
         * 搜索结果；关键字为空时为空列表
         */
        void showSearchResult(List<City> cities);

        /**
         * 选中的城市（选择或新添加的）已保存
         */
        void onCitySelected();

        void showToast(String msg);
    }

    public CityWeatherRepository repository = Repositories.getRepository();
    public CityApi cityApi = ApiProvider.getCityApi();

    /**
     * Set by loadCities and disposed in detachView.
     */
    public Disposable citiesDisposable;
    /**
     * 上一次搜索，新的搜索开始时取消它，旧结果不会盖过新结果
     */
    public Disposable searchDisposable;

    public SearchPresenterImpl(@NonNull SearchView view) {
        super(view);
    }

    /**
     * 订阅已保存的城市，有变化就刷新列表
     */
    public void loadCities() {
        // An error ends this subscription with a toast; the list is not observed again until
        // loadCities is called anew.
        citiesDisposable = repository.observeAllCities()
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe(cities -> getView().showCities(cities), e -> getView().showToast("读取城市失败"));
    }

    /**
     * 在服务器上搜索；空关键字不搜索，返回空列表
     */
    @SuppressWarnings("unchecked")
    public void search(String keyword) {
        // Disposed before the empty check too, so a pending request can't overwrite the empty list
        // shown below.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // TextUtils.isEmpty is true for both null and "", so neither sends a request.
        if (TextUtils.isEmpty(keyword)) {
            getView().showSearchResult(Collections.emptyList());
            return;
        }
        // zip pairs the first response of each request and emits one combined value; if either
        // request fails, the whole search fails.
        Observable.zip(cityApi.getCities(), cityApi.searchCities(keyword), ResponseCombiner.INSTANCE)
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe(new ResponseObserver<Object>(getView()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept as soon as the subscription starts, not when the result arrives, so
                        // a search begun while this one is pending can dispose it. super runs
                        // first so ResponseObserver does its own subscribe handling.
                        searchDisposable = d;
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The unchecked cast relies on the combined value being a response whose
                        // data is the search's city list.
                        getView().showSearchResult(((BaseResponse<List<City>>) response).data);
                    }
                });
    }

    /**
     * ResponseCombiner 调用它后返回 r2：zip 的结果就是搜索的返回，城市列表（r1）不改动它
     */
    public static void combineResponses(BaseResponse<List<City>> r1, BaseResponse<List<City>> r2) {
    }

    /**
     * 添加城市：已保存过的不再添加；先取到天气，再作为唯一选中的城市保存
     */
    public void addCity(City city) {
        // The exception thrown inside the lambda becomes an error for the whole chain. For a city
        // already saved, no weather is fetched and nothing is written.
        repository.countByCityId(city.areaId)
                .flatMapObservable(count -> {
                    if (count > 0) {
                        throw new ApiException("该城市已添加");
                    }
                    return cityApi.getWeather(city.areaId, "add");
                })
                .map(response -> {
                    // Fields are copied from the search result. lat and lng are set only when the
                    // result has a position; otherwise they keep whatever newInstance gave them.
                    CityWeather cityWeather = CityWeather.newInstance(city.areaId, false);
                    cityWeather.createTime = System.currentTimeMillis();
                    cityWeather.name = city.name;
                    cityWeather.pinyin = city.pinyin;
                    cityWeather.city = city.city;
                    cityWeather.province = city.province;
                    if (city.position != null) {
                        cityWeather.lat = city.position.lat;
                        cityWeather.lng = city.position.lng;
                    }
                    // Marked selected before saving. The flatMap below runs clearSelected, then
                    // insertCity, then re-emits the same object so onSuccess receives it.
                    cityWeather.selected = true;
                    cityWeather.weather = response.data;
                    return cityWeather;
                })
                .flatMap(cityWeather -> repository.clearSelected()
                        .andThen(repository.insertCity(cityWeather))
                        .andThen(Observable.just(cityWeather)))
                .compose(RxSchedulers.applyObservableSchedulers())
                .subscribe(new ResponseObserver<CityWeather>(null, getView()) {
                    @Override
                    public void onSuccess(CityWeather cityWeather) {
                        getView().onCitySelected();
                    }
                });
    }

    /**
     * 将该城市保存为唯一选中的城市
     */
    public void selectCity(CityWeather cityWeather) {
        // The passed object is changed in place before the write.
        cityWeather.selected = true;
        repository.clearSelected()
                .andThen(repository.insertCity(cityWeather))
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe(() -> getView().onCitySelected(), e -> getView().showToast("保存失败"));
    }

    public void updateAlias(CityWeather cityWeather, String alias) {
        // updateAlias takes the alias first, then the city id. On success nothing is sent to the
        // view; the list shown comes from the loadCities subscription.
        repository.updateAlias(alias, cityWeather.cityId)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe(() -> { }, e -> getView().showToast("保存失败"));
    }

    /**
     * 删除城市；删除的是选中的城市时，剩下的第一个城市成为选中的
     *
     * @param cities 当前的全部城市
     */
    public void deleteCity(CityWeather cityWeather, List<CityWeather> cities) {
        // A replacement is sought only when the deleted city is the selected one: the first entry
        // of cities not equal to it. With [A selected, B, C], deleting A selects B; deleting B
        // leaves next null. If cities holds only A, no city stays selected.
        CityWeather next = null;
        if (cityWeather.selected) {
            for (CityWeather other : cities) {
                if (!other.equals(cityWeather)) {
                    next = other;
                    break;
                }
            }
        }
        // A no-op Completable keeps the chain below the same whether or not a new city must be
        // selected.
        Completable select = Completable.complete();
        if (next != null) {
            next.selected = true;
            select = repository.clearSelected().andThen(repository.insertCity(next));
        }
        // The delete runs first. If it fails, the new selection is never written and only the
        // toast appears.
        repository.deleteCity(cityWeather)
                .andThen(select)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribe(() -> { }, e -> getView().showToast("删除失败"));
    }

    @Override
    public void detachView() {
        super.detachView();
        // Both may still be null if loadCities or search was never called.
        if (citiesDisposable != null) {
            citiesDisposable.dispose();
        }
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
    }
}
