/*
 * Hands out the ResultListener stored in a ListenerModule and rejects null on each get. A module
 * built with a null listener therefore fails only when the listener is first requested, not when
 * the component is built.
 */
package app.di.module;

import app.settings.listener.ResultListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListenerFactory implements Factory<ResultListener> {
  public final ListenerModule module;

  public ListenerFactory( ListenerModule module) {
    this.module = module;
  }
  @Override
  public ResultListener get() {
    return Preconditions.checkNotNull(
        module.provideListener(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResultListener> create(
       ListenerModule module) {
    return new ListenerFactory(module);
  }
}
