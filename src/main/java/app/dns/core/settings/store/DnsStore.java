package app.dns.core.settings.store;

import app.home.HomeViewModel;
import app.settings.listener.ResultListener;
import app.settings.model.DnsResult;

/**
 * What DnsManager and DNSService share, one instance per AppComponent: whether the service runs,
 * with which server, and the listener to tell when that changes. DNSService writes it; DnsManager
 * reads it and sets the listener. All calls come on the main thread.
 */
public class DnsStore {

    public ResultListener listener;
    public boolean running;
    public DnsResult server;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener only while it is still the one given, so a newer one stays.
     */
    public void removeListener(ResultListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public DnsResult getServer() {
        return server;
    }

    /**
     * The service runs with this server; the listener hears STATE_CONNECTING with it.
     */
    public void setConnected(DnsResult server) {
        running = true;
        this.server = server;
        if (listener != null) {
            listener.onResultCode(HomeViewModel.STATE_CONNECTING, server);
        }
    }

    /**
     * The service has stopped; the listener hears STATE_DISCONNECTED with no server, so the page
     * keeps its selection.
     */
    public void setDisconnected() {
        running = false;
        server = null;
        if (listener != null) {
            listener.onResultCode(HomeViewModel.STATE_DISCONNECTED, null);
        }
    }
}
