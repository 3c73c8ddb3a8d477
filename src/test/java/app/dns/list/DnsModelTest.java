/*
 * Checks that DnsModel seeds four servers from its asset on the first load and sets the init flag,
 * and that later loads return the saved list instead of seeding again.
 */
package app.dns.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.settings.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DnsModelTest {

    @Test
    public void firstRunSeedsFromTheAssetOnce() {
        DnsModel model = new DnsModel();
        model.loadItems();
        assertEquals(4, model.getItems().getValue().size());
        assertEquals("Google", model.getItems().getValue().get(0).getName());
        assertTrue(model.preferences.getBoolean(AppConfig.dnsListInitKey));

        // subList(1, 2) keeps only the second seeded server, whose first address is 1.1.1.1.
        model.save(model.getItems().getValue().subList(1, 2));
        DnsModel later = new DnsModel();
        later.loadItems();
        assertEquals(1, later.getItems().getValue().size());
        assertEquals("1.1.1.1", later.getItems().getValue().get(0).getFirstDns());
    }
}
