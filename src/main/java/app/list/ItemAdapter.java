/*
 * RecyclerView adapter that inflates one row layout per holder and writes each item's text into
 * it. setItems replaces the whole list, and the caller must then notify the adapter itself, as
 * ItemListFragment does. Subclasses change rows through createViewHolder and getLayoutResId.
 */
package app.list;

import com.galbedex.dnschanger.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter<M extends Item, V extends ItemViewHolder> extends RecyclerView.Adapter<V> {
    public List<M> items = new ArrayList<>();

    public V createViewHolder(View view) {
        // The plain holder is cast unchecked, so a subclass whose V is a different holder type
        // must override this.
        return (V) new ItemViewHolder(view);
    }

    public List<M> getItems() {
        return items;
    }

    public int getLayoutResId() {
        return R.layout.list_item_layout;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        holder.setText(getItems().get(position).getText());
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
        return createViewHolder(view);
    }

    /**
     * Keeps the given list by reference and does not notify observers.
     */
    public void setItems(List items) {
        this.items = items;
    }
}
