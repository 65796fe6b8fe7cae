package com.lorrenia.quasato.general.latency;

/**
 * The app-wide instance that AppModule provides (ApplicationComponent.getSearchHistoryManager).
 * Nothing in the app asks it for anything yet.
 */
public class SearchHistoryManager {
}
