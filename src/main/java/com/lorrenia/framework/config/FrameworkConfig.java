package com.lorrenia.framework.config;

/**
 * The framework's settings, reached as FrameworkConfig.LanguagePrefs.
 */
public class FrameworkConfig {

    public static final LanguagePrefs LanguagePrefs = com.lorrenia.framework.config.LanguagePrefs.INSTANCE;
}
