/*
 * Holds the item list as lazily created LiveData and fills it with 100 generated items labelled
 * "Item value 0" to "Item value 99". loadItems uses setValue, so it must run on the main thread,
 * and observers receive the new list right away.
 */
package app.list;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class ItemStore<V extends Item> {
    public MutableLiveData<List<V>> items;

    public MutableLiveData<List<V>> getItems() {
        if (items == null) {
            items = new MutableLiveData<>();
        }
        return items;
    }

    public void loadItems() {
        List list = new ArrayList<>();
        for (int index=0;index<100;index++) {
            list.add(new Item(String.format("Item value %s", index)));
        }
        getItems().setValue(list);
    }
}
