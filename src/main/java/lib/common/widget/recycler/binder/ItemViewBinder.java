/*
 * Adapts the multitype ItemViewBinder so that its create and bind hooks are final and forward to
 * createViewHolder and bind. One click listener, held by the binder, is shared by every item it
 * binds and can be replaced at any time through setOnItemClickListener.
 */
package lib.common.widget.recycler.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * MultiType item binder with a context and an item click listener. Subclasses create the holder in
 * createViewHolder and fill it in bind, calling super.bind so the click reaches the listener.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder>
        extends me.drakeet.multitype.ItemViewBinder<T, VH> {

    public interface OnItemClickListener<T, VH> {
        void onItemClick(VH holder, T item, int position);
    }

    public Context context;
    public OnItemClickListener<T, VH> onItemClickListener;

    public ItemViewBinder(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener<T, VH> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    public abstract VH createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    /**
     * Sets the item click; the position is read when clicked, so it follows later moves.
     */
    public void bind(@NonNull VH holder, @NonNull T item) {
        // Each bind sets a new click listener, replacing the one left from the holder's previous
        // item, so a recycled view reports its current item.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The listener field is also read at click time, so a listener set after binding
                // still receives clicks, and setting it to null silences them.
                onItemClickListener.onItemClick(holder, item, getPosition(holder));
            }
        });
    }

    @NonNull
    @Override
    protected final VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Final, so subclasses override bind instead, and the click setup stays reachable through
     * super.bind.
     */
    @Override
    protected final void onBindViewHolder(@NonNull VH holder, @NonNull T item) {
        bind(holder, item);
    }
}
