package com.lorrenia.quasato.general.latency;

/**
 * The app-wide general helper that AppModule provides (ApplicationComponent.getGeneralHelper).
 * Nothing in the app asks it for anything yet.
 */
public class SearchHistoryManager {
}
