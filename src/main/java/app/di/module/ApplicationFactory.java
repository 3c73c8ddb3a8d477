/*
 * Returns the application object held by the module and checks it for null on every get. The
 * component caches it with DoubleCheck, and the preferences factory reads it through that
 * provider.
 */
package app.di.module;

import com.galbedex.dnschanger.DNSChangerApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<DNSChangerApp> {
  public final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DNSChangerApp get() {
    return Preconditions.checkNotNull(module.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DNSChangerApp> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
