/*
 * Asks the module for a DnsStore on each get. Because the module builds a new store per call, only
 * the DoubleCheck wrapper in the component keeps a single store shared.
 */
package app.di.module;

import app.dns.core.settings.store.DnsStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DnsStoreFactory implements Factory<DnsStore> {
    public final AppModule module;

    public DnsStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public DnsStore get() {
        return Preconditions.checkNotNull(module.provideDnsStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DnsStore> create(AppModule module) {
        return new DnsStoreFactory(module);
    }
}
