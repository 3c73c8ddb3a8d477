/*
 * ViewModel that owns a lazily created ItemStore and exposes the store's LiveData list. bindItems
 * must run before getItems, which returns null until then. loadItems forwards to the store, which
 * sets its value on that same LiveData, so observers of getItems receive it.
 */
package app.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class ListViewModel<V, R extends ItemStore> extends ViewModel {
    public MutableLiveData<List<V>> items;
    public R repository;

    public R createRepository() {
        // The cast is unchecked, so a subclass with a different store type must override this.
        return (R) new ItemStore();
    }

    public void loadItems() {
        getRepository().loadItems();
    }

    public LiveData<List<V>> getItems() {
        return items;
    }

    public R getRepository() {
        if (repository == null) {
            repository = createRepository();
        }
        return repository;
    }

    public void bindItems() {
        getRepository();
        items = repository.getItems();
    }
}
