package com.lorrenia.zeldaplugin.provider;

/**
 * Names a plugin (a module of the app) and the provider class that serves it. PluginManager
 * finds the descriptor of plugin "x" as class plugins.ZPlugin_x.
 */
public interface PluginDescriptor {

    String getName();

    Class<?> getProviderClass();
}
