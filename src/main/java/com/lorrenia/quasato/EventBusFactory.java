/*
 * Supplies EventBus to the component as a Dagger Factory by calling AppModule.provideEventBus,
 * which returns EventBus.getInstance().
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.framework.utils.rxcache.EventBus;

@SuppressWarnings("unused")
public final class EventBusFactory implements Factory<EventBus> {

    private final AppModule module;

    public EventBusFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public EventBus get() {
        return provideEventBus();
    }

    public EventBus provideEventBus() {
        return Preconditions.checkNotNull(module.provideEventBus(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by DaggerApplicationComponent.initialize, which wraps the result in
     * DoubleCheck.
     */
    public static Factory<EventBus> create(AppModule module) {
        return new EventBusFactory(module);
    }
}
