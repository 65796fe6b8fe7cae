package com.lorrenia.framework.config;

/**
 * The framework's settings, reached as FrameworkConfig.LanguagePrefs.
 */
public class FrameworkConfig {

    /** The stored settings, reached as FrameworkConfig.LanguagePrefs. */
    public static final class LanguagePrefs extends com.lorrenia.framework.config.LanguagePrefs {
        private LanguagePrefs() {
        }
    }
}
