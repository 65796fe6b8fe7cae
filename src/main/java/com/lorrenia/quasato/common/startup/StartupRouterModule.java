package com.lorrenia.quasato.common.startup;

// SKELETON
public class StartupRouterModule {
}
