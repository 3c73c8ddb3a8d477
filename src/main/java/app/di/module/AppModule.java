/*
 * Supplies the raw application services: the stored application object, its application context,
 * default SharedPreferences, and new DnsStore, AppPreferences, Gson and EventBus instances. Apart
 * from provideApp and provideContext, each provide method builds a new object per call, so sharing
 * one instance depends on the caller caching the result.
 */
package app.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galbedex.dnschanger.DNSChangerApp;

import org.greenrobot.eventbus.EventBus;

import app.main.AppPreferences;
import app.dns.core.settings.store.DnsStore;

public class AppModule {

    public DNSChangerApp app;

    public AppModule(DNSChangerApp app) {
        this.app = app;
    }

    /**
     * Reads the default SharedPreferences for the application passed in, not for the stored field.
     */
    public SharedPreferences providePreferences(DNSChangerApp application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    public DnsStore provideDnsStore() {
        return new DnsStore();
    }

    public DNSChangerApp provideApp() {
        return app;
    }

    public Context provideContext() {
        return app.getApplicationContext();
    }

    public AppPreferences provideAppInfo() {
        return new AppPreferences();
    }

    public Gson provideGson() {
        return new GsonBuilder().create();
    }

    public EventBus provideEventBus() {
        return new EventBus();
    }
}
