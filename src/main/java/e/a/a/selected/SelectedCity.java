/*
 * Holds the currently selected city's weather in a singleton and keeps it in step with the
 * database. subscribeSelected listens to the repository's stream of selected rows and passes each
 * emission to updateSelected. updateSelected skips data that has not changed. Otherwise it stores
 * the new row, refreshes each widget, notification and shortcut updater that has live instances,
 * and posts a SelectedChangedEvent on the default EventBus. getSelectedWeather returns null until
 * the first non-empty emission.
 */
package e.a.a.selected;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import base.common.lib.core.helper.util.LogUtils;
import lib.base.app.network.rx.RxTransformers;

import app.widget.update.ClockKyWidgetUpdater;
import app.widget.update.ClockMoreWidgetUpdater;
import app.widget.update.ClockSimpleWidgetUpdater;
import app.widget.update.ClockWeekWidgetUpdater;
import app.widget.update.CmStyleWidgetUpdater;
import app.widget.update.NoClickSimpleWidgetUpdater;
import app.widget.update.NoClickTinyWidgetUpdater;
import app.widget.update.NotificationUpdater;
import app.widget.update.ShortcutUpdater;
import app.widget.update.VerticalClockWidgetUpdater;

import e.a.a.selected.repo.Repositories;

import dorvidor.app.pureweather.database.room.entity.CityWeather;
import dorvidor.app.pureweather.model.event.SelectedChangedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectedCity {
    public static class Holder {
        public static SelectedCity getInstance() {
            return Holder.instance;
        }


        public static final SelectedCity instance = new SelectedCity();
    }

    /**
     * The last selected row seen. Only updateSelected writes it; the widget dispatch and
     * getSelectedWeather read it.
     */
    public CityWeather selectedWeather;

    public static SelectedCity getInstance() {
        return Holder.getInstance();
    }

    private void updateSelected(List<CityWeather> cityWeathers) {
        // An empty list, for example when no row has selected = 1, leaves the previous selection
        // and the widgets as they are.
        if (cityWeathers.size() == 0) return;
        // If several rows are flagged selected, only the first is used.
        final CityWeather selected = cityWeathers.get(0);
        if (this.selectedWeather != null) {
            final CityWeather old = this.selectedWeather;
            // Example: a repeated emission with the same cityId, an equal Weather and the same
            // display name, such as one caused by a change to another row, triggers no widget
            // refresh and no event. Weather.equals decides what counts as equal.
            if (TextUtils.equals(old.cityId, selected.cityId) &&
                    old.weather.equals(selected.weather) &&
                    TextUtils.equals(old.getShowName(), selected.getShowName())) {
                return;
            }
        }
        // The field is set before dispatching, so the widget updaters and the event both see the
        // new row; the widgets are refreshed before the event is posted.
        this.selectedWeather = selected;
        dispatchToAppWidgets();
        // post the new selection on the event bus
        EventBus.getDefault().post(new SelectedChangedEvent(this.selectedWeather));
    }

    public void dispatchToAppWidgets() {
        LogUtils.log("dispatchToAppWidgets()!!");
        // Nothing is drawn until a selection exists. Each updater is called only when it reports
        // widget instances, so widget types that are not placed are skipped.
        if (selectedWeather == null) return;
        if (NoClickSimpleWidgetUpdater.getInstance().hasWidgetInstances()) NoClickSimpleWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (NoClickTinyWidgetUpdater.getInstance().hasWidgetInstances()) NoClickTinyWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (VerticalClockWidgetUpdater.getInstance().hasWidgetInstances()) VerticalClockWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (ClockSimpleWidgetUpdater.getInstance().hasWidgetInstances()) ClockSimpleWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (ClockWeekWidgetUpdater.getInstance().hasWidgetInstances()) ClockWeekWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (CmStyleWidgetUpdater.getInstance().hasWidgetInstances()) CmStyleWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (ClockKyWidgetUpdater.getInstance().hasWidgetInstances()) ClockKyWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (ClockMoreWidgetUpdater.getInstance().hasWidgetInstances()) ClockMoreWidgetUpdater.getInstance().updateWidget(selectedWeather);
        if (NotificationUpdater.getInstance().hasWidgetInstances()) NotificationUpdater.getInstance().updateWidget(selectedWeather);
        if (ShortcutUpdater.getInstance().hasWidgetInstances()) ShortcutUpdater.getInstance().updateWidget(selectedWeather);
    }

    public CityWeather getSelectedWeather() {
        return this.selectedWeather;
    }

    @SuppressLint("CheckResult")
    public void subscribeSelected() {
        // The Disposable is not kept, so this subscription cannot be cancelled from here. After an
        // error the stream terminates, so later selection changes are no longer received.
        Repositories.getRepository().observeSelected()
                .compose(RxTransformers.forDatabase())
                .subscribe(this::updateSelected, throwable -> {
                    // errors are ignored
                });
    }

}
