/*
 * Turns AppModule.provideLocker into a Dagger Factory of Locker; without the DoubleCheck wrapper,
 * each get() would create a new LockerImpl and LockerStore.
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.quasato.locker.Locker;

@SuppressWarnings("unused")
public final class LockerManagerFactory implements Factory<Locker> {

    private final AppModule module;

    public LockerManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Locker get() {
        return provideLockerManager();
    }

    public Locker provideLockerManager() {
        // provideLockerManager forwards to the module's provideLocker and rejects a null result.
        return Preconditions.checkNotNull(module.provideLocker(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Locker> create(AppModule module) {
        return new LockerManagerFactory(module);
    }
}
