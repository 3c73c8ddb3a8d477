/*
 * Caches the views of one DNS list row and carries the entry and list position bound to it, so
 * click handlers can read them later.
 */
package app.dns.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.list.ItemViewHolder;

import com.galbedex.dnschanger.R;

public class DnsViewHolder extends ItemViewHolder {

    public final TextView nameView;
    public final TextView firstView;
    public final TextView secondView;
    /**
     * May be null when the layout has no imvCurrent view; setCurrentVisible checks for that.
     */
    public ImageView currentView;
    public ImageView editView;
    public LinearLayout itemLayout;

    public DnsEntry item;
    /**
     * Position in the adapter's list at the last bind, as set by the adapter.
     */
    public int position;

    public DnsViewHolder(View view) {
        super(view);

        nameView = view.findViewById(R.id.tvItemNameDns);
        firstView = view.findViewById(R.id.tvItemFirstDns);
        secondView = view.findViewById(R.id.tvItemSecondDns);

        currentView = view.findViewById(R.id.imvCurrent);

        editView = view.findViewById(R.id.editButton);
        itemLayout = view.findViewById(R.id.itemLayout);
    }

    public DnsEntry getItem() {
        return item;
    }

    public int getListPosition() {
        return position;
    }

    public void setItem(DnsEntry item) {
        this.item = item;
    }

    public void setListPosition(int position) {
        this.position = position;
    }

    public void setCurrentVisible(boolean isCurrent) {
        if (currentView != null) {
            if (isCurrent) {
                currentView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so current and other rows
                // keep the same layout.
                currentView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
