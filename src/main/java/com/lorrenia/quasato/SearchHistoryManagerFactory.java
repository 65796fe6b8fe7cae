/*
 * Dagger Factory for SearchHistoryManager. Each call to get() makes a new manager through
 * AppModule, so sharing one instance depends on the DoubleCheck wrapper the component adds.
 */
package com.lorrenia.quasato;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lorrenia.quasato.general.latency.SearchHistoryManager;

@SuppressWarnings("unused")
public final class SearchHistoryManagerFactory implements Factory<SearchHistoryManager> {

    private final AppModule module;

    public SearchHistoryManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SearchHistoryManager get() {
        return provideSearchHistoryManager();
    }

    public SearchHistoryManager provideSearchHistoryManager() {
        return Preconditions.checkNotNull(module.provideSearchHistoryManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Factory extends Provider, so the result goes straight into DoubleCheck.provider.
     */
    public static Factory<SearchHistoryManager> create(AppModule module) {
        return new SearchHistoryManagerFactory(module);
    }
}
