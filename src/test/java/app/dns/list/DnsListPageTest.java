/*
 * Robolectric tests of the DNS list page: adding, editing and deleting a server through its
 * dialog, rejecting bad addresses, and which dialog buttons are visible. Helpers read rows as
 * "name first second" from a list's adapter and idle the main looper after each action. listView
 * is the list page and rcDnsList is the Connect page, and the tests require both to hold the same
 * servers.
 */
package app.dns.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbedex.dnschanger.DNSChangerMainConsentActivity;
import com.galbedex.dnschanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnsListPageTest {

    DNSChangerMainConsentActivity start() {
        // setup runs create through resume; idling after it and again after the tab click lets
        // posted work finish before any view is read.
        activity = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup();
        ShadowLooper.idleMainLooper();
        activity.get().findViewById(R.id.itemChart).performClick();
        ShadowLooper.idleMainLooper();
        return activity.get();
    }

    ActivityController<DNSChangerMainConsentActivity> activity;

    List<String> rows(int listId) {
        List<String> rows = new ArrayList<>();
        // Reads the adapter's items rather than the rows on screen, so rows scrolled out of view
        // are counted too.
        for (Object o : ((DnsAdapter) ((RecyclerView) activity.get().findViewById(listId)).getAdapter()).getItems()) {
            DnsEntry e = (DnsEntry) o;
            rows.add(e.getName() + " " + e.getFirstDns() + " " + e.getSecondDns());
        }
        return rows;
    }

    Dialog fill(String one, String two) {
        // Works on the most recently shown dialog, so call it right after that dialog opens; the
        // name is always Mine.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edtName)).setText("Mine");
        ((EditText) d.findViewById(R.id.edtOne)).setText(one);
        ((EditText) d.findViewById(R.id.edtTwo)).setText(two);
        return d;
    }

    Dialog editLastRow() {
        RecyclerView list = activity.get().findViewById(R.id.listView);
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolls first because off-screen positions have no view holder, and
        // findViewHolderForAdapterPosition would return null for them.
        list.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.editButton).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addEditDeleteAServer() {
        shadowOf(start()).clickMenuItem(R.id.addDNSMenu);
        click(fill("10.0.0.1", "10.0.0.2"), R.id.btAddDNS);
        // The list starts with four seeded servers, so the new one is at index 4.
        assertEquals("Mine 10.0.0.1 10.0.0.2", rows(R.id.listView).get(4));
        assertEquals(rows(R.id.listView), rows(R.id.rcDnsList));

        Dialog d = editLastRow();
        // The edit dialog opens already filled with the row's current addresses.
        assertEquals("10.0.0.1", ((TextView) d.findViewById(R.id.edtOne)).getText().toString());
        ((EditText) d.findViewById(R.id.edtTwo)).setText("10.0.0.3");
        click(d, R.id.btSaveDNS);
        assertEquals("Mine 10.0.0.1 10.0.0.3", rows(R.id.listView).get(4));
        assertEquals(rows(R.id.listView), rows(R.id.rcDnsList));

        click(editLastRow(), R.id.btDelete);
        assertEquals(4, rows(R.id.rcDnsList).size());
        List<String> saved = rows(R.id.listView);
        assertEquals(4, saved.size());

        // Destroying and rebuilding the activity shows that the list is read back from storage in
        // the state left after the delete.
        activity.pause().stop().destroy();
        start();
        assertEquals(saved, rows(R.id.listView));
    }

    @Test
    public void invalidAddressesAreMarkedAndNothingIsSaved() {
        shadowOf(start()).clickMenuItem(R.id.addDNSMenu);
        // An empty first address and a second one with an octet over 255 must both be flagged.
        Dialog d = fill("", "10.0.0.300");
        click(d, R.id.btAddDNS);
        assertTrue(d.isShowing());
        assertNotNull(((EditText) d.findViewById(R.id.edtOne)).getError());
        assertNotNull(((EditText) d.findViewById(R.id.edtTwo)).getError());

        ((EditText) d.findViewById(R.id.edtOne)).setText("10.0.0.1");
        click(d, R.id.btAddDNS);
        // Fixing one field clears only that field's error; the other error stays and nothing is
        // added.
        assertNull(((EditText) d.findViewById(R.id.edtOne)).getError());
        assertNotNull(((EditText) d.findViewById(R.id.edtTwo)).getError());
        assertEquals(4, rows(R.id.listView).size());
    }

    @Test
    public void addShowsOnlyAddAndEditShowsSaveAndDelete() {
        shadowOf(start()).clickMenuItem(R.id.addDNSMenu);
        Dialog add = ShadowDialog.getLatestDialog();
        Dialog edit = editLastRow();
        // Index 0 is add, visible only in the add dialog; save and delete, at indices 1 and 2, are
        // visible only in the edit dialog.
        int[] ids = {R.id.btAddDNS, R.id.btSaveDNS, R.id.btDelete};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, add.findViewById(ids[i]).getVisibility());
            assertEquals(i == 0 ? View.GONE : View.VISIBLE, edit.findViewById(ids[i]).getVisibility());
        }
    }
}
