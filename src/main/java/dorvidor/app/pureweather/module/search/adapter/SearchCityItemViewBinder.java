/*
 * Renders one City as a row in a search result list. createViewHolder inflates the row layout and
 * wraps it in a ViewHolder. bind then copies the city's name and city fields into two text views
 * and shows the nearby label only when the city is the located one.
 */
package dorvidor.app.pureweather.module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.velrimex.widget.recyclerview.adapter.BaseViewHolder;

import lib.common.widget.recycler.binder.ItemViewBinder;

import dorvidor.app.pureweather.R;
import dorvidor.app.pureweather.model.City;

public class SearchCityItemViewBinder extends ItemViewBinder<City, SearchCityItemViewBinder.ViewHolder> {

    public SearchCityItemViewBinder(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself once the holder is
        // returned.
        View view = inflater.inflate(R.layout.item_search_city_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(@NonNull ViewHolder vh, @NonNull City city) {
        super.bind(vh, city);
        vh.cityTv.setText(city.name);
        vh.infoTv.setText(city.city);
        // INVISIBLE rather than GONE keeps the label's space, so rows keep the same layout whether
        // or not the city is the located one.
        vh.nearbyTv.setVisibility(city.isLocate ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_address)
        public TextView cityTv;
        @BindView(R.id.infoTv)
        public TextView infoTv;
        @BindView(R.id.nearbyTv)
        public TextView nearbyTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
