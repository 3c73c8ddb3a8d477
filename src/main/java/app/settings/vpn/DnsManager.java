package app.settings.vpn;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.service.DNSService;

import app.dns.core.settings.store.DnsStore;
import app.settings.bus.events.StopDnsEvent;
import app.settings.listener.ResultListener;
import app.settings.model.DnsResult;

/**
 * Starts and stops DNSService for the Connect page. It hears the service only through the
 * DnsStore both share: the constructor makes the listener the store's listener.
 */
public class DnsManager {

    public ResultListener listener;
    public DnsStore dnsStore;
    public Context context;

    public DnsManager(ResultListener listener, DnsStore dnsStore, Context context) {
        this.listener = listener;
        this.dnsStore = dnsStore;
        this.context = context;
        dnsStore.setListener(listener);
    }

    /**
     * Starts DNSService with the server, or switches a running one to it.
     */
    public void start(DnsResult server) {
        Intent intent = new Intent(context, DNSService.class);
        intent.putExtra("DNSModelIntent", server);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Asks the running service to stop through the event bus, the way StopDNSIntentService does;
     * the service then reports STATE_DISCONNECTED through the store.
     */
    public void stop() {
        DNSChangerApp.getSettings().getEventBus().post(new StopDnsEvent());
    }

    public boolean isRunning() {
        return dnsStore.isRunning();
    }

    /**
     * Tells the listener the running service's server, which it shows as connecting.
     */
    public void resume() {
        if (listener != null && dnsStore.isRunning()) {
            listener.onResult(dnsStore.getServer());
        }
    }

    public void release() {
        dnsStore.removeListener(listener);
        listener = null;
    }
}
