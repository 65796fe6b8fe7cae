package com.lorrenia.config;

/** The build's flavor checks, which {@link AppConfig} answers. */
public final class FlavorConfig {

    public static final AppConfig instance = AppConfig.INSTANCE;

    private FlavorConfig() {
    }
}
