/*
 * Advances the selected city one step through the stored city list each time the broadcast
 * arrives, wrapping from the last city to the first. The list is loaded from the repository on the
 * io scheduler and the next city is chosen. The choice is then written back by clearing every
 * selection and inserting the chosen city inside one database transaction.
 */
package dorvidor.app.pureweather.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.common.lib.net.rx.RxSchedulers;

import e.a.a.selected.repo.CityWeatherRepository;
import e.a.a.selected.repo.Repositories;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import dorvidor.app.pureweather.App;
import dorvidor.app.pureweather.database.AppDatabase;
import dorvidor.app.pureweather.database.room.entity.CityWeather;

/**
 * 接收切换城市的广播
 */
public class SwitchCityReceiver extends BroadcastReceiver {

    @SuppressLint("CheckResult")
    @Override
    public void onReceive(Context context, Intent intent) {
        CityWeatherRepository cityWeatherRepository = Repositories.getRepository();
        cityWeatherRepository.getAllCities()
                .flatMapCompletable(cities -> {
                    if (cities.size() <= 1) {
                        // With zero or one city there is nothing to switch to, so an already
                        // completed Completable is returned and nothing is written.
                        return CompletableObserver::onComplete;
                    }
                    CityWeather updatedSelectedCity = null;

                    // Example: with three cities and index 2 selected, newPosition 3 is not below
                    // size 3, so it wraps to 0 and the first city becomes selected.
                    for (int i = 0, size = cities.size(); i < size; i++) {
                        CityWeather entity = cities.get(i);
                        if (entity.selected) {
                            int newPosition = i + 1; // 下一个作为选中城市
                            if (newPosition >= cities.size()) {
                                newPosition = 0; // 到头了，就轮询到列表的头部
                            }
                            updatedSelectedCity = cities.get(newPosition);
                            break;
                        }
                    }
                    if (updatedSelectedCity == null) {
                        // Index 1 exists here because the list has at least two entries past the
                        // early return.
                        updatedSelectedCity = cities.get(1); // 没有选中的城市时，选第二个
                    }
                    // The flag is set on the in-memory entity before the insert, so the row stored
                    // after clearSelected is the only one marked selected.
                    updatedSelectedCity.selected = true;
                    CityWeather finalSelectedCity = updatedSelectedCity;
                    // 清除选中 -> 选中城市
                    return Completable.fromRunnable(() -> AppDatabase.getInstance(App.context).runInTransaction(() -> {
                        cityWeatherRepository.clearSelected()
                                .andThen(cityWeatherRepository.insertCity(finalSelectedCity))
                                .subscribe();
                    }));
                })
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

}
