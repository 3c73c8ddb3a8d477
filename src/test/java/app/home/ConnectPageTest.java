/*
 * Robolectric tests of the Connect page working with DNSService: choosing a server, consent,
 * starting, switching and stopping, plus ConnectFragment's static server comparisons. The system
 * never starts the service here. A test takes the Intent the page sent and drives DNSService
 * through a ServiceController, then idles the main looper so the store's callbacks reach the page.
 * The h1000dp qualifier gives a tall screen for getChildAt, which reaches only rows that are laid
 * out.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.DNSChangerMainConsentActivity;
import com.galbedex.dnschanger.R;
import com.galbedex.dnschanger.service.DNSService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import app.settings.bus.events.StopDnsEvent;
import app.settings.model.DnsResult;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ConnectPageTest {

    DNSChangerMainConsentActivity activity;

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void tap(int row) {
        RecyclerView list = activity.findViewById(R.id.rcDnsList);
        (row < 0 ? activity.findViewById(R.id.btStart) : list.getChildAt(row).findViewById(R.id.itemLayout)).performClick();
        ShadowLooper.idleMainLooper();
    }

    Intent started() {
        return shadowOf(activity.getApplication()).getNextStartedService();
    }

    ServiceController<DNSService> startWithFirstServer() {
        activity = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        // A null prepare result means consent is already given, so the start tap goes straight to
        // starting the service.
        ShadowVpnService.setPrepareResult(null);
        tap(0);
        tap(-1);
        // create registers the service on the event bus; startCommand passes the page's Intent to
        // onStartCommand.
        ServiceController<DNSService> service = Robolectric.buildService(DNSService.class, started()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return service;
    }

    @Test
    public void startAndStopTheDnsVpn() {
        activity = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // A start with no server chosen only marks the first DNS field; no consent screen opens
        // and no service starts.
        tap(-1);
        assertEquals(activity.getString(R.string.enter_valid_dns), ((TextView) activity.findViewById(R.id.tvFirstDns)).getError());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertNull(started());

        tap(0);
        assertEquals("8.8.8.8 8.8.4.4", text(R.id.tvFirstDns) + " " + text(R.id.tvSecondDns));
        tap(-1);
        // With prepare not stubbed, the page asks for consent first, and RESULT_OK lets it start
        // the service.
        Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        ServiceController<DNSService> service = Robolectric.buildService(DNSService.class, started()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Stop Connected", text(R.id.btStart) + " " + text(R.id.tvStatus));
        assertTrue(DNSChangerApp.getSettings().getAppInfo().getString("dnsModel").contains("\"firstDns\":\"8.8.8.8\""));
        assertTrue(activity.isDnsWorking());

        tap(-1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals("Start Disconnected 0.0.0.0", text(R.id.btStart) + " " + text(R.id.tvStatus) + " " + text(R.id.tvFirstDns));
    }

    @Test
    public void serverListComesBackWhenThePageViewIsRebuilt() {
        activity = Robolectric.buildActivity(DNSChangerMainConsentActivity.class).setup().get();
        // The store's listener is this page, set through DnsManager's constructor.
        ConnectFragment page = (ConnectFragment) DNSChangerApp.getSettings().getDnsStore().listener;
        // Detach and attach rebuild the fragment's view while keeping the fragment, so the list
        // has to be filled again.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(4, ((RecyclerView) page.getView().findViewById(R.id.rcDnsList)).getAdapter().getItemCount());
    }

    @Test
    public void tapToSwitchRestartsWithTheNewServer() {
        ServiceController<DNSService> service = startWithFirstServer();
        tap(1);
        assertEquals("Tap to switch", text(R.id.btStart));
        tap(-1);
        // A second start command on the running service makes startDns close the old interface and
        // build a new one for 1.1.1.1.
        service.withIntent(started()).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("1.1.1.1 1.0.0.1", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.text"));
        assertEquals("1.1.1.1", service.get().cache.getServer().getFirstDns());
        assertTrue(DNSChangerApp.getSettings().getAppInfo().getString("dnsModel").contains("1.0.0.1"));
        assertEquals("Stop 1.1.1.1", text(R.id.btStart) + " " + text(R.id.tvFirstDns));
    }

    public static class StopCounter {
        public int stops;

        @Subscribe
        public void onStop(StopDnsEvent event) {
            stops++;
        }
    }

    @Test
    public void stopWhenNothingRuns() {
        // Destroying the service runs shutDown, which reports disconnected just as a stop does.
        startWithFirstServer().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals("Start Disconnected", text(R.id.btStart) + " " + text(R.id.tvStatus));
        tap(1);
        assertEquals("Start", text(R.id.btStart));
        StopCounter counter = new StopCounter();
        DNSChangerApp.getSettings().getEventBus().register(counter);
        ((ConnectFragment) DNSChangerApp.getSettings().getDnsStore().listener).stopVpnIfRunning();
        assertEquals(0, counter.stops);
    }

    @Test
    public void serverComparisons() {
        DnsResult a = server("8.8.8.8", "8.8.4.4");
        // These cases show that a null first server never counts as changed, a null second after a
        // real first does, and any differing address (null included) counts as a change.
        assertFalse(ConnectFragment.isServerChanged(null, null));
        assertFalse(ConnectFragment.isServerChanged(null, a));
        assertTrue(ConnectFragment.isServerChanged(a, null));
        assertTrue(ConnectFragment.isServerChanged(server(null, null), a));
        assertFalse(ConnectFragment.isServerChanged(a, server("8.8.8.8", "8.8.4.4")));
        assertTrue(ConnectFragment.isServerChanged(a, server("8.8.8.8", "1.1.1.1")));
        assertFalse(ConnectFragment.isSameServer(null, null));
        assertTrue(ConnectFragment.isSameServer(a, server("8.8.8.8", "8.8.4.4")));
    }

    /**
     * Only the addresses are set; the name stays null.
     */
    static DnsResult server(String first, String second) {
        DnsResult server = new DnsResult();
        server.setDns1(first);
        server.setDns2(second);
        return server;
    }
}
