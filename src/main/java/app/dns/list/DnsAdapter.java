/*
 * Binds DNS entries to list rows and marks the row whose server matches the selected DnsResult. On
 * each bind, the holder keeps the entry and its position so the edit-button click can report them
 * to the listener.
 */
package app.dns.list;

import android.view.View;

import app.settings.model.DnsResult;
import app.home.ConnectFragment;
import app.list.ItemAdapter;

import com.galbedex.dnschanger.R;

public class DnsAdapter extends ItemAdapter<DnsEntry, DnsViewHolder> {

    public DnsResult selected;
    public DnsItemListener listener;

    public DnsItemListener getListener() {
        return listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dns_item;
    }

    @Override
    public void onBindViewHolder(final DnsViewHolder holder, int pos) {
        DnsEntry item = getItems().get(pos);

        // This copy exists only so the entry can be compared with the selected server through
        // ConnectFragment.isSameServer; it is not kept after binding.
        DnsResult temp = new DnsResult();
        temp.setName(item.getName());
        temp.setFirstDns(item.getFirstDns());
        temp.setSecondDns(item.getSecondDns());

        holder.nameView.setText(item.getName());
        holder.firstView.setText(item.getFirstDns());
        holder.secondView.setText(item.getSecondDns());

        holder.setItem(item);
        holder.setListPosition(pos);
        // Mark the entry that matches the currently selected server
        holder.setCurrentVisible(ConnectFragment.isSameServer(selected, temp));
    }

    @Override
    public DnsViewHolder createViewHolder(View root) {
        final DnsViewHolder vh = new DnsViewHolder(root);

        // The click listener is attached once per created holder and reads the holder's entry and
        // position at click time, so a recycled row reports whatever was bound to it last;
        // getListener must return non-null by then.
        vh.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onItemAction(vh.getListPosition(), vh.getItem(), v);
            }
        });

        return vh;
    }

    public void setSelected(DnsResult selected) {
        this.selected = selected;
    }

    public void setListener(DnsItemListener listener) {
        this.listener = listener;
    }
}
