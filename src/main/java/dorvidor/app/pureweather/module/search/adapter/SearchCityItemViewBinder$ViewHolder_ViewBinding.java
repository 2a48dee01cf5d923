/*
 * Binds the three TextView fields of a search-result row holder by looking up each id in the
 * inflated row view. If a view is missing or has the wrong type, the lookup fails and reports the
 * quoted field name.
 */
package dorvidor.app.pureweather.module.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dorvidor.app.pureweather.R;

public class SearchCityItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public SearchCityItemViewBinder$ViewHolder_ViewBinding(SearchCityItemViewBinder.ViewHolder target, View source) {
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'cityTv'", TextView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
        target.nearbyTv = Utils.findRequiredViewAsType(source, R.id.nearbyTv, "field 'nearbyTv'", TextView.class);
    }

    /**
     * Unbinding does nothing, so the holder keeps its view references for as long as it lives.
     */
    @Override
    public void unbind() {
    }
}
