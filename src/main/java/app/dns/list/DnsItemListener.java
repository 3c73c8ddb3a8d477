/*
 * Callback for an action on one DNS list entry, identified by the clicked view.
 */
package app.dns.list;

import android.view.View;

public interface DnsItemListener {

    void onItemAction(int pos, DnsEntry item, View view);
}
