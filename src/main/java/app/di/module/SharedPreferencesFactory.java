/*
 * Produces the default SharedPreferences for the application object, pulling that object from a
 * provider when get runs rather than at construction. Being handed the component's cached
 * application provider keeps both bound to the same application object. A null result from the
 * module throws NullPointerException.
 */
package app.di.module;

import android.content.SharedPreferences;

import com.galbedex.dnschanger.DNSChangerApp;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  public final AppModule module;

  public final Provider<DNSChangerApp> applicationProvider;

  public SharedPreferencesFactory(AppModule module,
      Provider<DNSChangerApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(module.providePreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module,
      Provider<DNSChangerApp> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }
}
