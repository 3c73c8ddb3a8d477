/*
 * Dagger factory for the app's EventBus: each get asks AppModule.provideEventBus again and rejects
 * a null result, so any sharing of one bus is up to the module.
 */
package app.di.module;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<EventBus> {
  public final AppModule module;

  public EventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(AppModule module) {
    return new EventBusFactory(module);
  }
}
