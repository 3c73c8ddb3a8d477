/*
 * Shows the stored DNS server list, with an options-menu entry for adding a server, and routes
 * every item action to DnsPresenter. Both the adapter's edit button and the DnsEditDialog
 * instances opened here report back through onItemAction, which picks the presenter call by the id
 * of the clicked view. The edit path pre-fills a dialog with the entry's name, both addresses and
 * its list position.
 */
package app.dns.list;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.main.MainActivity;
import app.dialog.DnsEditDialog;
import app.settings.LocaleManager;
import app.list.ItemAdapter;
import app.list.ItemListFragment;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.R;

public class DnsFragment extends ItemListFragment<DnsPresenter> implements DnsItemListener {

    public DnsFragment() {
        DNSChangerApp.getSettings().getPreferences();
    }

    @Override
    public Class getViewModelClass() {
        return DnsPresenter.class;
    }

    @Override
    public ItemAdapter createAdapter() {
        DnsAdapter adapter = new DnsAdapter();
        // The adapter reports edit-button clicks back here through onItemAction.
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity is a MainActivity, which supplies the locale codes applied as
        // soon as the fragment attaches.
        LocaleManager.getInstance(context, ((MainActivity) getActivity()).getLocaleCodes()).applyLocale();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.dns_manage_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.addDNSMenu) {
            DnsEditDialog d = DnsEditDialog.newInstance(getContext());
            d.setTitleText("Add DNS");
            d.setMode(0);
            // This fragment is the dialog's listener, so the dialog's buttons come back through
            // onItemAction.
            d.setListener(this);
            d.show();
        }
        // True is returned for every menu item, including items other than addDNSMenu.
        return true;
    }

    @Override
    public void onItemAction(int pos, DnsEntry item, View view) {
        // btSaveDNS, btDelete and btAddDNS become presenter updates, and editButton opens a
        // pre-filled dialog in mode 1; any other id is ignored.
        switch (view.getId()) {
            case R.id.btSaveDNS:
                getViewModel().updateItem(pos, item);
                break;
            case R.id.btDelete:
                getViewModel().removeItem(pos);
                break;
            case R.id.btAddDNS:
                getViewModel().addItem(item);
                break;
            case R.id.editButton:
                DnsEditDialog d = DnsEditDialog.newInstance(getContext());
                d.setTitleText("Edit DNS");
                d.setPosition(pos);
                d.setListener(this);
                d.setMode(1);
                d.setName(item.getName());
                d.setDns1(item.getFirstDns());
                d.setDns2(item.getSecondDns());
                d.show();
                break;
            default:
        }
    }
}
