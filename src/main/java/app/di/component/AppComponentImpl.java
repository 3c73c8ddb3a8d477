/*
 * Application-wide container. A Builder takes one AppModule, and initialize wraps each of the
 * module's factories in a DoubleCheck provider, so each service is created on first request and
 * then reused. The getters return those cached instances. The three inject methods copy them into
 * a DNS service, a DNS model or a boot receiver through their injector helpers. Because the
 * providers are lazy, no provide method in the module runs until a getter or an inject call first
 * needs its result.
 */
package app.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.receiver.BootReceiver;
import com.galbedex.dnschanger.service.DNSService;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import app.main.AppPreferences;
import app.dns.boot.BootReceiverInjector;
import app.dns.service.DnsServiceInjector;
import app.di.module.AppInfoFactory;
import app.di.module.AppModule;
import app.di.module.ApplicationFactory;
import app.di.module.ContextFactory;
import app.di.module.EventBusFactory;
import app.di.module.DnsStoreFactory;
import app.di.module.GsonFactory;
import app.di.module.SharedPreferencesFactory;
import app.dns.core.settings.store.DnsStore;
import app.dns.list.DnsModel;
import app.dns.list.DnsModelInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements AppComponent {
    /**
     * Cached application object; it is also the input the preferences factory reads from.
     */
    public Provider<DNSChangerApp> appProvider;

    public Provider<DnsStore> dnsStoreProvider;

    public Provider<Context> contextProvider;

    public Provider<SharedPreferences> preferencesProvider;

    public Provider<Gson> gsonProvider;

    public Provider<AppPreferences> appInfoProvider;

    public Provider<EventBus> eventBusProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order matters for the preferences provider, which takes appProvider as input;
     * appProvider must already be assigned here, or that factory would receive null.
     */
    public final void initialize(final Builder builder) {
        this.appProvider = DoubleCheck.provider(ApplicationFactory.create(builder.module));
        this.dnsStoreProvider = DoubleCheck.provider(DnsStoreFactory.create(builder.module));
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.module));
        this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(builder.module, appProvider));
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.module));
        this.appInfoProvider = DoubleCheck.provider(AppInfoFactory.create(builder.module));
        this.eventBusProvider = DoubleCheck.provider(EventBusFactory.create(builder.module));
    }

    /**
     * Gives the service the shared store, context, Gson and default SharedPreferences; the first
     * call creates whichever of these is not yet cached.
     */
    public final DNSService injectDnsServiceMembers(DNSService dnsService) {
        DnsServiceInjector.setCache(dnsService, dnsStoreProvider.get());
        DnsServiceInjector.setContext(dnsService, contextProvider.get());
        DnsServiceInjector.setGson(dnsService, gsonProvider.get());
        DnsServiceInjector.setPreferences(dnsService, preferencesProvider.get());
        return dnsService;
    }

    /**
     * Unlike the service, the model receives the AppPreferences object rather than
     * SharedPreferences, under the same setPreferences name.
     */
    public final DnsModel injectDnsModelMembers(DnsModel dnsModel) {
        DnsModelInjector.setContext(dnsModel, contextProvider.get());
        DnsModelInjector.setGson(dnsModel, gsonProvider.get());
        DnsModelInjector.setPreferences(dnsModel, appInfoProvider.get());
        return dnsModel;
    }

    /**
     * The boot receiver needs only the shared Gson.
     */
    public final BootReceiver injectBootReceiverMembers(BootReceiver bootReceiver) {
        BootReceiverInjector.setGson(bootReceiver, gsonProvider.get());
        return bootReceiver;
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    @Override
    public AppPreferences getAppInfo() {
        return appInfoProvider.get();
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferencesProvider.get();
    }

    @Override
    public DnsStore getDnsStore() {
        return dnsStoreProvider.get();
    }

    @Override
    public Gson getGson() {
        return gsonProvider.get();
    }

    @Override
    public EventBus getEventBus() {
        return eventBusProvider.get();
    }

    @Override
    public void injectDnsService(DNSService dnsService) {
        injectDnsServiceMembers(dnsService);
    }

    @Override
    public void injectDnsModel(DnsModel dnsModel) {
        injectDnsModelMembers(dnsModel);
    }

    @Override
    public void injectBootReceiver(BootReceiver bootReceiver) {
        injectBootReceiverMembers(bootReceiver);
    }

    public AppComponentImpl(Builder builder) {
        initialize(builder);
    }

    public static final class Builder {
        public AppModule module;
        public Builder() {
        }
        /**
         * An unset module fails here with an IllegalStateException; a null passed to setModule
         * fails earlier with a NullPointerException.
         */
        public AppComponent build() {
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new AppComponentImpl(this);
        }
        public Builder setModule(AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }

}
