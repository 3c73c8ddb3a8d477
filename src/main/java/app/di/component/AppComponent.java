/*
 * Application-wide contract that hands out shared services: the context, preference objects, DNS
 * store, Gson and event bus. It also fills the injected members of the DNS service, the DNS model
 * and the boot receiver. Activity-level code reads these getters instead of building its own
 * copies.
 */
package app.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import com.galbedex.dnschanger.receiver.BootReceiver;
import com.galbedex.dnschanger.service.DNSService;

import app.main.AppPreferences;
import app.dns.core.settings.store.DnsStore;
import app.dns.list.DnsModel;

public interface AppComponent {
    Context getContext();

    AppPreferences getAppInfo();

    SharedPreferences getPreferences();

    DnsStore getDnsStore();

    Gson getGson();

    EventBus getEventBus();

    void injectDnsService(DNSService service);

    void injectDnsModel(DnsModel dnsModel);

    void injectBootReceiver(BootReceiver bootReceiver);

}
