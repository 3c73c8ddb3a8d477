package app.list;

import d.p.r;

import java.util.ArrayList;
import java.util.List;

public class ItemStore<V extends Item> {
    public r<List<V>> items;

    public r<List<V>> getItems() {
        // Created on first use, so every caller shares one holder.
        if (items == null) {
            items = new r<>();
        }
        return items;
    }

    public void loadItems() {
        // Raw list because it holds Item while V may be a subclass. Texts run from "Item value 0"
        // to "Item value 99".
        List list = new ArrayList<>();
        for (int index=0;index<100;index++) {
            list.add(new Item(String.format("Item value %s", index)));
        }
        getItems().b(list);
    }
}
