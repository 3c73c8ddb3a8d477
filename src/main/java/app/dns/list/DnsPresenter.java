/*
 * Holds the DNS list for the screen and turns each add, remove or update into a save followed by a
 * reload through DnsModel.
 */
package app.dns.list;

import app.list.ListViewModel;

public class DnsPresenter extends ListViewModel<DnsEntry, DnsModel> {

    @Override
    public DnsModel createRepository() {
        return new DnsModel();
    }

    public void addItem(DnsEntry item) {
        // Each mutation is skipped when the list has not been loaded, but the save-and-reload
        // below still runs.
        if (getItems().getValue() != null) {
            getItems().getValue().add(item);
        }
        updateListAndModel();
    }

    public void removeItem(int pos) {
        if (getItems().getValue() != null) {
            // Removes by index, so pos must lie within the current list.
            getItems().getValue().remove(pos);
        }
        updateListAndModel();
    }

    public void updateItem(int pos, DnsEntry item) {
        if (getItems().getValue() != null) {
            getItems().getValue().set(pos, item);
        }
        updateListAndModel();
    }

    public final void updateListAndModel() {
        if (getItems().getValue() != null) {
            getRepository().save(getItems().getValue());
        }
        // The reload comes after the save, so it follows the list that was just written.
        loadItems();
    }
}
