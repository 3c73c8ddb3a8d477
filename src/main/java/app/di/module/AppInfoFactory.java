/*
 * Produces the preferences-info object by asking the module on each get, and throws
 * NullPointerException if the module returns null. It does no caching itself; the component gets
 * sharing by wrapping it in DoubleCheck.
 */
package app.di.module;

import app.main.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInfoFactory implements Factory<AppPreferences> {
  public final AppModule module;

  public AppInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppPreferences get() {
    return Preconditions.checkNotNull(module.provideAppInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferences> create(AppModule module) {
    return new AppInfoFactory(module);
  }
}
