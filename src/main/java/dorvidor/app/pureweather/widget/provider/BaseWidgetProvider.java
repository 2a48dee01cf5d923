/*
 * Handles each widget update broadcast by running the default handling, then calling
 * SelectedCity.getInstance().dispatchToAppWidgets(); the passed widget IDs are not used here.
 */
package dorvidor.app.pureweather.widget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import e.a.a.selected.SelectedCity;

public class BaseWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        SelectedCity.getInstance().dispatchToAppWidgets();
    }
}
