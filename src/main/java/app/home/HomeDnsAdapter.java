/*
 * Home-screen variant of the list adapter: rows hide their edit control, and tapping a row sends
 * its position and entry to the adapter's listener.
 */
package app.home;

import android.view.View;

import app.dns.list.DnsViewHolder;

public class HomeDnsAdapter extends app.dns.list.DnsAdapter {

    @Override
    public DnsViewHolder createViewHolder(View view) {
        final DnsViewHolder holder = new DnsViewHolder(view);
        holder.editView.setVisibility(View.GONE);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onItemAction(holder.getListPosition(), holder.getItem(), view);
            }
        });
        return holder;
    }

}
